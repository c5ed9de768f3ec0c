/*
 * Binds the verification-done layout: a root ConstraintLayout with a primary action button, an
 * image view and a title. inflate loads R.layout.metamap_fragment_verified and passes the root to
 * bind. bind resolves the three children by id and throws, naming the first one it cannot find;
 * otherwise it returns a binding whose final fields all point into that one tree.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;

public final class MetamapFragmentVerifiedBinding implements ViewBinding {
  /**
   * Identical to clVerificationDoneParentLayout; getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnActionPrimary;

  @NonNull
  public final ConstraintLayout clVerificationDoneParentLayout;

  @NonNull
  public final ImageView ivVerified;

  @NonNull
  public final TextView tvTitle;

  private MetamapFragmentVerifiedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnActionPrimary,
      @NonNull ConstraintLayout clVerificationDoneParentLayout, @NonNull ImageView ivVerified,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnActionPrimary = btnActionPrimary;
    this.clVerificationDoneParentLayout = clVerificationDoneParentLayout;
    this.ivVerified = ivVerified;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent-derived layout params; the caller attaches
    // getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentVerifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through the addView below, and only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.metamap_fragment_verified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentVerifiedBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked before the root cast, so a missing button is reported even when the root is not a
      // ConstraintLayout.
      id = R.id.btnActionPrimary;
      MetamapIconButton btnActionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnActionPrimary == null) {
        break missingId;
      }

      ConstraintLayout clVerificationDoneParentLayout = (ConstraintLayout) rootView;

      id = R.id.ivVerified;
      ImageView ivVerified = ViewBindings.findChildViewById(rootView, id);
      if (ivVerified == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MetamapFragmentVerifiedBinding((ConstraintLayout) rootView, btnActionPrimary,
          clVerificationDoneParentLayout, ivVerified, tvTitle);
    }
    // id is the last one assigned before the break. For example, with btnActionPrimary present and
    // ivVerified missing, tvTitle is never looked up and the message names ivVerified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
