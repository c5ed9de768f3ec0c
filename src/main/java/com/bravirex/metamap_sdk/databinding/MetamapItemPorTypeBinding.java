/*
 * Binds a layout whose root is itself the only bound view, a single TextView. bind checks for
 * null, casts once, and stores that one view as both the root and tvItemPortype.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravirex.metamap_sdk.R;

public final class MetamapItemPorTypeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvItemPortype;

  private MetamapItemPorTypeBinding(@NonNull TextView rootView, @NonNull TextView tvItemPortype) {
    this.rootView = rootView;
    this.tvItemPortype = tvItemPortype;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapItemPorTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root is the TextView itself, so attaching adds the text view directly to parent,
   * which must then be non-null.
   */
  @NonNull
  public static MetamapItemPorTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metamap_item_por_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapItemPorTypeBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this guard a null root would be stored in both
    // non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id search happens. The root is the bound view, and a root of another type throws
    // ClassCastException here.
    TextView tvItemPortype = (TextView) rootView;

    return new MetamapItemPorTypeBinding((TextView) rootView, tvItemPortype);
  }
}
