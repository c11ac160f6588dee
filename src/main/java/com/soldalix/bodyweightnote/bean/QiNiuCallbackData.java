package com.soldalix.bodyweightnote.bean;

/**
 * Answer of "qiniu/token": data is the upload token.
 */
public class QiNiuCallbackData extends BaseCallbackData {
    private String data;

    public String getData() {
        return data;
    }
}
