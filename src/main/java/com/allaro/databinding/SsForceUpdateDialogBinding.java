/*
 * Binds the ss_force_update_dialog layout, whose root is a MaterialCardView with one required
 * MaterialButton, btnSuccess. The inflate overloads inflate the layout and pass its root to bind,
 * which either builds the binding or throws naming the missing ID.
 */
package com.allaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.allaro.R;

public final class SsForceUpdateDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnSuccess;

  private SsForceUpdateDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnSuccess) {
    this.rootView = rootView;
    this.btnSuccess = btnSuccess;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsForceUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsForceUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Attaching is done below only when asked, and in that case
    // parent must not be null.
    View root = inflater.inflate(R.layout.ss_force_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsForceUpdateDialogBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failing ID survives the break.
    int id;
    missingId: {
      id = R.id.btnSuccess;
      MaterialButton btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here after the button was
      // found.
      return new SsForceUpdateDialogBinding((MaterialCardView) rootView, btnSuccess);
    }
    // The thrown message names the missing ID, for example com.allaro:id/btnSuccess,
    // instead of leaving btnSuccess null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
