/*
 * Binds the video-upload layout to final references for its progress bar, texture view, title text
 * and overlay. Inflation produces a root that bind casts to ConstraintLayout before it searches
 * for the four children. Construction succeeds only when every child is found, so callers can use
 * the fields without null checks. A missing child aborts with a NullPointerException that carries
 * its resource name.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.VideoOverlay;

public final class MetamapFragmentVideoUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVideoUploadParentLayout;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextureView tvTextureView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoOverlay voVideoUpload;

  private MetamapFragmentVideoUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVideoUploadParentLayout, @NonNull ProgressBar pbProgress,
      @NonNull TextureView tvTextureView, @NonNull TextView tvTitle,
      @NonNull VideoOverlay voVideoUpload) {
    this.rootView = rootView;
    this.clVideoUploadParentLayout = clVideoUploadParentLayout;
    this.pbProgress = pbProgress;
    this.tvTextureView = tvTextureView;
    this.tvTitle = tvTitle;
    this.voVideoUpload = voVideoUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container and without attaching, for callers that add the root themselves.
   */
  @NonNull
  public static MetamapFragmentVideoUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment happens through parent.addView after inflation, never inside the inflater. A null
   * parent combined with attachToParent true therefore throws at addView.
   */
  @NonNull
  public static MetamapFragmentVideoUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metamap_fragment_video_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentVideoUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Here the root cast comes before any lookup, so a root that is not a ConstraintLayout fails
    // with ClassCastException before any id is checked.
    missingId: {
      ConstraintLayout clVideoUploadParentLayout = (ConstraintLayout) rootView;

      // Checks run in the order pbProgress, tvTextureView, tvTitle, voVideoUpload. If both tvTitle
      // and voVideoUpload are absent, the break happens at tvTitle and only that name is reported.
      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvTextureView;
      TextureView tvTextureView = ViewBindings.findChildViewById(rootView, id);
      if (tvTextureView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.voVideoUpload;
      VideoOverlay voVideoUpload = ViewBindings.findChildViewById(rootView, id);
      if (voVideoUpload == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root field, so root and
      // clVideoUploadParentLayout hold the same object.
      return new MetamapFragmentVideoUploadBinding((ConstraintLayout) rootView,
          clVideoUploadParentLayout, pbProgress, tvTextureView, tvTitle, voVideoUpload);
    }
    // getResourceName maps the id left from the failed lookup to its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
