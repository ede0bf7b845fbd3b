/*
 * Holds typed references to the main screen's views so callers skip repeated id lookups. inflate
 * builds the view tree with no parent and passes it to bind, which checks each required child in
 * turn, wraps the three included sub-layouts in their own binding types, and throws naming the
 * first id it cannot find. The root itself serves as the drawer, so getRoot and drawerLayout
 * return the same object.
 */
package com.allaro.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.etebarian.meowbottomnavigation.MeowBottomNavigation;
import com.allaro.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MeowBottomNavigation bottomNavigation;

  @NonNull
  public final LayoutDrawerBinding drawerLay;

  /**
   * Same object as rootView; bind casts the root once for each and passes both.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutHostToolbarBinding hostToolbar;

  @NonNull
  public final LayoutLoadingBinding loading;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull MeowBottomNavigation bottomNavigation, @NonNull LayoutDrawerBinding drawerLay,
      @NonNull DrawerLayout drawerLayout, @NonNull LayoutHostToolbarBinding hostToolbar,
      @NonNull LayoutLoadingBinding loading) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.drawerLay = drawerLay;
    this.drawerLayout = drawerLayout;
    this.hostToolbar = hostToolbar;
    this.loading = loading;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach false, the root gets no layout params from a container and is
    // not attached; the caller must attach getRoot itself.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the id that failed; the code
    // after this block turns it into a resource name for the error.
    missingId: {
      id = R.id.bottomNavigation;
      MeowBottomNavigation bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.drawerLay;
      View drawerLay = ViewBindings.findChildViewById(rootView, id);
      if (drawerLay == null) {
        break missingId;
      }
      // The nested bind checks the drawer layout's own children and throws on its own missing id
      // before hostToolbar is even looked up.
      LayoutDrawerBinding binding_drawerLay = LayoutDrawerBinding.bind(drawerLay);

      // The root must be a DrawerLayout; otherwise this cast throws ClassCastException before the
      // remaining lookups run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.hostToolbar;
      View hostToolbar = ViewBindings.findChildViewById(rootView, id);
      if (hostToolbar == null) {
        break missingId;
      }
      LayoutHostToolbarBinding binding_hostToolbar = LayoutHostToolbarBinding.bind(hostToolbar);

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_loading = LayoutLoadingBinding.bind(loading);

      return new ActivityMainBinding((DrawerLayout) rootView, bottomNavigation, binding_drawerLay,
          drawerLayout, binding_hostToolbar, binding_loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
