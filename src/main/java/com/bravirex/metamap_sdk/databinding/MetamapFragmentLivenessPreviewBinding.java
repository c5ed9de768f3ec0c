/*
 * Binds the views of the liveness preview layout to typed fields so callers can reach them without
 * doing their own lookups. Both inflate overloads end in bind, and a caller may also pass an
 * already inflated view to bind directly. bind finds each child by id in a fixed order, stops at
 * the first one it cannot find, and throws with that view's resource name. Once the holder is
 * built, its fields never change.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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

public final class MetamapFragmentLivenessPreviewBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind stores this same object in clLivenessPreviewParentLayout
   * too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLivenessPreviewParentLayout;

  @NonNull
  public final ImageView ivPlayCTA;

  @NonNull
  public final ImageView ivRetryCTA;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final TextView tvLivenessHint;

  @NonNull
  public final TextureView tvTextureView;

  @NonNull
  public final VideoOverlay voLivenessPreview;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private MetamapFragmentLivenessPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLivenessPreviewParentLayout, @NonNull ImageView ivPlayCTA,
      @NonNull ImageView ivRetryCTA, @NonNull ImageView ivUpload, @NonNull TextView tvLivenessHint,
      @NonNull TextureView tvTextureView, @NonNull VideoOverlay voLivenessPreview) {
    this.rootView = rootView;
    this.clLivenessPreviewParentLayout = clLivenessPreviewParentLayout;
    this.ivPlayCTA = ivPlayCTA;
    this.ivRetryCTA = ivRetryCTA;
    this.ivUpload = ivUpload;
    this.tvLivenessHint = tvLivenessHint;
    this.tvTextureView = tvTextureView;
    this.voLivenessPreview = voLivenessPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static MetamapFragmentLivenessPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentLivenessPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params; attaching, if asked
    // for, is done by the next step.
    View root = inflater.inflate(R.layout.metamap_fragment_liveness_preview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentLivenessPreviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id still set to the view that was not found; only a run
    // where every lookup succeeds reaches the return.
    missingId: {
      // The root is itself the parent layout, so no lookup is made; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout clLivenessPreviewParentLayout = (ConstraintLayout) rootView;

      id = R.id.ivPlayCTA;
      // A null result means no descendant of the root carries this id.
      ImageView ivPlayCTA = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCTA == null) {
        break missingId;
      }

      id = R.id.ivRetryCTA;
      ImageView ivRetryCTA = ViewBindings.findChildViewById(rootView, id);
      if (ivRetryCTA == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.tvLivenessHint;
      TextView tvLivenessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLivenessHint == null) {
        break missingId;
      }

      id = R.id.tvTextureView;
      TextureView tvTextureView = ViewBindings.findChildViewById(rootView, id);
      if (tvTextureView == null) {
        break missingId;
      }

      id = R.id.voLivenessPreview;
      VideoOverlay voLivenessPreview = ViewBindings.findChildViewById(rootView, id);
      if (voLivenessPreview == null) {
        break missingId;
      }

      return new MetamapFragmentLivenessPreviewBinding((ConstraintLayout) rootView,
          clLivenessPreviewParentLayout, ivPlayCTA, ivRetryCTA, ivUpload, tvLivenessHint,
          tvTextureView, voLivenessPreview);
    }
    // getResourceName gives the full "package:type/entry" form, so a missing ivRetryCTA produces a
    // message ending in ":id/ivRetryCTA".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
