/*
 * Covers the smaller screens: the about page, the contact text and the invitation share. It also
 * covers the bottom select dialog through its plain, album, camera and outside-tap paths. The
 * select dialog takes its items from the shared static list CommonUtils.SELECTITEMS, which the
 * tests fill just before launching it. It reports back through its result code and the
 * "clickItemName" or "photoFilePath" extras. Permissions, external storage and a camera activity
 * are set up on the Robolectric shadows. This lets the tests reach the dialog's result paths.
 */
package com.soldalix.bodyweightnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.view.activity.AboutActivity;
import com.soldalix.bodyweightnote.view.activity.ContactServiceActivity;
import com.soldalix.bodyweightnote.view.activity.ShareActivity;
import com.soldalix.bodyweightnote.view.custom.BottomSelectDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestBase {

    @Test
    public void aboutShowsTheBundledPage() {
        AboutActivity about = launch(AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.actv_title_content));
        // The about page loads its HTML from the app's assets, checked through the last URL the
        // WebView was given.
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) about.findViewById(R.id.pwv_about_content)).getLastLoadedUrl());
    }

    @Test
    public void contactServiceShowsTheContactText() {
        ContactServiceActivity contact = launch(ContactServiceActivity.class);
        assertEquals(contact.getString(R.string.Self_Msg_ContactContent), text(contact, R.id.tv_text_page_content));
    }

    @Test
    public void inviteSharesTheInvitationText() {
        ShareActivity share = launch(ShareActivity.class);
        click(share.findViewById(R.id.tv_text_page_actionBtn));
        // The chooser wraps the real intent, which is read back from its EXTRA_INTENT extra.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(share.getString(R.string.Self_Msg_InviteContent), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private BottomSelectDialogActivity openSelectDialog(String... items) {
        // Filled before launch so the dialog finds its items when it opens; the list is appended
        // to here, not cleared.
        CommonUtils.SELECTITEMS.addAll(Arrays.asList(items));
        return launch(BottomSelectDialogActivity.class);
    }

    private void tapItem(BottomSelectDialogActivity dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.rv_bottom_dialog_content);
        // Positions count the list's laid-out children, so the tapped item must be on screen.
        click(list.getChildAt(position));
    }

    @Test
    public void selectDialogReturnsAPlainLabel() {
        BottomSelectDialogActivity dialog = openSelectDialog("男", "女");
        tapItem(dialog, 1);
        assertTrue(dialog.isFinishing());
        // A plain label tap returns RESULT_OK with the tapped text, which is the second item for
        // position 1.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("女", shadowOf(dialog).getResultIntent().getStringExtra("clickItemName"));
    }

    @Test
    public void selectDialogAlbumReturnsThePickedPath() {
        // The media permission is granted beforehand, so the test does not depend on a permission
        // prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        BottomSelectDialogActivity dialog = openSelectDialog("拍照", "相册");
        tapItem(dialog, 1);
        ShadowActivity.IntentForResult pick = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = new File(dialog.getCacheDir(), "picked.jpg");
        // The picked item is a file URI under the cache directory, and the dialog must return that
        // file's absolute path.
        shadowOf(dialog).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(image.getAbsolutePath(), shadowOf(dialog).getResultIntent().getStringExtra("photoFilePath"));
    }

    @Test
    public void selectDialogCameraReturnsTheCaptureFileAfterARecreation() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // PIC_PATH is fixed when the class first loads, which may be under an earlier test's storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(BottomSelectDialogActivity.PIC_PATH).getParentFile().toPath());
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves to a
        // handler.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        BottomSelectDialogActivity dialog = openSelectDialog("拍照", "相册");
        tapItem(dialog, 0);
        ShadowActivity.IntentForResult capture = shadowOf(dialog).getNextStartedActivityForResult();
        // The capture target URI is read before the recreation, to compare with the file reported
        // afterwards.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The result arrives in a new instance, so both the item list and the capture file must
        // survive through the saved state.
        dialog = recreate(dialog);
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.rv_bottom_dialog_content)).getAdapter().getItemCount());
        shadowOf(dialog).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        File photo = new File(shadowOf(dialog).getResultIntent().getStringExtra("photoFilePath"));
        assertTrue(photo.exists());
        // The photo file must exist and must map back to the same URI the camera was given.
        assertEquals(output, CommonUtils.getUriFromFile(dialog, photo));
    }

    @Test
    public void selectDialogClosesOnATapOutside() {
        BottomSelectDialogActivity dialog = openSelectDialog("男");
        click(dialog.findViewById(R.id.view_bottom_dialog_placeHolder));
        assertTrue(dialog.isFinishing());
        // A tap on the placeholder outside the list closes the dialog with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
    }
}
