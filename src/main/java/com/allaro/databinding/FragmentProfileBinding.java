/*
 * Binds the profile screen's views: a floating button, an image, three text views, seven linear
 * layouts and an included loading overlay wrapped in its own binding. inflate creates the view
 * tree under an optional parent and passes it to bind, which fetches each child by id in
 * declaration order and builds the binding only when all thirteen are found. The first absent id
 * stops the lookups and becomes the message of a NullPointerException, so later ids are never
 * checked.
 */
package com.allaro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.allaro.R;

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton fabProfile;

  @NonNull
  public final ImageView ivProfile;

  /**
   * Not a raw view but the binding of the included loading layout; its root view is reached
   * through loading.getRoot().
   */
  @NonNull
  public final LayoutLoadingBinding loading;

  /**
   * pGeneral and plGeneral are separate fields with separate ids, and bind looks up each one on
   * its own.
   */
  @NonNull
  public final LinearLayout pGeneral;

  @NonNull
  public final TextView pNis;

  @NonNull
  public final TextView pNisn;

  @NonNull
  public final TextView pUserName;

  @NonNull
  public final LinearLayout plAlamat;

  @NonNull
  public final LinearLayout plDataDiri;

  @NonNull
  public final LinearLayout plDataOrangTua;

  @NonNull
  public final LinearLayout plGeneral;

  @NonNull
  public final LinearLayout plKelengkapanSiswa;

  @NonNull
  public final LinearLayout plLainlain;

  private FragmentProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton fabProfile, @NonNull ImageView ivProfile,
      @NonNull LayoutLoadingBinding loading, @NonNull LinearLayout pGeneral, @NonNull TextView pNis,
      @NonNull TextView pNisn, @NonNull TextView pUserName, @NonNull LinearLayout plAlamat,
      @NonNull LinearLayout plDataDiri, @NonNull LinearLayout plDataOrangTua,
      @NonNull LinearLayout plGeneral, @NonNull LinearLayout plKelengkapanSiswa,
      @NonNull LinearLayout plLainlain) {
    this.rootView = rootView;
    this.fabProfile = fabProfile;
    this.ivProfile = ivProfile;
    this.loading = loading;
    this.pGeneral = pGeneral;
    this.pNis = pNis;
    this.pNisn = pNisn;
    this.pUserName = pUserName;
    this.plAlamat = plAlamat;
    this.plDataDiri = plDataDiri;
    this.plDataOrangTua = plDataOrangTua;
    this.plGeneral = plGeneral;
    this.plKelengkapanSiswa = plKelengkapanSiswa;
    this.plLainlain = plLainlain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params; the view is attached below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if fabProfile through pGeneral resolve but pNis does not, id is left at
    // R.id.pNis, the break jumps past the return, and the message reads "Missing required view
    // with ID: com.allaro:id/pNis", because getResourceName returns package, type and entry.
    missingId: {
      id = R.id.fabProfile;
      FloatingActionButton fabProfile = ViewBindings.findChildViewById(rootView, id);
      if (fabProfile == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Wrapping happens right after the loading view is found, so a loading root of the wrong
      // type throws in LayoutLoadingBinding.bind, before pGeneral is looked up.
      LayoutLoadingBinding binding_loading = LayoutLoadingBinding.bind(loading);

      id = R.id.pGeneral;
      LinearLayout pGeneral = ViewBindings.findChildViewById(rootView, id);
      if (pGeneral == null) {
        break missingId;
      }

      id = R.id.pNis;
      TextView pNis = ViewBindings.findChildViewById(rootView, id);
      if (pNis == null) {
        break missingId;
      }

      id = R.id.pNisn;
      TextView pNisn = ViewBindings.findChildViewById(rootView, id);
      if (pNisn == null) {
        break missingId;
      }

      id = R.id.pUserName;
      TextView pUserName = ViewBindings.findChildViewById(rootView, id);
      if (pUserName == null) {
        break missingId;
      }

      id = R.id.plAlamat;
      LinearLayout plAlamat = ViewBindings.findChildViewById(rootView, id);
      if (plAlamat == null) {
        break missingId;
      }

      id = R.id.plDataDiri;
      LinearLayout plDataDiri = ViewBindings.findChildViewById(rootView, id);
      if (plDataDiri == null) {
        break missingId;
      }

      id = R.id.plDataOrangTua;
      LinearLayout plDataOrangTua = ViewBindings.findChildViewById(rootView, id);
      if (plDataOrangTua == null) {
        break missingId;
      }

      id = R.id.plGeneral;
      LinearLayout plGeneral = ViewBindings.findChildViewById(rootView, id);
      if (plGeneral == null) {
        break missingId;
      }

      id = R.id.plKelengkapanSiswa;
      LinearLayout plKelengkapanSiswa = ViewBindings.findChildViewById(rootView, id);
      if (plKelengkapanSiswa == null) {
        break missingId;
      }

      id = R.id.plLainlain;
      LinearLayout plLainlain = ViewBindings.findChildViewById(rootView, id);
      if (plLainlain == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; the root is cast to RelativeLayout only
      // here, after every lookup has succeeded.
      return new FragmentProfileBinding((RelativeLayout) rootView, fabProfile, ivProfile,
          binding_loading, pGeneral, pNis, pNisn, pUserName, plAlamat, plDataDiri, plDataOrangTua,
          plGeneral, plKelengkapanSiswa, plLainlain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
