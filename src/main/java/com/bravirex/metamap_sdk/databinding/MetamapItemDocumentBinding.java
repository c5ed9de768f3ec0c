/*
 * Binds a document list item layout: a root ConstraintLayout holding an icon, a radio button and a
 * title. bind casts the root, then finds the three children by id in order. It returns the holder
 * only when all are present, and otherwise throws a NullPointerException naming the first missing
 * one.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravirex.metamap_sdk.R;

public final class MetamapItemDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private root; bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout clItemDocumentParentLayout;

  @NonNull
  public final ImageView ivIcon;

  /**
   * The radio button's checked state is held by the view, not by this binding.
   */
  @NonNull
  public final RadioButton rbItem;

  @NonNull
  public final TextView tvTitle;

  private MetamapItemDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemDocumentParentLayout, @NonNull ImageView ivIcon,
      @NonNull RadioButton rbItem, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clItemDocumentParentLayout = clItemDocumentParentLayout;
    this.ivIcon = ivIcon;
    this.rbItem = rbItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapItemDocumentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so the result's root is the item view itself. A true
   * attachToParent needs a non-null parent for addView.
   */
  @NonNull
  public static MetamapItemDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metamap_item_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapItemDocumentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A root of another type throws ClassCastException here, before ivIcon is looked up.
    missingId: {
      ConstraintLayout clItemDocumentParentLayout = (ConstraintLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // ivIcon has already been found at this point, so a failure here reports rbItem.
      id = R.id.rbItem;
      RadioButton rbItem = ViewBindings.findChildViewById(rootView, id);
      if (rbItem == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the private field, giving rootView and
      // clItemDocumentParentLayout the same value.
      return new MetamapItemDocumentBinding((ConstraintLayout) rootView,
          clItemDocumentParentLayout, ivIcon, rbItem, tvTitle);
    }
    // Converts the id of the failed lookup into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
