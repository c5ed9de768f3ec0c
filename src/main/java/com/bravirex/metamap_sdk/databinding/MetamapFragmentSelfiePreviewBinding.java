/*
 * Holds typed references to the views of the selfie preview layout, so callers need no
 * findViewById of their own. Either inflate overload creates the layout from
 * R.layout.metamap_fragment_selfie_preview and hands its root to bind. bind looks up each required
 * child by id and either builds the binding or throws, naming the first view it could not find.
 * Once built, every field is final and points into the same view tree, whose root getRoot returns.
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
import com.bravirex.sdk_components.widget.VideoOverlay;

public final class MetamapFragmentSelfiePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSelfiePreviewParentLayout;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivRetryCTA;

  @NonNull
  public final ImageView ivUploadCTA;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoOverlay voSelfiePreviewOverlay;

  private MetamapFragmentSelfiePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSelfiePreviewParentLayout, @NonNull ImageView ivMain,
      @NonNull ImageView ivRetryCTA, @NonNull ImageView ivUploadCTA, @NonNull TextView tvTitle,
      @NonNull VideoOverlay voSelfiePreviewOverlay) {
    this.rootView = rootView;
    this.clSelfiePreviewParentLayout = clSelfiePreviewParentLayout;
    this.ivMain = ivMain;
    this.ivRetryCTA = ivRetryCTA;
    this.ivUploadCTA = ivUploadCTA;
    this.tvTitle = tvTitle;
    this.voSelfiePreviewOverlay = voSelfiePreviewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentSelfiePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached; the caller adds getRoot() to its hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentSelfiePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the inflater never attaches the root; the addView below attaches it
    // only when attachToParent is true, which requires a non-null parent since addView is called
    // on it.
    View root = inflater.inflate(R.layout.metamap_fragment_selfie_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentSelfiePreviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The root itself is the parent layout, so this cast throws ClassCastException if the view
      // passed in is not a ConstraintLayout.
      ConstraintLayout clSelfiePreviewParentLayout = (ConstraintLayout) rootView;

      id = R.id.ivMain;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.ivRetryCTA;
      ImageView ivRetryCTA = ViewBindings.findChildViewById(rootView, id);
      if (ivRetryCTA == null) {
        break missingId;
      }

      id = R.id.ivUploadCTA;
      ImageView ivUploadCTA = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadCTA == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.voSelfiePreviewOverlay;
      VideoOverlay voSelfiePreviewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (voSelfiePreviewOverlay == null) {
        break missingId;
      }

      return new MetamapFragmentSelfiePreviewBinding((ConstraintLayout) rootView,
          clSelfiePreviewParentLayout, ivMain, ivRetryCTA, ivUploadCTA, tvTitle,
          voSelfiePreviewOverlay);
    }
    // Reached only through a break, so id holds the first lookup that failed. For example, if
    // ivRetryCTA and tvTitle are both absent, the search stops at ivRetryCTA and the message names
    // that id in the package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
