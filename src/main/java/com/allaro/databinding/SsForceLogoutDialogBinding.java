/*
 * Binds the forced-logout dialog: a MaterialCardView root holding a button and a text view for the
 * dialog's message. bind looks up btnSuccess and then textDialog, returning the binding only when
 * both are present and otherwise throwing with the first missing id.
 */
package com.allaro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.allaro.R;

public final class SsForceLogoutDialogBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnSuccess;

  @NonNull
  public final TextView textDialog;

  private SsForceLogoutDialogBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnSuccess, @NonNull TextView textDialog) {
    this.rootView = rootView;
    this.btnSuccess = btnSuccess;
    this.textDialog = textDialog;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsForceLogoutDialogBinding bind(@NonNull View rootView) {
    int id;
    // Unlike the other dialog bindings, the second lookup here is textDialog rather than a close
    // image, so this layout needs no ivCloseDialog.
    missingId: {
      id = R.id.btnSuccess;
      MaterialButton btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      id = R.id.textDialog;
      TextView textDialog = ViewBindings.findChildViewById(rootView, id);
      if (textDialog == null) {
        break missingId;
      }

      // The cast to MaterialCardView happens last, so a wrong root type is reported only after
      // both ids resolve.
      return new SsForceLogoutDialogBinding((MaterialCardView) rootView, btnSuccess, textDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
