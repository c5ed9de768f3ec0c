/*
 * Binds the selfie upload layout: a root ConstraintLayout holding a main image, a progress bar, a
 * title and a video overlay. inflate builds the view tree from
 * R.layout.metamap_fragment_selfie_upload and passes it to bind. bind resolves each child by id in
 * a fixed order and throws on the first one it cannot find, so a returned binding has all of its
 * view fields set.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.VideoOverlay;

public final class MetamapFragmentSelfieUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSelfieUploadParentLayout;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoOverlay voSelfieUpload;

  private MetamapFragmentSelfieUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelfieUploadParentLayout, @NonNull ImageView ivMain,
      @NonNull ProgressBar pbProgress, @NonNull TextView tvTitle,
      @NonNull VideoOverlay voSelfieUpload) {
    this.rootView = rootView;
    this.clSelfieUploadParentLayout = clSelfieUploadParentLayout;
    this.ivMain = ivMain;
    this.pbProgress = pbProgress;
    this.tvTitle = tvTitle;
    this.voSelfieUpload = voSelfieUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentSelfieUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentSelfieUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below attaches the root, not the inflater. When a parent is given it only
    // supplies layout params, and setting attachToParent to true requires a non-null parent.
    View root = inflater.inflate(R.layout.metamap_fragment_selfie_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentSelfieUploadBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException even when
      // all children are present.
      ConstraintLayout clSelfieUploadParentLayout = (ConstraintLayout) rootView;

      id = R.id.ivMain;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.voSelfieUpload;
      VideoOverlay voSelfieUpload = ViewBindings.findChildViewById(rootView, id);
      if (voSelfieUpload == null) {
        break missingId;
      }

      return new MetamapFragmentSelfieUploadBinding((ConstraintLayout) rootView,
          clSelfieUploadParentLayout, ivMain, pbProgress, tvTitle, voSelfieUpload);
    }
    // id still holds the lookup that broke out. For example, with ivMain present but pbProgress
    // absent, the message names pbProgress and no later view is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
