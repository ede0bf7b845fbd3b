/*
 * Binds a photo-picker dialog layout whose root is a MaterialCardView to typed references for its
 * browse and camera text views and its close image. bind looks each child up by id, in order, and
 * either builds the binding or throws naming the first id it could not find. getRoot hands back
 * the card the binding was made from.
 */
package com.allaro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.allaro.R;

public final class SsPhotoPickerDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView browse;

  @NonNull
  public final TextView camera;

  @NonNull
  public final ImageView dialogClose;

  private SsPhotoPickerDialogBinding(@NonNull MaterialCardView rootView, @NonNull TextView browse,
      @NonNull TextView camera, @NonNull ImageView dialogClose) {
    this.rootView = rootView;
    this.browse = browse;
    this.camera = camera;
    this.dialogClose = dialogClose;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsPhotoPickerDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path; id always holds
    // the last id tried, so the message names the view that was absent.
    missingId: {
      id = R.id.browse;
      TextView browse = ViewBindings.findChildViewById(rootView, id);
      if (browse == null) {
        break missingId;
      }

      id = R.id.camera;
      TextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.dialogClose;
      ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      // The cast expects the view passed to bind to be the MaterialCardView itself; any other view
      // type throws ClassCastException here.
      return new SsPhotoPickerDialogBinding((MaterialCardView) rootView, browse, camera,
          dialogClose);
    }
    // getResourceName turns the int id into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
