/*
 * Lets the user edit one text value, sent to the server as the "nickname" field, and keeps the
 * saved login data in step with it. The save button trims the input, shows a progress dialog and
 * asks the presenter for "user/edit". statusChange then receives the answer and closes the dialog.
 * On code 200 it writes the same nickname into the stored login data before returning RESULT_OK. A
 * server error or network error ends as a toast and leaves the screen open for another try.
 */
package com.soldalix.bodyweightnote.view.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.base.BaseActivity;
import com.soldalix.bodyweightnote.bean.BaseCallbackData;
import com.soldalix.bodyweightnote.bean.LoginCallbackData;
import com.soldalix.bodyweightnote.mvp.IViewCallback;
import com.soldalix.bodyweightnote.mvp.presenter.BodyWeightNotePresentImpl;
import com.soldalix.bodyweightnote.utils.CommonUtils;

/**
 * Edits the nickname given in "sendEditContentKey" under the title "sendEditTitleKey"; a saved
 * change is written into the login data and returns RESULT_OK.
 */
public class EditUserInfoActivity extends BaseActivity<IViewCallback, BodyWeightNotePresentImpl> implements IViewCallback {

    private EditText contentEt;
    /**
     * Set on each save tap and read again in statusChange, so the stored login data gets exactly
     * the value that was sent.
     */
    private String newNickname;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.actv_title_content)).setText(getIntent().getStringExtra("sendEditTitleKey"));
        contentEt = findViewById(R.id.et_edit_user_info_content);
        contentEt.setText(getIntent().getStringExtra("sendEditContentKey"));
        findViewById(R.id.tv_edit_user_info_saveBtn).setOnClickListener(v -> {
            newNickname = contentEt.getText().toString().trim();
            // A blank or all-space entry is refused here with a toast, and no request is made.
            if (newNickname.isEmpty()) {
                showToast("请输入内容");
                return;
            }
            showCenterProgressDialog(true);
            mPresenter.userEdit("nickname", newNickname);
        });
    }

    @Override
    protected BodyWeightNotePresentImpl setPresenter() {
        return new BodyWeightNotePresentImpl(this);
    }

    @Override
    public void statusChange(int code, String name, Object data) {
        // The callback may carry answers to other requests; only "user/edit" is handled and the
        // rest are ignored.
        if (CommonUtils.interfaceNameIsSame("user/edit", name)) {
            showCenterProgressDialog(false);
            if (code == 200) {
                LoginCallbackData.DataBean loginData = CommonUtils.getSaveLoginData(this);
                // With no saved login data the server change still counts as success, but nothing
                // is written locally.
                if (loginData != null) {
                    loginData.getUser_info().setNickname(newNickname);
                    CommonUtils.saveLoginDataToDb(this, loginData);
                }
                setResult(RESULT_OK);
                finish();
            } else {
                // On any code other than 200 the payload is read as BaseCallbackData for its
                // message.
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String msg) {
        showCenterProgressDialog(false);
        showToast(msg);
    }

    @Override
    public boolean isActive() {
        // Reports false from the moment finish() has been called.
        return !isFinishing();
    }
}
