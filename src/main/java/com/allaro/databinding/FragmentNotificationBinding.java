/*
 * Gives the notification screen typed access to its empty-state image, list and swipe container.
 * inflate builds the layout and hands the root to bind, which looks up the three children in a
 * fixed order and either returns a binding holding them or throws naming the first id not found.
 */
package com.allaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allaro.R;

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyDataImg;

  @NonNull
  public final RecyclerView rvNotif;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView emptyDataImg, @NonNull RecyclerView rvNotif,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.emptyDataImg = emptyDataImg;
    this.rvNotif = rvNotif;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the add is left to the flag below; attachToParent
    // true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and a break skips the rest, so if both rvNotif and swipe are
    // missing only rvNotif is reported.
    missingId: {
      id = R.id.emptyDataImg;
      ImageView emptyDataImg = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataImg == null) {
        break missingId;
      }

      id = R.id.rvNotif;
      RecyclerView rvNotif = ViewBindings.findChildViewById(rootView, id);
      if (rvNotif == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new FragmentNotificationBinding((RelativeLayout) rootView, emptyDataImg, rvNotif,
          swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
