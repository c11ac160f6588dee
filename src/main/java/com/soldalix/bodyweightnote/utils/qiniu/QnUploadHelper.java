package com.soldalix.bodyweightnote.utils.qiniu;

import android.net.Uri;

import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.utils.UiUtils;

/**
 * Uploads images to Qiniu storage through the server named by R.string.server_url.
 */
public class QnUploadHelper {

    public interface UploadCallBack {
        void uploadSuccess(String key);

        void uploadProgress(String key, double percent);

        void uploadFail(String key, ResponseInfo info);
    }

    private static UploadManager sUploadManager;

    private static synchronized UploadManager getUploadManager() {
        if (sUploadManager == null) {
            Uri server = Uri.parse(UiUtils.getString(R.string.server_url));
            String host = server.getHost() + ":" + server.getPort();
            // Zone look-ups and upload logs go to the same server instead of Qiniu's own hosts.
            Config.preQueryHost = host;
            Config.isRecord = false;
            sUploadManager = new UploadManager(new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host}))
                    .useHttps(false)
                    .build());
        }
        return sUploadManager;
    }

    /**
     * Uploads the bytes under a key the server picks; the callbacks run on the main thread.
     */
    public static void uploadPic(byte[] data, String token, UploadCallBack callBack) {
        getUploadManager().put(data, null, token, (key, info, response) -> {
            if (info.isOK()) {
                callBack.uploadSuccess(response.optString("key"));
            } else {
                callBack.uploadFail(key, info);
            }
        }, new UploadOptions(null, null, false,
                (key, percent) -> callBack.uploadProgress(key, percent), null));
    }
}
