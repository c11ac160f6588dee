package com.soldalix.bodyweightnote.view.custom;

/**
 * Callbacks for a dialog's two buttons; each dialog decides whether it also dismisses.
 */
public interface IBtnClickListenerRecall {

  /**
   * 点击弹框 取消按钮回调方法
   */
  void cancelBtnClickListener();

  /**
   * 点击弹框 确定按钮回调方法
   */
  void okBtnClickListener();
}
