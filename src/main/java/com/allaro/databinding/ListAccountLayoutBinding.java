/*
 * Binds the account list layout: an add-account text view and a RecyclerView under a LinearLayout
 * root. Only bind is offered, so the layout is bound from a view inflated elsewhere; it looks up
 * addAccount, then rvAccount, and throws naming the first missing id.
 */
package com.allaro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allaro.R;

public final class ListAccountLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addAccount;

  @NonNull
  public final RecyclerView rvAccount;

  private ListAccountLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView addAccount,
      @NonNull RecyclerView rvAccount) {
    this.rootView = rootView;
    this.addAccount = addAccount;
    this.rvAccount = rvAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAccountLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If addAccount is missing, rvAccount is never looked up and the message names addAccount
    // alone.
    missingId: {
      id = R.id.addAccount;
      TextView addAccount = ViewBindings.findChildViewById(rootView, id);
      if (addAccount == null) {
        break missingId;
      }

      id = R.id.rvAccount;
      RecyclerView rvAccount = ViewBindings.findChildViewById(rootView, id);
      if (rvAccount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children resolve; another root type
      // throws ClassCastException.
      return new ListAccountLayoutBinding((LinearLayout) rootView, addAccount, rvAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
