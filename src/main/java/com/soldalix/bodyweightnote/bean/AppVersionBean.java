/*
 * Server answer carrying the newest app version. Gson fills it by field name and leaves null any
 * key the JSON lacks.
 */
package com.soldalix.bodyweightnote.bean;

/**
 * Answer of "appVersionUpdate": the latest version and where to download it.
 */
public class AppVersionBean extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * versionDesc is the text that describes the release; downloadUrl is where that version can be
     * fetched.
     */
    public static class DataBean {
        private String versionName;
        private String versionDesc;
        private String downloadUrl;

        public String getVersionName() {
            return versionName;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
