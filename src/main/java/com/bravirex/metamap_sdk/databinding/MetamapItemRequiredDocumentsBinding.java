/*
 * Binds the required-documents item, which is a root ConstraintLayout containing two document
 * containers, a divider container and their icons, labels and separators. bind looks up thirteen
 * children by id in declaration order and uses the root itself for the parent-layout field. The
 * holder is created only when every lookup succeeds. The first failure raises a
 * NullPointerException with that view's resource name.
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

public final class MetamapItemRequiredDocumentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a child ConstraintLayout, unlike clItemRequiredDocParentLayout, which is the
   * root.
   */
  @NonNull
  public final ConstraintLayout clDivider;

  @NonNull
  public final ConstraintLayout clFirstContainer;

  @NonNull
  public final ConstraintLayout clItemRequiredDocParentLayout;

  @NonNull
  public final ConstraintLayout clSecondItemContainer;

  @NonNull
  public final ImageView ivFirstDocument;

  @NonNull
  public final ImageView ivSecondDocument;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvBottomOr;

  @NonNull
  public final TextView tvFirstDocumentType;

  @NonNull
  public final TextView tvFirstItemOr;

  @NonNull
  public final TextView tvSecondDocumentType;

  @NonNull
  public final TextView tvSecondItemOr;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View viewDividerBottomAnd;

  @NonNull
  public final View viewDividerTopAnd;

  private MetamapItemRequiredDocumentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDivider, @NonNull ConstraintLayout clFirstContainer,
      @NonNull ConstraintLayout clItemRequiredDocParentLayout,
      @NonNull ConstraintLayout clSecondItemContainer, @NonNull ImageView ivFirstDocument,
      @NonNull ImageView ivSecondDocument, @NonNull TextView tvAnd, @NonNull TextView tvBottomOr,
      @NonNull TextView tvFirstDocumentType, @NonNull TextView tvFirstItemOr,
      @NonNull TextView tvSecondDocumentType, @NonNull TextView tvSecondItemOr,
      @NonNull View viewDividerBottomAnd, @NonNull View viewDividerTopAnd) {
    this.rootView = rootView;
    this.clDivider = clDivider;
    this.clFirstContainer = clFirstContainer;
    this.clItemRequiredDocParentLayout = clItemRequiredDocParentLayout;
    this.clSecondItemContainer = clSecondItemContainer;
    this.ivFirstDocument = ivFirstDocument;
    this.ivSecondDocument = ivSecondDocument;
    this.tvAnd = tvAnd;
    this.tvBottomOr = tvBottomOr;
    this.tvFirstDocumentType = tvFirstDocumentType;
    this.tvFirstItemOr = tvFirstItemOr;
    this.tvSecondDocumentType = tvSecondDocumentType;
    this.tvSecondItemOr = tvSecondItemOr;
    this.viewDividerBottomAnd = viewDividerBottomAnd;
    this.viewDividerTopAnd = viewDividerTopAnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no parent-derived layout parameters.
   */
  @NonNull
  public static MetamapItemRequiredDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, and attachment is done afterwards with addView. For
   * that reason attachToParent true requires a non-null parent.
   */
  @NonNull
  public static MetamapItemRequiredDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metamap_item_required_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapItemRequiredDocumentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup overwrites id before searching, so the value left at a break always belongs to
    // the view that was not found.
    missingId: {
      id = R.id.clDivider;
      ConstraintLayout clDivider = ViewBindings.findChildViewById(rootView, id);
      if (clDivider == null) {
        break missingId;
      }

      id = R.id.clFirstContainer;
      ConstraintLayout clFirstContainer = ViewBindings.findChildViewById(rootView, id);
      if (clFirstContainer == null) {
        break missingId;
      }

      // The root cast sits between container lookups. If clDivider or clFirstContainer is missing,
      // that NullPointerException is thrown before a wrong root type can cause a
      // ClassCastException.
      ConstraintLayout clItemRequiredDocParentLayout = (ConstraintLayout) rootView;

      id = R.id.clSecondItemContainer;
      ConstraintLayout clSecondItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSecondItemContainer == null) {
        break missingId;
      }

      // Both document icons are required, and a layout variant lacking either one fails binding.
      id = R.id.ivFirstDocument;
      ImageView ivFirstDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstDocument == null) {
        break missingId;
      }

      id = R.id.ivSecondDocument;
      ImageView ivSecondDocument = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondDocument == null) {
        break missingId;
      }

      // The text lookups run tvAnd, tvBottomOr, tvFirstDocumentType, tvFirstItemOr,
      // tvSecondDocumentType, tvSecondItemOr, and the earliest missing one is the one named.
      id = R.id.tvAnd;
      TextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tvBottomOr;
      TextView tvBottomOr = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomOr == null) {
        break missingId;
      }

      id = R.id.tvFirstDocumentType;
      TextView tvFirstDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstDocumentType == null) {
        break missingId;
      }

      id = R.id.tvFirstItemOr;
      TextView tvFirstItemOr = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstItemOr == null) {
        break missingId;
      }

      id = R.id.tvSecondDocumentType;
      TextView tvSecondDocumentType = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondDocumentType == null) {
        break missingId;
      }

      id = R.id.tvSecondItemOr;
      TextView tvSecondItemOr = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondItemOr == null) {
        break missingId;
      }

      // The bottom divider is checked before the top one, so if both are absent, only
      // viewDividerBottomAnd is reported.
      id = R.id.viewDividerBottomAnd;
      View viewDividerBottomAnd = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerBottomAnd == null) {
        break missingId;
      }

      id = R.id.viewDividerTopAnd;
      View viewDividerTopAnd = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTopAnd == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order exactly. Several neighbouring
      // parameters share a type, such as six TextViews or two ImageViews, so a swap would compile
      // but attach the wrong views to fields.
      return new MetamapItemRequiredDocumentsBinding((ConstraintLayout) rootView, clDivider,
          clFirstContainer, clItemRequiredDocParentLayout, clSecondItemContainer, ivFirstDocument,
          ivSecondDocument, tvAnd, tvBottomOr, tvFirstDocumentType, tvFirstItemOr,
          tvSecondDocumentType, tvSecondItemOr, viewDividerBottomAnd, viewDividerTopAnd);
    }
    // For example, a missing tvAnd leaves id as R.id.tvAnd, and the message ends with its full
    // resource name, in the form package:id/tvAnd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
