/*
 * Full-screen bottom sheet with a title, a unit label and a weight input fed by the in-layout
 * number keyboard instead of the system keyboard. Title and unit come from the constructor and can
 * be replaced by calling the chained setters and then build. The close icon notifies the
 * listener's cancel method, then clears the input, hides the keyboard and dismisses. A blank-area
 * tap does the same without notifying, and confirm only notifies, leaving the dialog open.
 */
package com.soldalix.bodyweightnote.view.custom.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.view.custom.IBtnClickListenerRecall;

/**
 * 底部 设定体重 弹框
 */
public class BottomSetWeightDialog extends Dialog {

  private Context mContext;
  private View placeHolderView;
  private TextView titleTv, weightUnitTv, confirmTv;
  private ImageView closeBtnIv;
  private EditText setContentEt;
  private SetWeightKeyboardView keyboardUtil;
  private IBtnClickListenerRecall mBtnClickListenerRecall;

  private String title = "";
  private String weightUnit = "";

  public BottomSetWeightDialog(Context context) {
    super(context, R.style.fullScreenThemeDialog1);
    initView(context, "", "");
  }

  public BottomSetWeightDialog(Context context, String title, String weightUnit) {
    super(context, R.style.fullScreenThemeDialog1);
    initView(context, title, weightUnit);
  }

  /**
   * 初始化Dialog视图UI
   */
  private void initView(Context context, String title, String weightUnit) {
    mContext = context;
    View popView = LayoutInflater.from(context).inflate(R.layout.layout_set_weight, null);
    setContentView(popView);

    placeHolderView = popView.findViewById(R.id.view_set_weight_placeHolder);
    titleTv = popView.findViewById(R.id.tv_set_weight_title);
    closeBtnIv = popView.findViewById(R.id.iv_set_weight_closeBtn);
    setContentEt = popView.findViewById(R.id.et_set_weight_inputContent);
    weightUnitTv = popView.findViewById(R.id.tv_set_weight_weightUnit);
    confirmTv = popView.findViewById(R.id.tv_set_weight_confirmBtn);

    try {
      if (keyboardUtil == null) {
        // The keyboard helper needs an Activity, so the context is cast to one; a failure is
        // caught and only logged.
        keyboardUtil = new SetWeightKeyboardView((Activity) context, popView);
      }
      keyboardUtil.setEditText(setContentEt);
    } catch (Exception e) {
      e.printStackTrace();
    }

    titleTv.setText(title);
    weightUnitTv.setText(weightUnit);


    initListener();

    if (getWindow() != null) {
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  private void initListener() {
    //点击空白处
    placeHolderView.setOnClickListener(v -> cancelHandler());
    // A tap on the field hides any system keyboard, so the custom keys are the only input.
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
    // Clearing the text before dismissing means the next show starts with an empty field.
    setContentEt.setText("");
    keyboardUtil.hideKeyboard();
    dismiss();
  }


  /**
   * Because this overload takes a String, it is chosen over Dialog's setTitle(CharSequence) for
   * String arguments. It only stores the value, and the title view changes when build is called.
   */
  public BottomSetWeightDialog setTitle(String title) {
    this.title = title;
    return this;
  }

  public BottomSetWeightDialog setWeightUnit(String unit) {
    this.weightUnit = unit;
    return this;
  }

  public BottomSetWeightDialog build() {
    titleTv.setText(title);
    weightUnitTv.setText(weightUnit);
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
}
