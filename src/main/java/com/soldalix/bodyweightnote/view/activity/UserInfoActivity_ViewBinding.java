/*
 * Binds the eleven view fields of UserInfoActivity to the views with matching ids, and nulls them
 * on unbind. The one-argument constructor searches the activity window's decor view. The
 * two-argument one accepts any root view, so the same ids must exist under that root. Each lookup
 * passes the field name, which describes the view when findRequiredViewAsType cannot find it or
 * finds it with another type.
 */
package com.soldalix.bodyweightnote.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soldalix.bodyweightnote.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which marks the binding as cleared.
   */
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.backBtnIV = Utils.findRequiredViewAsType(source, R.id.iv_back_btn, "field 'backBtnIV'", ImageView.class);
    target.titleACTV = Utils.findRequiredViewAsType(source, R.id.actv_title_content, "field 'titleACTV'", AppCompatTextView.class);
    target.headerLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_headerLabel, "field 'headerLabelTv'", TextView.class);
    target.userHeaderIv = Utils.findRequiredViewAsType(source, R.id.iv_user_info_header, "field 'userHeaderIv'", ImageView.class);
    target.nameLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_nameLabel, "field 'nameLabelTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_nameContent, "field 'userNameTv'", TextView.class);
    target.userPhoneNumberLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_phoneNumberLabel, "field 'userPhoneNumberLabelTv'", TextView.class);
    target.userPhoneNumberContentTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_phoneNumberContent, "field 'userPhoneNumberContentTv'", TextView.class);
    target.checkUpdateVersionLabelTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_checkUpdateLabel, "field 'checkUpdateVersionLabelTv'", TextView.class);
    target.checkUpdateVersionContentTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_checkUpdateContent, "field 'checkUpdateVersionContentTv'", TextView.class);
    target.logoutBtnTv = Utils.findRequiredViewAsType(source, R.id.tv_user_info_logoutBtn, "field 'logoutBtnTv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no references to its views after unbinding.
    target.backBtnIV = null;
    target.titleACTV = null;
    target.headerLabelTv = null;
    target.userHeaderIv = null;
    target.nameLabelTv = null;
    target.userNameTv = null;
    target.userPhoneNumberLabelTv = null;
    target.userPhoneNumberContentTv = null;
    target.checkUpdateVersionLabelTv = null;
    target.checkUpdateVersionContentTv = null;
    target.logoutBtnTv = null;
  }
}
