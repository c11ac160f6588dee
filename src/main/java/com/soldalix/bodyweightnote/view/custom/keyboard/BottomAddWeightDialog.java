/*
 * Full-screen bottom sheet for entering a weight. It shows a month-day label, an up/down checkbox,
 * a unit label and an input fed by the in-layout number keyboard instead of the system one. The
 * constructor fills the views once; the chained setters only store values, and build copies them
 * onto the views. The close icon notifies the listener's cancel method, then clears the input,
 * hides the keyboard and dismisses. A tap on the blank area does the same without notifying, and
 * confirm only notifies.
 */
package com.soldalix.bodyweightnote.view.custom.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.view.custom.IBtnClickListenerRecall;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 添加体重数据弹窗
 */
public class BottomAddWeightDialog extends Dialog {

  private Context mContext;
  private View placeHolderView;
  private TextView timeTv, weightUnitTv, confirmTv;
  private ImageView closeBtnIv;
  private EditText setContentEt;
  private CheckBox weightStatusCb;
  private AddWeightKeyboardView keyboardUtil;
  private IBtnClickListenerRecall mBtnClickListenerRecall;

  /**
   * Constructor values, used by build when the matching setter was never called.
   */
  private String timeStr = "";
  private String weightUnitStr = "";
  private boolean isDownWeight;
  private String weightContentStr = "";

  public BottomAddWeightDialog(Context context) {
    super(context, R.style.fullScreenThemeDialog1);
    initView(context, "", false, "", "");
  }

  public BottomAddWeightDialog(Context context, String weightUnit) {
    super(context, R.style.fullScreenThemeDialog1);
    initView(context, "", false, "", weightUnit);
  }

  public BottomAddWeightDialog(Context context, String timeStr, boolean isDownWeight,
      String weightContent, String weightUnit) {
    super(context, R.style.fullScreenThemeDialog1);
    initView(context, timeStr, isDownWeight, weightContent, weightUnit);
  }

  /**
   * 初始化Dialog视图UI
   */
  private void initView(Context context, String timeStr, boolean isDownWeight, String weightContent,
      String weightUnit) {
    mContext = context;
    this.timeStr = timeStr;
    this.weightUnitStr = weightUnit;
    this.isDownWeight = isDownWeight;
    this.weightContentStr = weightContent;
    View popView = LayoutInflater.from(context).inflate(R.layout.layout_add_weight, null);
    setContentView(popView);

    placeHolderView = popView.findViewById(R.id.view_add_weight_placeHolder);
    timeTv = popView.findViewById(R.id.tv_add_weight_time);
    weightStatusCb = popView.findViewById(R.id.cb_add_weight_upOrDown);
    closeBtnIv = popView.findViewById(R.id.iv_add_weight_closeBtn);
    setContentEt = popView.findViewById(R.id.et_add_weight_inputContent);
    weightUnitTv = popView.findViewById(R.id.tv_add_weight_weightUnit);
    confirmTv = popView.findViewById(R.id.tv_add_weight_confirmBtn);

    weightStatusCb.setChecked(isDownWeight);

    try {
      // The keyboard helper is built on an Activity, so the context is cast to one; any failure
      // here is only logged and setup continues.
      if (keyboardUtil == null) {
        keyboardUtil = new AddWeightKeyboardView((Activity) context, popView);
      }
      keyboardUtil.setEditText(setContentEt);
    } catch (Exception e) {
      e.printStackTrace();
    }

    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    // An empty time shows today's month and day. Otherwise the time must match "yyyy-MM-dd HH:mm"
    // and is reformatted to the shorter month-day label.
    if (CommonUtils.isEmptyString(timeStr)) {
      String timeStrNow = dateFormat.format(new Date());
      timeTv.setText(timeStrNow);
    } else {
      try {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.getDefault());
        Date date = simpleDateFormat.parse(timeStr);
        if (date == null) {
          String timeStrNow = dateFormat.format(new Date());
          timeTv.setText(timeStrNow);
          return;
        }
        String timeStrNow = dateFormat.format(date);
        timeTv.setText(timeStrNow);
        // The initial weight is filled in only when a time was given and parsed; with an empty
        // time, weightContent is not used here.
        if (!CommonUtils.isEmptyString(weightContent)) {
          setContentEt.setText(weightContent);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    weightUnitTv.setText(weightUnitStr);

    initListener();

    if (getWindow() != null) {
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  private void initListener() {
    //点击空白处
    placeHolderView.setOnClickListener(v -> cancelHandler());
    // Tapping the field hides the system keyboard, so only the custom keys are used for input.
    setContentEt.setOnClickListener(v -> CommonUtils.hideInputSoftKey(mContext, setContentEt));
    //点击关闭图标
    closeBtnIv.setOnClickListener(v -> {
      if (mBtnClickListenerRecall != null) {
        mBtnClickListenerRecall.cancelBtnClickListener();
      }
      cancelHandler();
    });
    //点击确认按钮
    confirmTv.setOnClickListener(v -> {
      if (mBtnClickListenerRecall != null) {
        mBtnClickListenerRecall.okBtnClickListener();
      }
    });
  }

  private void cancelHandler() {
    // The input is cleared before dismissing, so a reopened dialog starts empty.
    setContentEt.setText("");
    keyboardUtil.hideKeyboard();
    dismiss();
  }


  /**
   * Each setter only stores its value; the views change only when build is called.
   */
  public BottomAddWeightDialog setTime(String time) {
    timeStr = time;
    return this;
  }

  public BottomAddWeightDialog setWeightUnit(String unit) {
    weightUnitStr = unit;
    return this;
  }

  public BottomAddWeightDialog setDownWeight(boolean downWeight) {
    isDownWeight = downWeight;
    return this;
  }

  public BottomAddWeightDialog setWeightContentStr(String content) {
    weightContentStr = content;
    return this;
  }

  /**
   * Pushes all four fields onto the views; timeTv gets the raw time text, not the "MM月dd日" form.
   */
  public BottomAddWeightDialog build() {
    timeTv.setText(timeStr);
    weightUnitTv.setText(weightUnitStr);
    weightStatusCb.setChecked(isDownWeight);
    setContentEt.setText(weightContentStr);
    return this;
  }

  public void setBtnClickListenerRecall(IBtnClickListenerRecall mBtnClickListenerRecall) {
    this.mBtnClickListenerRecall = mBtnClickListenerRecall;
  }

  /**
   * Returns the raw typed text with no numeric check; it is empty when nothing was entered.
   */
  public String getWeightContent() {
    if (setContentEt == null) {
      return "";
    }
    return setContentEt.getText().toString();
  }

  /**
   * Returns the view itself, so its checked state reflects the user's toggles rather than the
   * isDownWeight field.
   */
  public CheckBox getWeightStatusCb() {
    return weightStatusCb;
  }
}
