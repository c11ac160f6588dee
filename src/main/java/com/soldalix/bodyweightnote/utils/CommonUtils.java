package com.soldalix.bodyweightnote.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.soldalix.bodyweightnote.bean.LoginCallbackData;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /**
     * Labels shown by BottomSelectDialogActivity; fill it before each launch.
     */
    public static final List<String> SELECTITEMS = new ArrayList<>();

    private static final String SAVE_LOGIN_DATA_KEY = "saveLoginData";
    /**
     * Compressed avatars are made smaller until they fit in this many bytes.
     */
    private static final int MAX_IMAGE_BYTES = 200 * 1024;

    public static void hideInputSoftKey(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Tells whether an answer's request name is the one a screen waits for.
     */
    public static boolean interfaceNameIsSame(String interfaceName, String funcName) {
        return interfaceName.equals(funcName);
    }

    /**
     * The app's versionName, e.g. "1.0.0".
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static LoginCallbackData.DataBean getSaveLoginData(Context context) {
        String json = SharedPreferencesUtil.getString(context, SAVE_LOGIN_DATA_KEY, null);
        return json == null ? null : new Gson().fromJson(json, LoginCallbackData.DataBean.class);
    }

    public static void saveLoginDataToDb(Context context, LoginCallbackData.DataBean data) {
        SharedPreferencesUtil.putString(context, SAVE_LOGIN_DATA_KEY, new Gson().toJson(data));
    }

    public static void clearLoginData(Context context) {
        SharedPreferencesUtil.remove(context, SAVE_LOGIN_DATA_KEY);
    }

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * JPEG bytes of the bitmap, at lower quality until they fit in MAX_IMAGE_BYTES.
     */
    public static byte[] compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_IMAGE_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Opens the image picker; the picked path comes back to the activity's onActivityResult as 202.
     */
    public static void showTakePictureAndAlbumDialogNew(Activity activity) {
        Matisse.from(activity).choose(MimeType.ofImage()).forResult(202);
    }

    public static <T> void listAddAllAvoidNPE(List<T> list, List<T> data) {
        if (list != null && data != null) {
            list.addAll(data);
        }
    }

    public static <T> void listAddAvoidNull(List<T> list, T item) {
        if (list != null && item != null) {
            list.add(item);
        }
    }

    /**
     * Turns a weight in 斤 into kg with one decimal, e.g. "130.0" gives "65.0"; text that is no
     * number is given back as it is.
     */
    public static String getKgUnitWeight(String weight) {
        try {
            return new DecimalFormat("0.0").format(Double.parseDouble(weight) / 2);
        } catch (NumberFormatException | NullPointerException e) {
            return weight;
        }
    }

    public static Uri getUriFromFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
