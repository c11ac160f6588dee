package com.soldalix.bodyweightnote.bean;

/**
 * Fields every server answer carries; each answer bean extends it, so a failure can be read as one.
 */
public class BaseCallbackData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
