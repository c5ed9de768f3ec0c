/*
 * Binds the email-verification layout under a LinearLayout root: an email field, a pass-code view,
 * an error text, a resend link, a progress bar and a primary button. inflate creates the view tree
 * and delegates to bind. bind resolves the six children by id and either returns a fully populated
 * binding or throws, naming the first id it could not find. Each field is set once in the private
 * constructor and is never null afterwards.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.PassCodeView;
import com.bravirex.sdk_components.widget.UnderlineTextView;

public final class MetamapFragmentEmailVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final PassCodeView pcvPassCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final UnderlineTextView utvResend;

  private MetamapFragmentEmailVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull MetamapIconButton btnActionPrimary, @NonNull EditText etEmail,
      @NonNull ProgressBar pbProgress, @NonNull PassCodeView pcvPassCode,
      @NonNull TextView tvError, @NonNull UnderlineTextView utvResend) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.etEmail = etEmail;
    this.pbProgress = pbProgress;
    this.pcvPassCode = pcvPassCode;
    this.tvError = tvError;
    this.utvResend = utvResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentEmailVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false, so root is the layout's top view; the parent is
    // passed only so its LayoutParams apply.
    View root = inflater.inflate(R.layout.metamap_fragment_email_verification, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentEmailVerificationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so whichever lookup breaks out leaves the failing view's
    // id behind for the message.
    missingId: {
      id = R.id.btnActionPrimary;
      MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.pcvPassCode;
      PassCodeView pcvPassCode = ViewBindings.findChildViewById(rootView, id);
      if (pcvPassCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.utvResend;
      UnderlineTextView utvResend = ViewBindings.findChildViewById(rootView, id);
      if (utvResend == null) {
        break missingId;
      }

      // This root is a LinearLayout, not a ConstraintLayout as in the other layouts; a view of
      // another type fails the cast.
      return new MetamapFragmentEmailVerificationBinding((LinearLayout) rootView, btnActionPrimary,
          etEmail, pbProgress, pcvPassCode, tvError, utvResend);
    }
    // For example, a layout without utvResend passes the first five checks and then reports the
    // resource name of R.id.utvResend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
