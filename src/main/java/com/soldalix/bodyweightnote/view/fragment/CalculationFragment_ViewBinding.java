/*
 * Binds the eight view fields of CalculationFragment to views in a root view, and clears them
 * again on unbind. The constructor looks up each id with ButterKnife's findRequiredViewAsType,
 * which fails with the quoted field name if a view is missing or of another type. unbind nulls the
 * same fields and the held target, so a second call throws instead of running twice.
 */
package com.soldalix.bodyweightnote.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.bodyweightnote.R;

public class CalculationFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null here marks the bindings as already cleared.
   */
  private CalculationFragment target;

  public CalculationFragment_ViewBinding(CalculationFragment target, View source) {
    this.target = target;

    target.backBtnIv = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleTv'", AppCompatTextView.class);
    target.bmiValueTv = Utils.findRequiredViewAsType(source, R.id.tv_calculation_bmiContent, "field 'bmiValueTv'", TextView.class);
    target.bodyStatusTv = Utils.findRequiredViewAsType(source, R.id.tv_calculation_bodyStatus, "field 'bodyStatusTv'", TextView.class);
    target.standardWeightTv = Utils.findRequiredViewAsType(source, R.id.tv_calculation_weightHeightStandard, "field 'standardWeightTv'", TextView.class);
    target.inputHeightEt = Utils.findRequiredViewAsType(source, R.id.et_calculation_heightContent, "field 'inputHeightEt'", EditText.class);
    target.inputWeightEt = Utils.findRequiredViewAsType(source, R.id.et_calculation_weightContent, "field 'inputWeightEt'", EditText.class);
    target.startCalculationTv = Utils.findRequiredViewAsType(source, R.id.tv_calculation_startCalculationBtn, "field 'startCalculationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CalculationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeated unbind fails at
    // the check above.
    this.target = null;

    target.backBtnIv = null;
    target.titleTv = null;
    target.bmiValueTv = null;
    target.bodyStatusTv = null;
    target.standardWeightTv = null;
    target.inputHeightEt = null;
    target.inputWeightEt = null;
    target.startCalculationTv = null;
  }
}
