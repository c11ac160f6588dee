/*
 * Signs the user in through WeChat and stores the result as the app's login data. A tap on the
 * button asks WeChatSignIn for an auth code. Once the code arrives, a progress dialog is shown and
 * the presenter sends the code to "login". statusChange handles that answer: on code 200 it saves
 * the returned data, opens MainActivity and finishes. MainActivity's login check then passes, and
 * back does not return here.
 */
package com.soldalix.bodyweightnote.view.activity;

import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.base.BaseActivity;
import com.soldalix.bodyweightnote.bean.BaseCallbackData;
import com.soldalix.bodyweightnote.bean.LoginCallbackData;
import com.soldalix.bodyweightnote.mvp.IViewCallback;
import com.soldalix.bodyweightnote.mvp.presenter.BodyWeightNotePresentImpl;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.tencent.mm.opensdk.WeChatSignIn;

/**
 * Signs in with WeChat: the auth code goes to "login", and the answer is saved as the login data.
 */
public class WxLoginActivity extends BaseActivity<IViewCallback, BodyWeightNotePresentImpl> implements IViewCallback {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_wx_login;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_wx_login_btn).setOnClickListener(v -> WeChatSignIn.sendAuth(this, code -> {
            showCenterProgressDialog(true);
            mPresenter.login(code);
        }));
    }

    @Override
    protected BodyWeightNotePresentImpl setPresenter() {
        return new BodyWeightNotePresentImpl(this);
    }

    @Override
    public void statusChange(int code, String name, Object data) {
        if (CommonUtils.interfaceNameIsSame("login", name)) {
            showCenterProgressDialog(false);
            if (code == 200) {
                // On success the payload is a LoginCallbackData, and only its inner data object is
                // stored.
                CommonUtils.saveLoginDataToDb(this, ((LoginCallbackData) data).getData());
                openActivity(MainActivity.class);
                finish();
            } else {
                // Other codes show the server's message and keep this screen open for a retry.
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
        return !isFinishing();
    }
}
