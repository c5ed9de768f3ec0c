/*
 * Binds the start verification layout: a root ConstraintLayout with a primary action button, a
 * container LinearLayout, a progress bar, a RecyclerView for steps, and title, subtitle and terms
 * text views. inflate loads R.layout.metamap_fragment_start_verification and passes the root to
 * bind. bind resolves each child by id in a fixed order and builds the binding only when every
 * lookup succeeds. A failed lookup ends the labelled block, and the method throws a
 * NullPointerException naming that id, so a partial binding is never returned.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class MetamapFragmentStartVerificationBinding implements ViewBinding {
  /**
   * Same view as clStartVerificationParentLayout; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  @NonNull
  public final ConstraintLayout clStartVerificationParentLayout;

  @NonNull
  public final LinearLayout llStartVerificationMeritContainer;

  @NonNull
  public final ProgressBar pbApiProgressState;

  @NonNull
  public final RecyclerView rvVerificationStep;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTermAndCondition;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind constructs instances, after each looked-up view has been checked for null.
   */
  private MetamapFragmentStartVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnActionPrimary,
      @NonNull ConstraintLayout clStartVerificationParentLayout,
      @NonNull LinearLayout llStartVerificationMeritContainer,
      @NonNull ProgressBar pbApiProgressState, @NonNull RecyclerView rvVerificationStep,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTermAndCondition,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.clStartVerificationParentLayout = clStartVerificationParentLayout;
    this.llStartVerificationMeritContainer = llStartVerificationMeritContainer;
    this.pbApiProgressState = pbApiProgressState;
    this.rvVerificationStep = rvVerificationStep;
    this.tvSubTitle = tvSubTitle;
    this.tvTermAndCondition = tvTermAndCondition;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentStartVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are taken from a container and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentStartVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. The addView below attaches it only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.metamap_fragment_start_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentStartVerificationBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The button is checked before the root is cast, so a missing button is named in the
      // exception even if the root has another type.
      id = R.id.btnActionPrimary;
      MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      // Throws ClassCastException when bind is handed a root that is not a ConstraintLayout.
      ConstraintLayout clStartVerificationParentLayout = (ConstraintLayout) rootView;

      id = R.id.llStartVerificationMeritContainer;
      LinearLayout llStartVerificationMeritContainer = ViewBindings.findChildViewById(rootView, id);
      if (llStartVerificationMeritContainer == null) {
        break missingId;
      }

      id = R.id.pbApiProgressState;
      ProgressBar pbApiProgressState = ViewBindings.findChildViewById(rootView, id);
      if (pbApiProgressState == null) {
        break missingId;
      }

      id = R.id.rvVerificationStep;
      RecyclerView rvVerificationStep = ViewBindings.findChildViewById(rootView, id);
      if (rvVerificationStep == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTermAndCondition;
      TextView tvTermAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermAndCondition == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MetamapFragmentStartVerificationBinding((ConstraintLayout) rootView,
          btnActionPrimary, clStartVerificationParentLayout, llStartVerificationMeritContainer,
          pbApiProgressState, rvVerificationStep, tvSubTitle, tvTermAndCondition, tvTitle);
    }
    // id holds the lookup that failed. For example, with rvVerificationStep absent, the three text
    // views after it are not searched and the message names rvVerificationStep.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
