/*
 * Wires the dialog activity's view fields to views found by id in a source tree, and clears them
 * again. Construction looks each view up and fails if any is missing or has the wrong type. unbind
 * nulls the same fields, so it must follow binding and may run only once.
 */
package com.soldalix.bodyweightnote.view.custom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.bodyweightnote.R;

public class BottomSelectDialogActivity_ViewBinding implements Unbinder {
  private BottomSelectDialogActivity target;

  public BottomSelectDialogActivity_ViewBinding(BottomSelectDialogActivity target) {
    // With no source given, views are searched in the activity window's decor view, so the
    // activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public BottomSelectDialogActivity_ViewBinding(BottomSelectDialogActivity target, View source) {
    this.target = target;

    target.cancelBtnLayout = Utils
        .findRequiredViewAsType(source, R.id.include_bottom_dialog_cancelBtn, "field 'cancelBtnLayout'", RelativeLayout.class);
    target.cancelBtnTV = Utils
        .findRequiredViewAsType(source, R.id.tv_bottom_dialog_item, "field 'cancelBtnTV'", TextView.class);
    target.mapAddressContentTV = Utils
        .findRequiredViewAsType(source, R.id.tv_bottom_dialog_addressContent, "field 'mapAddressContentTV'", TextView.class);
    target.placeHolderView = Utils
        .findRequiredView(source, R.id.view_bottom_dialog_placeHolder, "field 'placeHolderView'");
  }

  @Override
  public void unbind() {
    BottomSelectDialogActivity target = this.target;
    // A second unbind call throws, because the first one already nulled the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cancelBtnLayout = null;
    target.cancelBtnTV = null;
    target.mapAddressContentTV = null;
    target.placeHolderView = null;
  }
}
