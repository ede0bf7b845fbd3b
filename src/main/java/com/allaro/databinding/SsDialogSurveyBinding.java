/*
 * Binds a dialog card holding a MaterialButton and a close image under a MaterialCardView root.
 * bind, the only factory, finds btnSuccess and then ivCloseDialog by id and either returns the
 * binding or throws naming the first id absent.
 */
package com.allaro.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.allaro.R;

public final class SsDialogSurveyBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnSuccess;

  @NonNull
  public final ImageView ivCloseDialog;

  private SsDialogSurveyBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnSuccess, @NonNull ImageView ivCloseDialog) {
    this.rootView = rootView;
    this.btnSuccess = btnSuccess;
    this.ivCloseDialog = ivCloseDialog;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SsDialogSurveyBinding bind(@NonNull View rootView) {
    int id;
    // The email check and email verification dialog bindings look up these same two ids, so each
    // of those layouts must keep both.
    missingId: {
      id = R.id.btnSuccess;
      MaterialButton btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      id = R.id.ivCloseDialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the dialog's root is not a MaterialCardView,
      // even when both children exist.
      return new SsDialogSurveyBinding((MaterialCardView) rootView, btnSuccess, ivCloseDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
