/*
 * Runs as a full-screen bottom selection sheet that lists the labels in CommonUtils.SELECTITEMS
 * and returns the user's choice to the activity that started it. The take-picture label checks the
 * camera permission, launches a capture app that writes into a timestamped file, and returns that
 * file's path as photoFilePath. The album label checks the read permission, opens a picker and
 * returns the resolved path of the chosen image. Labels not matched by any branch are returned as
 * clickItemName. Tapping the empty area or the cancel row, or any non-OK result from a launched
 * app, finishes the sheet without setting a result.
 */
package com.soldalix.bodyweightnote.view.custom;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.utils.LogUtil;
import com.soldalix.bodyweightnote.utils.UiUtils;
import com.soldalix.bodyweightnote.view.adapter.DialogItemAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BottomSelectDialogActivity extends Activity {

    @BindView(R.id.view_bottom_dialog_placeHolder)
    View placeHolderView;
    @BindView(R.id.tv_bottom_dialog_item)
    TextView cancelBtnTV;
    @BindView(R.id.include_bottom_dialog_cancelBtn)
    RelativeLayout cancelBtnLayout;
    @BindView(R.id.tv_bottom_dialog_addressContent)
    TextView mapAddressContentTV;

    private RecyclerView selectItemContentRV;
    private File captureFile;
    private File cropFile;
    private File rootFile;

    private static final int REQUEST_PERMISSION_CAMERA = 1;
    private static final int REQUEST_PERMISSION_ALBUM = 2;
    private static final int CROP_REQUEST_CODE = 3;
    /**
     * Folder under the external storage root that holds captured photos; the take-picture branch
     * of the click listener creates it on demand.
     */
    public static final String PIC_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/LockElectricity";

    /**
     * Optional intent extra; when present, the sheet shows this text in place of the cancel row.
     */
    private String mapAddressContent = null;
    private DialogItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_item_select);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Binding needs the layout set above, and init then uses the bound views.
        ButterKnife.bind(this);
        init();
        // After a restart the camera's result still needs the file it was told to write.
        String captureFilePath = savedInstanceState == null ? null : savedInstanceState.getString("captureFile");
        if (captureFilePath != null) {
            captureFile = new File(captureFilePath);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set only once takePhoto has run; onCreate restores it so that onActivityResult can still
        // return the capture path.
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getAbsolutePath());
        }
    }

    private void init() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mapAddressContent = bundle.getString("mapAddressContent");
        }

        selectItemContentRV = findViewById(R.id.rv_bottom_dialog_content);

        // Shows the static shared list directly, so the click listener reads the same list by
        // position; onDestroy empties it.
        mAdapter = new DialogItemAdapter(CommonUtils.SELECTITEMS);
        mAdapter.setOnItemClickListener(dialogItemClickListener);
        selectItemContentRV.setAdapter(mAdapter);
        selectItemContentRV.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(UiUtils.getDrawable(R.drawable.bg_rv_gray_divider_1px));
        selectItemContentRV.addItemDecoration(dividerItemDecoration);

        cancelBtnTV.setText(UiUtils.getString(R.string.Common_Label_Cancel));
        // Both the cancel label and the placeholder area close the sheet without setting a result.
        cancelBtnTV.setOnClickListener(view -> finish());
        placeHolderView.setOnClickListener(view -> finish());

        if (mapAddressContent != null) {
            mapAddressContentTV.setText(mapAddressContent);
            mapAddressContentTV.setVisibility(View.VISIBLE);
            cancelBtnLayout.setVisibility(View.GONE);
        } else {
            mapAddressContentTV.setVisibility(View.GONE);
            cancelBtnLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs, then compares the current grant state; callers run it only from API 23, where
     * Activity.checkSelfPermission exists.
     */
    private boolean checkPermission(String permission) {
        LogUtil.i("checkPermission() permission = " + permission);
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    // 用户响应回调方法，类似于startActivityForResult()、onActivityResult()；
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult() requestCode = " + requestCode);
        //requestCode：应用程序自己定义的用来标识每个权限请求的值
        //permissions：权限
        //grantResults 权限授予状态，数组对应于permissions数组

        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // Counts as granted only when no entry is denied; an empty result array leaves it
            // true.
            boolean hasPermission = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermission = false;
                    break;
                }
            }

            if (hasPermission) {
                takePhoto();
            } else {
                Toast.makeText(BottomSelectDialogActivity.this, "相机授权失败请进入设置界面开启权限！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_ALBUM) {
            // Same all-granted check as in the camera branch, then opens the picker.
            boolean hasPermission = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasPermission = false;
                    break;
                }
            }

            if (hasPermission) {
                choosePhoto();
            } else {
                Toast.makeText(BottomSelectDialogActivity.this, "相册授权失败请进入设置界面开启权限！", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 根据Uri返回文件绝对路径
     * 兼容了file:///开头的 和 content://开头的情况
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // Returns null for a null uri, an unhandled scheme, an empty cursor or a result without
        // the DATA column. File uris and uris without a scheme yield their path unchanged.
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Needs rootFile set beforehand, which the take-picture click branch does. It returns silently
     * when external storage is not mounted, and any exception shows a failure toast.
     */
    private void takePhoto() {
        try {
            //判断sdcad是否可用
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                return;
            }

            //存储照片的文件
            String fileName = String.valueOf(System.currentTimeMillis());
            // Named from the current milliseconds, so a value of 123 gives le_cap_123.jpg;
            // captureFile keeps the file for onActivityResult.
            captureFile = new File(rootFile, "le_cap_" + fileName + ".jpg");

            if (!captureFile.exists()) {
                try {
                    captureFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // With EXTRA_OUTPUT set, the capture app writes the full image to this uri rather than
            // returning it in the result intent.
            Uri photoUri = CommonUtils.getUriFromFile(this, captureFile);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7以上版本
                // From API 24 the intent also carries a write grant flag for the uri; both
                // branches set the same output extra.
                intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }

            // When no app answers ACTION_IMAGE_CAPTURE, nothing is launched and the sheet stays
            // open. The permission constant doubles as the activity request code, and
            // onActivityResult matches on it.
            if (hasCamera()) {
                startActivityForResult(intent, REQUEST_PERMISSION_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(BottomSelectDialogActivity.this, "拍照失败！", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean hasCamera() {
        return getPackageManager().queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("image/*");
        // REQUEST_PERMISSION_ALBUM also serves as the activity request code.
        startActivityForResult(intent, REQUEST_PERMISSION_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as backing out of the camera or the picker, closes the sheet
        // without setting a result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PERMISSION_CAMERA://相机
                    // captureFile comes from takePhoto or, after a restart, from the saved state.
                    callbackPhotoFilePath(captureFile.getAbsolutePath());
                    break;
                case REQUEST_PERMISSION_ALBUM://相册
                    // The picker returns a uri, and getRealFilePath turns it into a path, which
                    // may be null.
                    callbackPhotoFilePath(getRealFilePath(this, data.getData()));
                    break;
                case CROP_REQUEST_CODE://裁剪后保存图片
                    // cropFile is set in cropPhoto before its intent starts; saveImage re-encodes
                    // that file in place before its path is returned.
                    String cropFilePath = cropFile.getAbsolutePath();
                    saveImage(cropFilePath);
                    callbackPhotoFilePath(cropFilePath);
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Hands the path back under photoFilePath with RESULT_OK and closes the sheet.
     */
    private void callbackPhotoFilePath(String filePath) {
        Intent intent = new Intent();
        intent.putExtra("photoFilePath", filePath);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void cropPhoto(Uri uri) {
        String fileName = String.valueOf(System.currentTimeMillis());
        cropFile = new File(rootFile, "le_crop_" + fileName + ".jpg");

        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);

        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    public String saveImage(String imgPath) {
        //判断sdcad是否可用
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            return null;
        }

        // Decodes the image at imgPath and writes it as a JPEG at quality 100 into cropFile.
        // Returns cropFile's path, or null when storage is not mounted or the write throws.
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);

        String path = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(cropFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            fileOutputStream.flush();
            fileOutputStream.close();

            path = cropFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared list so stale labels never carry over to the next launch; a
        // recreation for a configuration change keeps it for the new instance.
        if (!isChangingConfigurations()) {
            CommonUtils.SELECTITEMS.clear();
        }
    }

    /**
     * Finds the tapped label in CommonUtils.SELECTITEMS by position and compares it with localized
     * strings, so the list must hold labels built from the same string resources.
     */
    private BaseQuickAdapter.OnItemClickListener dialogItemClickListener = (adapter, view, position) -> {
        String takePicture = UiUtils.getString(R.string.Common_Label_TakePicture);
        String album = UiUtils.getString(R.string.Common_Label_Album);
        String baiduMap = UiUtils.getString(R.string.MapView_Label_BaiduMap);
        String gaodeMap = UiUtils.getString(R.string.MapView_Label_GaodeMap);
        String tencentMerchant = UiUtils.getString(R.string.MapView_Label_TencentMerchant);
        String clickItem = CommonUtils.SELECTITEMS.get(position);
        if (clickItem.equals(takePicture)) {
            // Sets rootFile and creates the folder, both of which takePhoto relies on.
            rootFile = new File(PIC_PATH);
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

            // Below API 23 permissions are granted at install, so the capture starts directly.
            // From API 23 a missing grant is requested, and onRequestPermissionsResult resumes the
            // flow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android M
                if (checkPermission(Manifest.permission.CAMERA)) {
                    takePhoto();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}//权限
                            , REQUEST_PERMISSION_CAMERA);
                }
            } else {
                takePhoto();
            }

        } else if (clickItem.equals(album)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android M
                // Reading the picked image needs READ_MEDIA_IMAGES from API 33, before that
                // READ_EXTERNAL_STORAGE.
                String readPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
                if (checkPermission(readPermission)) {
                    choosePhoto();
                } else {
                    requestPermissions(new String[]{readPermission}//权限
                            , REQUEST_PERMISSION_ALBUM);
                }
            } else {
                choosePhoto();
            }
        } else if (clickItem.equals(baiduMap)) {
        } else if (clickItem.equals(gaodeMap)) {
        } else if (clickItem.equals(tencentMerchant)) {
        } else {
            // Labels that no branch above matched are handed back to the caller under
            // clickItemName.
            Intent intent = new Intent();
            intent.putExtra("clickItemName", clickItem);
            setResult(RESULT_OK, intent);
            finish();
        }
    };
}
