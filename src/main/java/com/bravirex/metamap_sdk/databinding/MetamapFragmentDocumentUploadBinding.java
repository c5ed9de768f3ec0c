/*
 * Binds the document-upload layout: two VideoOverlay views and an ImageView inside a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind. bind finds each
 * child by id, in field order, and throws on the first one that is absent. The resulting instance
 * keeps the root for getRoot and exposes the three children as final fields.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;
import com.bravirex.sdk_components.widget.VideoOverlay;

public final class MetamapFragmentDocumentUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoOverlay dcoOverlay;

  @NonNull
  public final VideoOverlay dcoOverlayBrazilianDL;

  @NonNull
  public final ImageView ivDocumentUpload;

  private MetamapFragmentDocumentUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoOverlay dcoOverlay, @NonNull VideoOverlay dcoOverlayBrazilianDL,
      @NonNull ImageView ivDocumentUpload) {
    this.rootView = rootView;
    this.dcoOverlay = dcoOverlay;
    this.dcoOverlayBrazilianDL = dcoOverlayBrazilianDL;
    this.ivDocumentUpload = ivDocumentUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentDocumentUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentDocumentUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given, while
    // the parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.metamap_fragment_document_upload, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so a null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentDocumentUploadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: dcoOverlay, then dcoOverlayBrazilianDL, then ivDocumentUpload. A break
    // skips the constructor, leaving id set to the first missing view.
    missingId: {
      id = R.id.dcoOverlay;
      VideoOverlay dcoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (dcoOverlay == null) {
        break missingId;
      }

      id = R.id.dcoOverlayBrazilianDL;
      VideoOverlay dcoOverlayBrazilianDL = ViewBindings.findChildViewById(rootView, id);
      if (dcoOverlayBrazilianDL == null) {
        break missingId;
      }

      id = R.id.ivDocumentUpload;
      ImageView ivDocumentUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivDocumentUpload == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the cast requires the root to be a
      // ConstraintLayout.
      return new MetamapFragmentDocumentUploadBinding((ConstraintLayout) rootView, dcoOverlay,
          dcoOverlayBrazilianDL, ivDocumentUpload);
    }
    // Both overlays are required. A layout that leaves out dcoOverlayBrazilianDL fails here with
    // that name, even if the other two views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
