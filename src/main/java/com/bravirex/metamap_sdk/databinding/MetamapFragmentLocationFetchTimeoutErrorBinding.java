/*
 * Binds the views of the location fetch timeout error layout to typed fields. Both inflate
 * overloads lead into bind. bind looks up each child by id in a fixed order, fails on the first
 * one that is absent, and otherwise builds a holder whose fields never change. The root view is
 * kept twice: as the private root returned by getRoot and under the public parent-layout field,
 * and both refer to the same object.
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
import com.bravirex.sdk_components.widget.MetamapIconButton;
import com.bravirex.sdk_components.widget.UnderlineTextView;

public final class MetamapFragmentLocationFetchTimeoutErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MetamapIconButton btnPrimaryAction;

  @NonNull
  public final ConstraintLayout clLocationFetchTimeoutErrorParentLayout;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ProgressBar pbApiProgressState;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UnderlineTextView utvSkip;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private MetamapFragmentLocationFetchTimeoutErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MetamapIconButton btnPrimaryAction,
      @NonNull ConstraintLayout clLocationFetchTimeoutErrorParentLayout, @NonNull ImageView ivMain,
      @NonNull ProgressBar pbApiProgressState, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle, @NonNull UnderlineTextView utvSkip) {
    this.rootView = rootView;
    this.btnPrimaryAction = btnPrimaryAction;
    this.clLocationFetchTimeoutErrorParentLayout = clLocationFetchTimeoutErrorParentLayout;
    this.ivMain = ivMain;
    this.pbApiProgressState = pbApiProgressState;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.utvSkip = utvSkip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static MetamapFragmentLocationFetchTimeoutErrorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentLocationFetchTimeoutErrorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater without attaching lets the root's layout params be built
    // for that parent type; attaching happens separately below.
    View root = inflater.inflate(R.layout.metamap_fragment_location_fetch_timeout_error, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentLocationFetchTimeoutErrorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw below, with id naming the view that was missing.
    missingId: {
      // The button is looked up before the root is cast, so a layout without it reports this id
      // even if its root were not a ConstraintLayout.
      id = R.id.btnPrimaryAction;
      MetamapIconButton btnPrimaryAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimaryAction == null) {
        break missingId;
      }

      // No lookup is needed because the root is itself the parent layout; a root of another type
      // throws ClassCastException here.
      ConstraintLayout clLocationFetchTimeoutErrorParentLayout = (ConstraintLayout) rootView;

      id = R.id.ivMain;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.pbApiProgressState;
      ProgressBar pbApiProgressState = ViewBindings.findChildViewById(rootView, id);
      if (pbApiProgressState == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.utvSkip;
      UnderlineTextView utvSkip = ViewBindings.findChildViewById(rootView, id);
      if (utvSkip == null) {
        break missingId;
      }

      // The first argument and clLocationFetchTimeoutErrorParentLayout are the same object.
      return new MetamapFragmentLocationFetchTimeoutErrorBinding((ConstraintLayout) rootView,
          btnPrimaryAction, clLocationFetchTimeoutErrorParentLayout, ivMain, pbApiProgressState,
          tvSubtitle, tvTitle, utvSkip);
    }
    // For example, if pbApiProgressState is missing, id still holds R.id.pbApiProgressState, and
    // the message ends in ":id/pbApiProgressState".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
