/*
 * Robolectric tests of UserInfoActivity, opened the way MainActivity's self tab opens it: the
 * avatar click's intent-for-result is captured and the screen is launched with it. Results are
 * handed back through receiveResult for the avatar pick and the nickname editor. In the logout
 * test, UserInfoActivity's result goes to MainActivity through the saved opened intent. The
 * version checks restart BackendServer on port 8765 with another latest version to steer its
 * answer.
 */
package com.soldalix.bodyweightnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.soldalix.backend.BackendServer;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.view.activity.EditUserInfoActivity;
import com.soldalix.bodyweightnote.view.activity.MainActivity;
import com.soldalix.bodyweightnote.view.activity.UserInfoActivity;
import com.soldalix.bodyweightnote.view.activity.WxLoginActivity;
import com.soldalix.bodyweightnote.view.custom.AppUpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest extends AppTestBase {
    private MainActivity main;
    /**
     * The intent main started for the user info screen. The logout test uses it to hand userInfo's
     * result back to main.
     */
    private ShadowActivity.IntentForResult opened;
    private UserInfoActivity userInfo;

    /** Opens the user info screen from the self tab's avatar. */
    @Before
    public void openFromSelfTab() {
        main = loginAndOpenMain();
        click(main.findViewById(R.id.rb_main_tabSelf));
        click(main.findViewById(R.id.iv_fragment_self_useHead));
        opened = shadowOf(main).getNextStartedActivityForResult();
        userInfo = launch(UserInfoActivity.class, opened.intent);
    }

    @Test
    public void showsNameAndVersion() {
        assertEquals("微信用户", text(userInfo, R.id.tv_user_info_nameContent));
        assertEquals("V1.0.0", text(userInfo, R.id.tv_user_info_checkUpdateContent));
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        click(userInfo.findViewById(R.id.tv_user_info_headerLabel));
        ShadowActivity.IntentForResult pick = shadowOf(userInfo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // 202 is the request code for the image pick; 201, below, is the one for the nickname
        // editor.
        assertEquals(202, pick.requestCode);
        File image = new File(userInfo.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 64 by 64 PNG, so decoding succeeds and the upload has bytes.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the file URI as the pick result starts decoding and uploading.
        shadowOf(userInfo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitFor(() -> "头像修改成功".equals(toast()));
        String avatar = CommonUtils.getSaveLoginData(userInfo).getUser_info().getAvatar();
        assertTrue(avatar.startsWith("http://img-cdn.example/"));
        // The part after the CDN prefix is the key under which BackendServer stored the upload, so
        // a non-empty entry shows the bytes arrived.
        byte[] uploaded = server.getUpload(avatar.substring("http://img-cdn.example/".length()));
        assertTrue(uploaded.length > 0);
    }

    @Test
    public void undecodablePickedAvatarShowsAnErrorAndHidesProgress() throws Exception {
        // Decoding fails on invalid data, as it does on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        click(userInfo.findViewById(R.id.tv_user_info_headerLabel));
        ShadowActivity.IntentForResult pick = shadowOf(userInfo).getNextStartedActivityForResult();
        File notAnImage = new File(userInfo.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAnImage)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        shadowOf(userInfo).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notAnImage)));
        waitFor(() -> "图片处理失败.".equals(toast()));
        // The latest dialog, here the progress indicator, must be closed once the failure is
        // reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editedNicknameIsSavedShownAndReachesTheSelfTab() {
        click(userInfo.findViewById(R.id.tv_user_info_nameLabel));
        ShadowActivity.IntentForResult edit = shadowOf(userInfo).getNextStartedActivityForResult();
        assertEquals(201, edit.requestCode);
        EditUserInfoActivity editor = launch(EditUserInfoActivity.class, edit.intent);
        assertEquals("昵称编辑", text(editor, R.id.actv_title_content));
        assertEquals("微信用户", text(editor, R.id.et_edit_user_info_content));
        ((TextView) editor.findViewById(R.id.et_edit_user_info_content)).setText(" ");
        click(editor.findViewById(R.id.tv_edit_user_info_saveBtn));
        assertEquals("请输入内容", toast());
        ((TextView) editor.findViewById(R.id.et_edit_user_info_content)).setText("小明");
        click(editor.findViewById(R.id.tv_edit_user_info_saveBtn));
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals("小明", CommonUtils.getSaveLoginData(editor).getUser_info().getNickname());

        // Handing RESULT_OK back to userInfo makes it show the new name, and going back then shows
        // the name on the self tab too.
        shadowOf(userInfo).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals("小明", text(userInfo, R.id.tv_user_info_nameContent));
        click(userInfo.findViewById(R.id.iv_back_btn));
        assertEquals("小明", text(main, R.id.tv_fragment_self_useName));
    }

    @Test
    public void newerVersionOffersTheDownload() throws Exception {
        server.stop();
        // A new server on the same port, 8765, announces 1.0.1, which is newer than the V1.0.0
        // shown.
        server = new BackendServer(8765, "1.0.1");
        server.start();
        click(userInfo.findViewById(R.id.tv_user_info_checkUpdateLabel));
        waitFor(() -> userInfo.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog") != null);
        AppUpdateDialog dialog = (AppUpdateDialog) userInfo.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog");
        // Runs the pending show transaction so that requireView has the dialog's view.
        userInfo.getSupportFragmentManager().executePendingTransactions();
        assertEquals("发现新版本 V1.0.1", ((TextView) dialog.requireView().findViewById(R.id.tv_app_update_version)).getText().toString());
        click(dialog.requireView().findViewById(R.id.tv_app_update_okBtn));
        Intent view = shadowOf(userInfo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // This is the downloadUrl BackendServer builds from its own address, its app name and the
        // latest version.
        assertEquals("http://127.0.0.1:8765/download/tizhongxiaoji-1.0.1.apk", view.getDataString());
    }

    @Test
    public void sameOrOlderVersionSaysAlreadyLatest() throws Exception {
        click(userInfo.findViewById(R.id.tv_user_info_checkUpdateContent));
        waitFor(() -> "已是最新版本".equals(text(userInfo, R.id.tv_user_info_checkUpdateLabel)));

        server.stop();
        // 0.9.10 is older than 1.0.0 and must not open the update dialog either.
        server = new BackendServer(8765, "0.9.10");
        server.start();
        ((TextView) userInfo.findViewById(R.id.tv_user_info_checkUpdateLabel)).setText("");
        click(userInfo.findViewById(R.id.tv_user_info_checkUpdateContent));
        waitFor(() -> "已是最新版本".equals(text(userInfo, R.id.tv_user_info_checkUpdateLabel)));
        assertNull(userInfo.getSupportFragmentManager().findFragmentByTag("AppUpdateDialog"));
    }

    @Test
    public void logoutClearsLoginOpensLoginAndClosesMain() {
        click(userInfo.findViewById(R.id.tv_user_info_logoutBtn));
        waitFor(userInfo::isFinishing);
        assertNull(CommonUtils.getSaveLoginData(userInfo));
        assertEquals(WxLoginActivity.class.getName(), shadowOf(userInfo).getNextStartedActivity().getComponent().getClassName());
        // Passing userInfo's result code to main through the saved intent is what makes main
        // finish.
        shadowOf(main).receiveResult(opened.intent, shadowOf(userInfo).getResultCode(), null);
        assertTrue(main.isFinishing());
    }
}
