/*
 * Shows the progresspop layout in a dialog with the progressDialog style. An optional tip text is
 * hidden when it is absent, and its colour can be changed after construction.
 */
package com.soldalix.bodyweightnote.view.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soldalix.bodyweightnote.R;

/**
 * 自定义加载动画
 */
public class CenterProgressDialog extends Dialog {

  private Context mContext;
  private TextView contentInfoTv;

  public CenterProgressDialog(Context context) {
    super(context, R.style.progressDialog);
    initView(context, null);
  }

  public CenterProgressDialog(Context context, String tipsStr) {
    super(context, R.style.progressDialog);
    initView(context, tipsStr);
  }

  /**
   * 初始化弹框视图UI
   */
  private void initView(Context context, String tipsStr) {
    mContext = context;
    View popView = LayoutInflater.from(context).inflate(R.layout.progresspop, null);
    setContentView(popView);

    contentInfoTv = popView.findViewById(R.id.progress_txt);
    // A null or empty tip sets the text view to GONE, so it takes no space and only the progress
    // content shows.
    if (tipsStr == null || tipsStr.equals("")) {
      contentInfoTv.setVisibility(View.GONE);
    } else {
      contentInfoTv.setVisibility(View.VISIBLE);
      contentInfoTv.setText(tipsStr);
    }
  }


  /**
   * colorId is a colour resource id, not a colour value; it is resolved through the context given
   * at construction.
   */
  public void setTextColor(int colorId) {
    if (contentInfoTv != null) {
      contentInfoTv.setTextColor(mContext.getResources().getColor(colorId));
    }
  }
}
