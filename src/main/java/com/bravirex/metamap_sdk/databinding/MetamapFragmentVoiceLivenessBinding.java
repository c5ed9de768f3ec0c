/*
 * Binds the voice-liveness layout to final references for a camera preview, a digits text, a done
 * button, a title and an overlay. inflate builds the tree and bind casts its root to
 * ConstraintLayout, then resolves the five children in a fixed order. The holder is built only
 * when all five are found. Otherwise the first missing one is reported through a
 * NullPointerException with its resource name.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.VideoOverlay;

public final class MetamapFragmentVoiceLivenessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled with the root view itself, not a separate child.
   */
  @NonNull
  public final ConstraintLayout clVoiceLivenessUploadParentLayout;

  @NonNull
  public final PreviewView pvPreviewView;

  @NonNull
  public final TextView tvDigits;

  /**
   * Typed as the icon button widget, so the view under id tvDone must be that widget. The generic
   * lookup's result is cast at the assignment in bind, and a different view type fails there with
   * ClassCastException.
   */
  @NonNull
  public final MetamapIconButton tvDone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoOverlay voVoiceLiveNessUpload;

  private MetamapFragmentVoiceLivenessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVoiceLivenessUploadParentLayout,
      @NonNull PreviewView pvPreviewView, @NonNull TextView tvDigits,
      @NonNull MetamapIconButton tvDone, @NonNull TextView tvTitle,
      @NonNull VideoOverlay voVoiceLiveNessUpload) {
    this.rootView = rootView;
    this.clVoiceLivenessUploadParentLayout = clVoiceLivenessUploadParentLayout;
    this.pvPreviewView = pvPreviewView;
    this.tvDigits = tvDigits;
    this.tvDone = tvDone;
    this.tvTitle = tvTitle;
    this.voVoiceLiveNessUpload = voVoiceLiveNessUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentVoiceLivenessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and added by hand only when attachToParent is true. In that
   * case parent must not be null.
   */
  @NonNull
  public static MetamapFragmentVoiceLivenessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metamap_fragment_voice_liveness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentVoiceLivenessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The cast happens before any id check, so a non-ConstraintLayout root fails before a missing
    // child can be reported.
    missingId: {
      ConstraintLayout clVoiceLivenessUploadParentLayout = (ConstraintLayout) rootView;

      // The preview view is checked first, so its absence is reported ahead of any other missing
      // child.
      id = R.id.pvPreviewView;
      PreviewView pvPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (pvPreviewView == null) {
        break missingId;
      }

      id = R.id.tvDigits;
      TextView tvDigits = ViewBindings.findChildViewById(rootView, id);
      if (tvDigits == null) {
        break missingId;
      }

      // As with every lookup here, a null result breaks out with id still holding R.id.tvDone,
      // which names the view in the message.
      id = R.id.tvDone;
      MetamapIconButton tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.voVoiceLiveNessUpload;
      VideoOverlay voVoiceLiveNessUpload = ViewBindings.findChildViewById(rootView, id);
      if (voVoiceLiveNessUpload == null) {
        break missingId;
      }

      // Constructor arguments must follow parameter order. tvDigits and tvTitle share a type, so
      // swapping them would compile but bind the wrong views.
      return new MetamapFragmentVoiceLivenessBinding((ConstraintLayout) rootView,
          clVoiceLivenessUploadParentLayout, pvPreviewView, tvDigits, tvDone, tvTitle,
          voVoiceLiveNessUpload);
    }
    // The message uses the full resource name, for example one ending in id/tvDigits when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
