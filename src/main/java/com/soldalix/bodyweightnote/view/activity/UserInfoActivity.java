/*
 * Shows the signed-in user's avatar, nickname and app version, and lets the user change the
 * avatar, edit the nickname, check for a newer version or log out. Every server request goes
 * through the presenter, and statusChange dispatches each result on its funcName. A new avatar
 * takes several steps. onActivityResult keeps the picked path in photoFilePath and asks for an
 * upload token; the token result compresses and uploads the image; qnUploadCallBack stores the URL
 * in qiniuSaveUrl and sends "user/edit"; that result saves the URL into the stored login data.
 * haveDataChange records any edit so that leaving the screen can post an event.
 */
package com.soldalix.bodyweightnote.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.base.BaseActivity;
import com.soldalix.bodyweightnote.bean.AppVersionBean;
import com.soldalix.bodyweightnote.bean.BaseCallbackData;
import com.soldalix.bodyweightnote.bean.LoginCallbackData;
import com.soldalix.bodyweightnote.bean.QiNiuCallbackData;
import com.soldalix.bodyweightnote.mvp.IViewCallback;
import com.soldalix.bodyweightnote.mvp.presenter.BodyWeightNotePresentImpl;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.utils.LogUtil;
import com.soldalix.bodyweightnote.utils.UiUtils;
import com.soldalix.bodyweightnote.utils.eventbus.EventMessage;
import com.soldalix.bodyweightnote.utils.eventbus.GlobalEventBus;
import com.soldalix.bodyweightnote.utils.imageloaderutils.ImageLoadUtils;
import com.soldalix.bodyweightnote.utils.qiniu.QnUploadHelper;
import com.soldalix.bodyweightnote.utils.statusbar.QMUIStatusBarHelper;
import com.soldalix.bodyweightnote.view.custom.AppUpdateDialog;
import com.soldalix.bodyweightnote.view.custom.IBtnClickListenerRecall;
import com.qiniu.android.http.ResponseInfo;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UserInfoActivity extends BaseActivity<IViewCallback, BodyWeightNotePresentImpl> implements IViewCallback, View.OnClickListener {
    /**
     * Login data read from local storage; it is reloaded after a nickname edit and updated in
     * place with the new avatar URL.
     */
    private LoginCallbackData.DataBean loginDataBean;
    @BindView(R.id.iv_back_btn)
    ImageView backBtnIV;
    @BindView(R.id.actv_title_content)
    AppCompatTextView titleACTV;
    @BindView(R.id.tv_user_info_headerLabel)
    TextView headerLabelTv;
    @BindView(R.id.iv_user_info_header)
    ImageView userHeaderIv;
    @BindView(R.id.tv_user_info_nameLabel)
    TextView nameLabelTv;
    @BindView(R.id.tv_user_info_nameContent)
    TextView userNameTv;
    @BindView(R.id.tv_user_info_phoneNumberLabel)
    TextView userPhoneNumberLabelTv;
    @BindView(R.id.tv_user_info_phoneNumberContent)
    TextView userPhoneNumberContentTv;
    @BindView(R.id.tv_user_info_checkUpdateLabel)
    TextView checkUpdateVersionLabelTv;
    @BindView(R.id.tv_user_info_checkUpdateContent)
    TextView checkUpdateVersionContentTv;
    @BindView(R.id.tv_user_info_logoutBtn)
    TextView logoutBtnTv;
    /**
     * Path of the picked image, read by the token step and for the avatar preview, and reset to
     * empty after the avatar is saved.
     */
    private String photoFilePath = "";
    //保存七牛云返回的文件上传路径
    private String qiniuSaveUrl;
    /**
     * Set after a successful avatar save or a nickname edit result; backHandler posts event 114
     * only while it is true.
     */
    private boolean haveDataChange = false;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The event is posted before finish, as in onBackPressed, so both ways of leaving report
        // changes.
        backBtnIV.setOnClickListener(v -> {
            backHandler();
            finish();
        });
        titleACTV.setText(UiUtils.getString(R.string.UserInfo_Label_personInfo));
        // The installed version is shown with a V prefix, e.g. V1.2.0 for version name 1.2.0.
        String versionName = "V" + CommonUtils.getVersionName(this);
        checkUpdateVersionContentTv.setText(versionName);
        setUserInfo();
        initListener();
    }

    /**
     * Without saved login data only the default avatar is set, and the name keeps whatever the
     * layout shows.
     */
    private void setUserInfo() {
        loginDataBean = CommonUtils.getSaveLoginData(this);
        if (loginDataBean != null) {
            ImageLoadUtils.loadCircleImageWithUrl(this, loginDataBean.getUser_info().getAvatar(), R.drawable.ic_head_photo_default, userHeaderIv);
            userNameTv.setText(loginDataBean.getUser_info().getNickname());
        }else {
            userHeaderIv.setImageResource(R.drawable.ic_head_photo_default);
        }

        // The phone field always shows the bind prompt, whatever the login data holds.
        userPhoneNumberContentTv.setText(UiUtils.getString(R.string.UserInfo_Label_GoBind));
    }

    private void initListener() {
        // Label and value share one listener, so tapping either one runs the same case in onClick.
        headerLabelTv.setOnClickListener(this);
        userHeaderIv.setOnClickListener(this);

        nameLabelTv.setOnClickListener(this);
        userNameTv.setOnClickListener(this);

        userPhoneNumberLabelTv.setOnClickListener(this);

        checkUpdateVersionLabelTv.setOnClickListener(this);
        checkUpdateVersionContentTv.setOnClickListener(this);

        // Local login data is cleared only after the server replies with 200, in the "logout"
        // branch of statusChange.
        logoutBtnTv.setOnClickListener((v)->{
            showCenterProgressDialog(true);
            mPresenter.logout();
        });
    }

    @Override
    public void onBackPressed() {
        backHandler();
        super.onBackPressed();
    }

    private void backHandler() {
        if (haveDataChange){
            GlobalEventBus.getBus().post(new EventMessage(114));
        }
    }

    @Override
    protected BodyWeightNotePresentImpl setPresenter() {
        return new BodyWeightNotePresentImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image (request 202) is read through Matisse, taking the first selected path.
        if (requestCode == 202 && resultCode == RESULT_OK && data != null) {
            //获取图片路径
            photoFilePath = Matisse.obtainPathResult(data).get(0);
            if (CommonUtils.isEmptyString(photoFilePath)) {
                showToast("获取图片路径失败.");
            }else {
                //更新相机图库
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + photoFilePath));
                sendBroadcast(intent);
                // This dialog stays up through the token, compression and upload steps until an
                // upload failure, an image error or the "user/edit" result hides it.
                showCenterProgressDialog(true);
                mPresenter.qiNiuToken();
            }
        }else if (requestCode == 201 && resultCode == RESULT_OK) {
            // Request 201 is the nickname editor started from onClick; the new name is reloaded
            // from stored login data, not read from the result Intent.
            updateNickName();
        }
    }

    @Override
    public void statusChange(int code, String funcName, Object data) {
        // On 200 the image is decoded and compressed on the computation scheduler, and the bytes
        // are handed to the uploader on the main thread together with qnUploadCallBack.
        if (CommonUtils.interfaceNameIsSame("qiniu/token", funcName)) {
            if (code == 200) {
                String qnUploadToken = ((QiNiuCallbackData) data).getData();
                Observable.just(photoFilePath)
                        .map(s-> CommonUtils.compressImage(BitmapFactory.decodeFile(s)))
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<byte[]>() {
                            // Kept so the subscription can be disposed when it ends with an error
                            // or completes.
                            Disposable mDisposable;
                            @Override
                            public void onSubscribe(Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(byte[] bytes) {
                                QnUploadHelper.uploadPic(bytes, qnUploadToken, qnUploadCallBack);
                            }

                            @Override
                            public void onError(Throwable e) {
                                mDisposable.dispose();
                                // showNetworkError also hides the progress dialog left up by the
                                // avatar flow.
                                showNetworkError("图片处理失败.");
                            }

                            @Override
                            public void onComplete() {
                                mDisposable.dispose();
                            }
                        });
            }else {
                LogUtil.i("获取七牛云token失败.");
                showCenterProgressDialog(false);
                showToast(((BaseCallbackData) data).getMsg());
            }
        }else if (CommonUtils.interfaceNameIsSame("user/edit", funcName)) {
            showCenterProgressDialog(false);
            if (code == 200) {
                // On success the new URL is written into the cached login data and persisted; the
                // avatar preview then loads the local file rather than qiniuSaveUrl.
                haveDataChange = true;
                loginDataBean.getUser_info().setAvatar(qiniuSaveUrl);
                //更新本地服务器图片路径
                CommonUtils.saveLoginDataToDb(this, loginDataBean);
                ImageLoadUtils.loadCircleImageWithUrl(this, photoFilePath, 0, userHeaderIv);
                photoFilePath = "";
                showToast("头像修改成功");
            }else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        }else if (CommonUtils.interfaceNameIsSame("logout", funcName)) {
            showCenterProgressDialog(false);
            if (code == 200) {
                CommonUtils.clearLoginData(this);
                // Success opens the login screen and returns RESULT_OK to the caller before this
                // screen finishes.
                openActivity(WxLoginActivity.class);
                setResult(RESULT_OK);
                finish();
            }else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        }else if (CommonUtils.interfaceNameIsSame("appVersionUpdate", funcName)) {
            showCenterProgressDialog(false);
            // This branch takes code 2000 as success, unlike the 200 checked for the other
            // requests.
            if (code == 2000) {
                AppVersionBean appVersionBean = (AppVersionBean) data;
                // Versions are compared part by part as integers, a missing part counting as 0. For
                // example, "1.3.0" is newer than "1.2.10", which is newer than "1.2.9".
                String[] localVersionParts = CommonUtils.getVersionName(this).split("\\.");
                String[] newVersionParts = appVersionBean.getData().getVersionName().split("\\.");
                // versionCompare turns positive when the server version is newer, and the loop
                // stops at the first differing part. For local 1.2 and server 1.2.1, parts 1 and 2
                // tie, and the third part compares 1 with the missing 0, giving 1.
                int versionCompare = 0;
                for (int i = 0; versionCompare == 0 && i < Math.max(localVersionParts.length, newVersionParts.length); i++) {
                    versionCompare = Integer.compare(i < newVersionParts.length ? Integer.parseInt(newVersionParts[i]) : 0,
                            i < localVersionParts.length ? Integer.parseInt(localVersionParts[i]) : 0);
                }
                String downLoadUrl = appVersionBean.getData().getDownloadUrl();
                // The upgrade dialog appears only for a newer version with a non-empty download
                // URL; otherwise the label reports the app as up to date.
                if (versionCompare > 0){
                    if (CommonUtils.isEmptyString(downLoadUrl)){
                        checkUpdateVersionLabelTv.setText(UiUtils.getString(R.string.Main_Label_AlreadyNewVersion));
                    }else {
                        showUpgradeDialog(appVersionBean.getData());
                    }
                }else {
                    checkUpdateVersionLabelTv.setText(UiUtils.getString(R.string.Main_Label_AlreadyNewVersion));
                }
            }else {
                showToast(((BaseCallbackData) data).getMsg());
            }
        }
    }

    /**
     * OK opens the download URL with an ACTION_VIEW intent, so whichever app handles the link does
     * the download; both buttons dismiss the dialog.
     */
    private void showUpgradeDialog(AppVersionBean.DataBean data) {
        AppUpdateDialog appUpdateDialog = new AppUpdateDialog();
        appUpdateDialog.show(data.getVersionName(), data.getVersionDesc(), getSupportFragmentManager(), new IBtnClickListenerRecall() {
            @Override
            public void cancelBtnClickListener() {
                appUpdateDialog.dismiss();
            }

            @Override
            public void okBtnClickListener() {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(data.getDownloadUrl()));
                startActivity(intent);
                appUpdateDialog.dismiss();
            }
        });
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

    /**
     * Sends the uploaded image URL as the avatar field; the reply arrives in statusChange as
     * "user/edit".
     */
    private void sendEditCmd(String imageUrl) {
        showCenterProgressDialog(true);
        mPresenter.userEdit("avatar", imageUrl);
    }


    /*更新七牛云回调*/
    private QnUploadHelper.UploadCallBack qnUploadCallBack = new QnUploadHelper.UploadCallBack() {
        @Override
        public void uploadSuccess(String s) {
            LogUtil.i("uploadSuccess() key = " + s);
            qiniuSaveUrl = "http://img-cdn.example/" + s;
            // A null or empty key counts as a failed upload and ends the flow with the dialog
            // hidden.
            if (s == null || s.isEmpty()) {
                showCenterProgressDialog(false);
                showToast(UiUtils.getString(R.string.Common_Msg_PicUploadFail));
            }else {
                sendEditCmd(qiniuSaveUrl);
            }
        }

        @Override
        public void uploadProgress(String s, double v) {
            LogUtil.i("uploadProgress() key = " + s + "; percent = " + v);
        }

        @Override
        public void uploadFail(String s, ResponseInfo responseInfo) {
            LogUtil.i("uploadFail() key = " + s + "; info = " + responseInfo);
            showCenterProgressDialog(false);
            showToast(UiUtils.getString(R.string.Common_Msg_PicUploadFail));
        }
    };


    /**
     * Marks the screen as changed whenever the editor returns RESULT_OK, even if the name is the
     * same.
     */
    private void updateNickName() {
        haveDataChange = true;
        loginDataBean = CommonUtils.getSaveLoginData(this);
        if (loginDataBean != null) {
            userNameTv.setText(loginDataBean.getUser_info().getNickname());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_info_headerLabel:
            case R.id.iv_user_info_header:
                CommonUtils.showTakePictureAndAlbumDialogNew(this);
                break;
            case R.id.tv_user_info_nameLabel:
            case R.id.tv_user_info_nameContent:
                // Passes the editor's title and the current name under these two keys; code 201
                // routes its result back to updateNickName.
                Bundle bundle = new Bundle();
                bundle.putString("sendEditTitleKey", "昵称编辑");
                bundle.putString("sendEditContentKey", userNameTv.getText().toString());
                openActivityForResult(EditUserInfoActivity.class, bundle, 201);
                break;
            case R.id.tv_user_info_checkUpdateContent:
            case R.id.tv_user_info_checkUpdateLabel:
                // The result is handled in the "appVersionUpdate" branch of statusChange, which
                // hides this dialog.
                showCenterProgressDialog(true);
                mPresenter.appVersionUpdate("tizhongxiaoji");
                break;
        }
    }
}
