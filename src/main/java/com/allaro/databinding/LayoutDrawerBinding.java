/*
 * Binds the side drawer: a close icon, a constraint container, a selected-item container and ten
 * text views. It has only bind and no inflate; ActivityMainBinding calls it on the drawer view it
 * finds in the main layout. bind fetches all thirteen children in declaration order and throws on
 * the first missing id, and that exception surfaces through the enclosing binding's bind call.
 */
package com.allaro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.allaro.R;

public final class LayoutDrawerBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so the drawer's root must be a LinearLayout; the cast in bind enforces
   * this.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeDrawer;

  @NonNull
  public final ConstraintLayout constrainList;

  @NonNull
  public final TextView materi;

  @NonNull
  public final TextView peringkatKelas;

  @NonNull
  public final TextView raporAkhir;

  @NonNull
  public final TextView raporInternal;

  @NonNull
  public final TextView raporMingguan;

  @NonNull
  public final TextView raporProyek;

  @NonNull
  public final TextView raporQuranic;

  @NonNull
  public final TextView raporSisipan;

  @NonNull
  public final TextView raporTP;

  @NonNull
  public final RelativeLayout rlViewSelected;

  @NonNull
  public final TextView tugas;

  /**
   * Takes views only; bind passes them in the same order as the fields, so adding a child means
   * changing the fields, this signature and the call in bind together.
   */
  private LayoutDrawerBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeDrawer,
      @NonNull ConstraintLayout constrainList, @NonNull TextView materi,
      @NonNull TextView peringkatKelas, @NonNull TextView raporAkhir,
      @NonNull TextView raporInternal, @NonNull TextView raporMingguan,
      @NonNull TextView raporProyek, @NonNull TextView raporQuranic, @NonNull TextView raporSisipan,
      @NonNull TextView raporTP, @NonNull RelativeLayout rlViewSelected, @NonNull TextView tugas) {
    this.rootView = rootView;
    this.closeDrawer = closeDrawer;
    this.constrainList = constrainList;
    this.materi = materi;
    this.peringkatKelas = peringkatKelas;
    this.raporAkhir = raporAkhir;
    this.raporInternal = raporInternal;
    this.raporMingguan = raporMingguan;
    this.raporProyek = raporProyek;
    this.raporQuranic = raporQuranic;
    this.raporSisipan = raporSisipan;
    this.raporTP = raporTP;
    this.rlViewSelected = rlViewSelected;
    this.tugas = tugas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes an already inflated view, such as the included drawer found by ActivityMainBinding.bind,
   * and does no inflating itself.
   */
  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: with raporTP absent, the ten lookups before it succeed, id is left at
    // R.id.raporTP, rlViewSelected and tugas are never looked up, and the thrown message names
    // raporTP.
    missingId: {
      id = R.id.closeDrawer;
      ImageView closeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (closeDrawer == null) {
        break missingId;
      }

      id = R.id.constrainList;
      ConstraintLayout constrainList = ViewBindings.findChildViewById(rootView, id);
      if (constrainList == null) {
        break missingId;
      }

      id = R.id.materi;
      TextView materi = ViewBindings.findChildViewById(rootView, id);
      if (materi == null) {
        break missingId;
      }

      id = R.id.peringkatKelas;
      TextView peringkatKelas = ViewBindings.findChildViewById(rootView, id);
      if (peringkatKelas == null) {
        break missingId;
      }

      id = R.id.raporAkhir;
      TextView raporAkhir = ViewBindings.findChildViewById(rootView, id);
      if (raporAkhir == null) {
        break missingId;
      }

      id = R.id.raporInternal;
      TextView raporInternal = ViewBindings.findChildViewById(rootView, id);
      if (raporInternal == null) {
        break missingId;
      }

      id = R.id.raporMingguan;
      TextView raporMingguan = ViewBindings.findChildViewById(rootView, id);
      if (raporMingguan == null) {
        break missingId;
      }

      id = R.id.raporProyek;
      TextView raporProyek = ViewBindings.findChildViewById(rootView, id);
      if (raporProyek == null) {
        break missingId;
      }

      id = R.id.raporQuranic;
      TextView raporQuranic = ViewBindings.findChildViewById(rootView, id);
      if (raporQuranic == null) {
        break missingId;
      }

      id = R.id.raporSisipan;
      TextView raporSisipan = ViewBindings.findChildViewById(rootView, id);
      if (raporSisipan == null) {
        break missingId;
      }

      id = R.id.raporTP;
      TextView raporTP = ViewBindings.findChildViewById(rootView, id);
      if (raporTP == null) {
        break missingId;
      }

      id = R.id.rlViewSelected;
      RelativeLayout rlViewSelected = ViewBindings.findChildViewById(rootView, id);
      if (rlViewSelected == null) {
        break missingId;
      }

      id = R.id.tugas;
      TextView tugas = ViewBindings.findChildViewById(rootView, id);
      if (tugas == null) {
        break missingId;
      }

      // The cast runs only after every child resolves; a root of another type throws
      // ClassCastException even when all ids are present.
      return new LayoutDrawerBinding((LinearLayout) rootView, closeDrawer, constrainList, materi,
          peringkatKelas, raporAkhir, raporInternal, raporMingguan, raporProyek, raporQuranic,
          raporSisipan, raporTP, rlViewSelected, tugas);
    }
    // When this runs inside ActivityMainBinding.bind, the exception names a drawer id, not one of
    // the main layout's own ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
