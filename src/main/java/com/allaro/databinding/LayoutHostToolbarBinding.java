/*
 * Binds the toolbar: two image views and a title text view under a RelativeLayout root. Like the
 * drawer binding it offers only bind, which ActivityMainBinding calls on the included toolbar
 * view; bind looks up menuItem, navigateUp and toolbarTitle in that order and throws for the first
 * one missing.
 */
package com.allaro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allaro.R;

public final class LayoutHostToolbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuItem;

  @NonNull
  public final ImageView navigateUp;

  @NonNull
  public final TextView toolbarTitle;

  private LayoutHostToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuItem,
      @NonNull ImageView navigateUp, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.menuItem = menuItem;
    this.navigateUp = navigateUp;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHostToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the error after this block names exactly the child that
    // came back null.
    missingId: {
      id = R.id.menuItem;
      ImageView menuItem = ViewBindings.findChildViewById(rootView, id);
      if (menuItem == null) {
        break missingId;
      }

      id = R.id.navigateUp;
      ImageView navigateUp = ViewBindings.findChildViewById(rootView, id);
      if (navigateUp == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all three were found; the root must be a RelativeLayout or this cast
      // throws.
      return new LayoutHostToolbarBinding((RelativeLayout) rootView, menuItem, navigateUp,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
