/*
 * Binds the take-selfie layout, whose root ConstraintLayout holds a CameraX PreviewView, capture
 * and rotate-camera image views, two text views and a video overlay. inflate loads
 * R.layout.metamap_fragment_take_selfie and delegates to bind, which finds each required child by
 * id and returns a binding only when all six are present. Every field is final, so a binding keeps
 * pointing at the same view tree for as long as it exists.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.VideoOverlay;

public final class MetamapFragmentTakeSelfieBinding implements ViewBinding {
  /**
   * Same object as clTakeSelfieParentLayout; both come from the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTakeSelfieParentLayout;

  @NonNull
  public final ImageView ivActionCapture;

  @NonNull
  public final ImageView ivActionRotateCamera;

  @NonNull
  public final PreviewView pvPreviewView;

  @NonNull
  public final TextView tvESign;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoOverlay voTakeSelfieFragment;

  private MetamapFragmentTakeSelfieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTakeSelfieParentLayout, @NonNull ImageView ivActionCapture,
      @NonNull ImageView ivActionRotateCamera, @NonNull PreviewView pvPreviewView,
      @NonNull TextView tvESign, @NonNull TextView tvTitle,
      @NonNull VideoOverlay voTakeSelfieFragment) {
    this.rootView = rootView;
    this.clTakeSelfieParentLayout = clTakeSelfieParentLayout;
    this.ivActionCapture = ivActionCapture;
    this.ivActionRotateCamera = ivActionRotateCamera;
    this.pvPreviewView = pvPreviewView;
    this.tvESign = tvESign;
    this.tvTitle = tvTitle;
    this.voTakeSelfieFragment = voTakeSelfieFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentTakeSelfieBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentTakeSelfieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The addView below attaches the root only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.metamap_fragment_take_selfie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentTakeSelfieBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // Cast ahead of the lookups, so a root that is not a ConstraintLayout fails before any child
      // is searched.
      ConstraintLayout clTakeSelfieParentLayout = (ConstraintLayout) rootView;

      id = R.id.ivActionCapture;
      ImageView ivActionCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivActionCapture == null) {
        break missingId;
      }

      id = R.id.ivActionRotateCamera;
      ImageView ivActionRotateCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivActionRotateCamera == null) {
        break missingId;
      }

      id = R.id.pvPreviewView;
      // The lookup result is cast to PreviewView on assignment. If the view with this id has
      // another class, bind throws ClassCastException rather than the missing-view exception.
      PreviewView pvPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (pvPreviewView == null) {
        break missingId;
      }

      id = R.id.tvESign;
      TextView tvESign = ViewBindings.findChildViewById(rootView, id);
      if (tvESign == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.voTakeSelfieFragment;
      VideoOverlay voTakeSelfieFragment = ViewBindings.findChildViewById(rootView, id);
      if (voTakeSelfieFragment == null) {
        break missingId;
      }

      return new MetamapFragmentTakeSelfieBinding((ConstraintLayout) rootView,
          clTakeSelfieParentLayout, ivActionCapture, ivActionRotateCamera, pvPreviewView, tvESign,
          tvTitle, voTakeSelfieFragment);
    }
    // Built from the id of the failed lookup. For example, with ivActionCapture present and
    // ivActionRotateCamera absent, the message names ivActionRotateCamera and the search stops
    // there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
