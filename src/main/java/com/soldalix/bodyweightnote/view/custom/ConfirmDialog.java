/*
 * Full-screen confirmation dialog with a message and two buttons that report clicks through an
 * optional IBtnClickListenerRecall. Cancel notifies the listener and then dismisses. Confirm only
 * notifies, so the okBtnClickListener handler decides when to close. The listener is read when a
 * click happens, so it can be set at any time before that.
 */
package com.soldalix.bodyweightnote.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldalix.bodyweightnote.R;

/**
 * 确认提示弹框
 */
public class ConfirmDialog extends Dialog {

  private Context mContext;
  private TextView contentInfoTv, cancelBtnTv, confirmBtnTv;
  private IBtnClickListenerRecall mBtnClickListenerRecall;

  public ConfirmDialog(Context context) {
    super(context, R.style.fullScreenThemeDialog1);
    initView(context, null);
  }

  public ConfirmDialog(Context context, String contentStr) {
    super(context, R.style.fullScreenThemeDialog1);
    initView(context, contentStr);
  }

  /**
   * 初始化Dialog视图UI
   */
  private void initView(Context context, String contentStr) {
    mContext = context;
    View popView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
    setContentView(popView);

    contentInfoTv = popView.findViewById(R.id.tv_dialog_confirm_content);
    cancelBtnTv = popView.findViewById(R.id.tv_dialog_confirm_cancelBtn);
    confirmBtnTv = popView.findViewById(R.id.tv_dialog_confirm_confirmBtn);

    // The one-argument constructor passes null here, which leaves the message empty.
    contentInfoTv.setText(contentStr);
    cancelBtnTv.setOnClickListener(v -> {
      if(mBtnClickListenerRecall != null){
        mBtnClickListenerRecall.cancelBtnClickListener();
      }
      this.dismiss();
    });
    confirmBtnTv.setOnClickListener(v -> {
      if(mBtnClickListenerRecall != null){
        mBtnClickListenerRecall.okBtnClickListener();
      }
    });

    // Stretches the window to full screen after the content is set; if there is no window, this
    // step is skipped.
    if(getWindow() != null){
      getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
  }

  public void setBtnClickListenerRecall(IBtnClickListenerRecall btnClickListenerRecall) {
    mBtnClickListenerRecall = btnClickListenerRecall;
  }
}
