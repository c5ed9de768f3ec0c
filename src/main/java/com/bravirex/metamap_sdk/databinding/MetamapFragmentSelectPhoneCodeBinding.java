/*
 * Binds a layout whose root is itself a ListView, so there are no children to look up. bind checks
 * the view for null, casts it once, and stores the same object both as the root and as
 * lvCountries. inflate creates the layout and delegates to bind, as the other bindings do.
 */
package com.bravirex.metamap_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravirex.metamap_sdk.R;

public final class MetamapFragmentSelectPhoneCodeBinding implements ViewBinding {
  @NonNull
  private final ListView rootView;

  @NonNull
  public final ListView lvCountries;

  private MetamapFragmentSelectPhoneCodeBinding(@NonNull ListView rootView,
      @NonNull ListView lvCountries) {
    this.rootView = rootView;
    this.lvCountries = lvCountries;
  }

  @Override
  @NonNull
  public ListView getRoot() {
    return rootView;
  }

  @NonNull
  public static MetamapFragmentSelectPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MetamapFragmentSelectPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.metamap_fragment_select_phone_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MetamapFragmentSelectPhoneCodeBinding bind(@NonNull View rootView) {
    // The parameter is marked NonNull, but callers that ignore the annotation still get a
    // NullPointerException naming rootView, rather than a failure inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself: lvCountries and getRoot return the same ListView, and a root of
    // any other type fails this cast.
    ListView lvCountries = (ListView) rootView;

    return new MetamapFragmentSelectPhoneCodeBinding((ListView) rootView, lvCountries);
  }
}
