/*
 * Binds the views of the phone input layout to typed fields, covering two action buttons, the
 * phone entry field and its containers, a progress bar, several text labels, a skip link and a
 * plain focus view. Both inflate overloads lead into bind. bind resolves fifteen children by id in
 * a fixed order, throws on the first one absent, and otherwise builds a holder whose fields never
 * change. The root view is reachable both through getRoot and through the public parent-layout
 * field, and both refer to the same object.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

public final class MetamapFragmentPhoneInputBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind passes this same object as clPhoneInputParentlayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  @NonNull
  public final MetamapIconButton btnActionSecondary;

  @NonNull
  public final ConstraintLayout clPhoneInputParentlayout;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final LinearLayout llPhoneNumberContainer;

  @NonNull
  public final ProgressBar pbPrimaryProgress;

  @NonNull
  public final RelativeLayout rlPhoneNumberDisplayContainer;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvPhoneCode;

  @NonNull
  public final TextView tvResendTimer;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UnderlineTextView utvSkip;

  /**
   * Typed only as View, so a caller needing more than the View API must cast it.
   */
  @NonNull
  public final View vFocusCatcher;

  /**
   * Several parameters share a type (two MetamapIconButton and six TextView), so the compiler
   * cannot catch arguments passed in the wrong order; the call in bind must keep this exact order.
   */
  private MetamapFragmentPhoneInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnActionPrimary, @NonNull MetamapIconButton btnActionSecondary,
      @NonNull ConstraintLayout clPhoneInputParentlayout, @NonNull EditText etPhone,
      @NonNull LinearLayout llPhoneNumberContainer, @NonNull ProgressBar pbPrimaryProgress,
      @NonNull RelativeLayout rlPhoneNumberDisplayContainer, @NonNull TextView tvCountryCode,
      @NonNull TextView tvError, @NonNull TextView tvPhoneCode, @NonNull TextView tvResendTimer,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull UnderlineTextView utvSkip,
      @NonNull View vFocusCatcher) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.btnActionSecondary = btnActionSecondary;
    this.clPhoneInputParentlayout = clPhoneInputParentlayout;
    this.etPhone = etPhone;
    this.llPhoneNumberContainer = llPhoneNumberContainer;
    this.pbPrimaryProgress = pbPrimaryProgress;
    this.rlPhoneNumberDisplayContainer = rlPhoneNumberDisplayContainer;
    this.tvCountryCode = tvCountryCode;
    this.tvError = tvError;
    this.tvPhoneCode = tvPhoneCode;
    this.tvResendTimer = tvResendTimer;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.utvSkip = utvSkip;
    this.vFocusCatcher = vFocusCatcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static MetamapFragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params, because attach is always false
    // here; attaching is done below if requested.
    View root = inflater.inflate(R.layout.metamap_fragment_phone_input, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentPhoneInputBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup sets id before searching, so a break leaves id naming exactly the view that was
    // not found.
    missingId: {
      // Both buttons are looked up before the root is cast, so a missing button is reported even
      // if the root were not a ConstraintLayout.
      id = R.id.btnActionPrimary;
      MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      id = R.id.btnActionSecondary;
      MetamapIconButton btnActionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionSecondary == null) {
        break missingId;
      }

      // The root is itself the parent layout, so it is cast and not looked up; a root of another
      // type throws ClassCastException here.
      ConstraintLayout clPhoneInputParentlayout = (ConstraintLayout) rootView;

      id = R.id.etPhone;
      // A null result means no descendant of the root has this id; later lookups are then skipped.
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.llPhoneNumberContainer;
      LinearLayout llPhoneNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneNumberContainer == null) {
        break missingId;
      }

      id = R.id.pbPrimaryProgress;
      ProgressBar pbPrimaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbPrimaryProgress == null) {
        break missingId;
      }

      id = R.id.rlPhoneNumberDisplayContainer;
      RelativeLayout rlPhoneNumberDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneNumberDisplayContainer == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvPhoneCode;
      TextView tvPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.tvResendTimer;
      TextView tvResendTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvResendTimer == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.utvSkip;
      UnderlineTextView utvSkip = ViewBindings.findChildViewById(rootView, id);
      if (utvSkip == null) {
        break missingId;
      }

      id = R.id.vFocusCatcher;
      // Checked last, so a layout missing only this view still runs all fourteen earlier lookups
      // before failing.
      View vFocusCatcher = ViewBindings.findChildViewById(rootView, id);
      if (vFocusCatcher == null) {
        break missingId;
      }

      // Fifteen found views plus the root; the root and clPhoneInputParentlayout are the same
      // object.
      return new MetamapFragmentPhoneInputBinding((ConstraintLayout) rootView, btnActionPrimary,
          btnActionSecondary, clPhoneInputParentlayout, etPhone, llPhoneNumberContainer,
          pbPrimaryProgress, rlPhoneNumberDisplayContainer, tvCountryCode, tvError, tvPhoneCode,
          tvResendTimer, tvSubtitle, tvTitle, utvSkip, vFocusCatcher);
    }
    // For example, if etPhone is absent, id still holds R.id.etPhone and the message ends in
    // ":id/etPhone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
