/*
 * Collects free-text feedback and sends it through the shared presenter, with a centered progress
 * dialog blocking the screen until the result arrives. Submitting calls mPresenter.feedback, and
 * statusChange later receives the outcome. Only results tagged "feedback" are handled there: the
 * dialog is hidden, and on code 200 the text is cleared.
 */
package com.soldalix.bodyweightnote.view.activity;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.base.BaseActivity;
import com.soldalix.bodyweightnote.bean.BaseCallbackData;
import com.soldalix.bodyweightnote.mvp.IViewCallback;
import com.soldalix.bodyweightnote.mvp.presenter.BodyWeightNotePresentImpl;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.utils.UiUtils;
import com.soldalix.bodyweightnote.utils.statusbar.QMUIStatusBarHelper;

/**
 * Feedback screen. The presenter reports each result through statusChange, and funcName names the
 * request it belongs to.
 */
public class SuggestionActivity extends BaseActivity<IViewCallback, BodyWeightNotePresentImpl> implements IViewCallback {
    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.et_suggestion_content)
    EditText suggestionContentET;
    @BindView(R.id.actv_suggestion_submitBtn)
    AppCompatTextView submitBtnACTV;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Hides the soft keyboard before closing, so it does not stay open over the screen
        // underneath.
        backBtnIV.setOnClickListener(v -> {
            CommonUtils.hideInputSoftKey(this, suggestionContentET);
            finish();
        });
        titleACTV.setText(UiUtils.getString(R.string.Self_Label_Suggestion));
        submitBtnACTV.setOnClickListener(v -> {
            String content = suggestionContentET.getText().toString();
            // Empty text stops here with a toast and nothing is sent; text made only of spaces is
            // not empty and is sent.
            if (content.isEmpty()){
                showToast("请输入内容");
                return;
            }
            // The dialog shown here stays up until statusChange handles the "feedback" result.
            showCenterProgressDialog(true);
            mPresenter.feedback(content);
        });
    }

    @Override
    protected BodyWeightNotePresentImpl setPresenter() {
        return new BodyWeightNotePresentImpl(this);
    }

    @Override
    public void statusChange(int code, String funcName, Object data) {
        if (CommonUtils.interfaceNameIsSame("feedback", funcName)) {
            showCenterProgressDialog(false);
            if (code == 200) {
                suggestionContentET.setText("");
                showToast("您的宝贵已经已经提交成功,感谢您的反馈！");
            }else {
                // Any code other than 200 counts as failure, and data is cast to BaseCallbackData
                // to show its message.
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }

    @Override
    public void showNetworkError(String msg) {
        showToast(msg);
    }

    /**
     * Returns false once the activity is finishing, so callers can tell the screen is going away.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }
}
