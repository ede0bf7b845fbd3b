/*
 * Gives typed, final references to the views of the fragment_setting layout. Both inflate
 * overloads inflate that layout and pass its root to bind. bind looks up each required child by ID
 * in a fixed order, wraps the loading child in its own binding and hands everything to the private
 * constructor. An instance exists only when every lookup succeeded; otherwise bind throws a
 * NullPointerException naming the first ID it could not find, so later lookups are never tried.
 */
package com.allaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allaro.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers reach the tree's top through the
   * ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout changePass;

  @NonNull
  public final LinearLayout lAkun;

  @NonNull
  public final LinearLayout lFeedback;

  @NonNull
  public final LinearLayout lPemberitahuan;

  @NonNull
  public final LinearLayout llAchievements;

  @NonNull
  public final LinearLayout llFavourites;

  @NonNull
  public final LinearLayout llMyFriends;

  /**
   * Holds a nested binding built from the view with ID loading, not the view itself.
   */
  @NonNull
  public final LayoutLoadingBinding loading;

  @NonNull
  public final Switch sAlpha;

  @NonNull
  public final LinearLayout sFeedback;

  @NonNull
  public final Switch sKewajibanBayar;

  @NonNull
  public final LinearLayout sLogout;

  @NonNull
  public final Switch sTerlambat;

  @NonNull
  public final LinearLayout switchAccount;

  @NonNull
  public final TextView tvAkun;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvPemberitahuan;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every
   * argument was found non-null.
   */
  private FragmentSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout changePass, @NonNull LinearLayout lAkun,
      @NonNull LinearLayout lFeedback, @NonNull LinearLayout lPemberitahuan,
      @NonNull LinearLayout llAchievements, @NonNull LinearLayout llFavourites,
      @NonNull LinearLayout llMyFriends, @NonNull LayoutLoadingBinding loading,
      @NonNull Switch sAlpha, @NonNull LinearLayout sFeedback, @NonNull Switch sKewajibanBayar,
      @NonNull LinearLayout sLogout, @NonNull Switch sTerlambat,
      @NonNull LinearLayout switchAccount, @NonNull TextView tvAkun, @NonNull TextView tvFeedback,
      @NonNull TextView tvPemberitahuan) {
    this.rootView = rootView;
    this.changePass = changePass;
    this.lAkun = lAkun;
    this.lFeedback = lFeedback;
    this.lPemberitahuan = lPemberitahuan;
    this.llAchievements = llAchievements;
    this.llFavourites = llFavourites;
    this.llMyFriends = llMyFriends;
    this.loading = loading;
    this.sAlpha = sAlpha;
    this.sFeedback = sFeedback;
    this.sKewajibanBayar = sKewajibanBayar;
    this.sLogout = sLogout;
    this.sTerlambat = sTerlambat;
    this.switchAccount = switchAccount;
    this.tvAkun = tvAkun;
    this.tvFeedback = tvFeedback;
    this.tvPemberitahuan = tvPemberitahuan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, so the root and every field belong to one
    // view tree.
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is not attached anywhere, and its layout parameters are not
    // created for any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. A non-null parent is still used to
    // build the root's layout parameters, and the attach happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed.
    int id;
    missingId: {
      // Every lookup first stores its ID, so a break always reports the view that was actually
      // missing, not an earlier one.
      id = R.id.changePass;
      LinearLayout changePass = ViewBindings.findChildViewById(rootView, id);
      if (changePass == null) {
        break missingId;
      }

      id = R.id.lAkun;
      LinearLayout lAkun = ViewBindings.findChildViewById(rootView, id);
      if (lAkun == null) {
        break missingId;
      }

      id = R.id.lFeedback;
      LinearLayout lFeedback = ViewBindings.findChildViewById(rootView, id);
      if (lFeedback == null) {
        break missingId;
      }

      id = R.id.lPemberitahuan;
      LinearLayout lPemberitahuan = ViewBindings.findChildViewById(rootView, id);
      if (lPemberitahuan == null) {
        break missingId;
      }

      id = R.id.llAchievements;
      LinearLayout llAchievements = ViewBindings.findChildViewById(rootView, id);
      if (llAchievements == null) {
        break missingId;
      }

      id = R.id.llFavourites;
      LinearLayout llFavourites = ViewBindings.findChildViewById(rootView, id);
      if (llFavourites == null) {
        break missingId;
      }

      id = R.id.llMyFriends;
      LinearLayout llMyFriends = ViewBindings.findChildViewById(rootView, id);
      if (llMyFriends == null) {
        break missingId;
      }

      id = R.id.loading;
      // Looked up as a plain View because LayoutLoadingBinding.bind does its own lookups inside
      // it.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_loading = LayoutLoadingBinding.bind(loading);

      id = R.id.sAlpha;
      // The lookup's return type is inferred from the variable. A view with this ID but another
      // class fails with ClassCastException here, not with the missing-view message.
      Switch sAlpha = ViewBindings.findChildViewById(rootView, id);
      if (sAlpha == null) {
        break missingId;
      }

      id = R.id.sFeedback;
      LinearLayout sFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sFeedback == null) {
        break missingId;
      }

      id = R.id.sKewajibanBayar;
      Switch sKewajibanBayar = ViewBindings.findChildViewById(rootView, id);
      if (sKewajibanBayar == null) {
        break missingId;
      }

      id = R.id.sLogout;
      LinearLayout sLogout = ViewBindings.findChildViewById(rootView, id);
      if (sLogout == null) {
        break missingId;
      }

      id = R.id.sTerlambat;
      Switch sTerlambat = ViewBindings.findChildViewById(rootView, id);
      if (sTerlambat == null) {
        break missingId;
      }

      id = R.id.switchAccount;
      LinearLayout switchAccount = ViewBindings.findChildViewById(rootView, id);
      if (switchAccount == null) {
        break missingId;
      }

      id = R.id.tvAkun;
      TextView tvAkun = ViewBindings.findChildViewById(rootView, id);
      if (tvAkun == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvPemberitahuan;
      TextView tvPemberitahuan = ViewBindings.findChildViewById(rootView, id);
      if (tvPemberitahuan == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, even though every child was found.
      return new FragmentSettingBinding((RelativeLayout) rootView, changePass, lAkun, lFeedback,
          lPemberitahuan, llAchievements, llFavourites, llMyFriends, binding_loading, sAlpha,
          sFeedback, sKewajibanBayar, sLogout, sTerlambat, switchAccount, tvAkun, tvFeedback,
          tvPemberitahuan);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into a readable
    // name for the message, such as com.allaro:id/changePass.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from a layout missing a view must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
