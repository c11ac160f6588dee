package com.soldalix.bodyweightnote.mvp;

/**
 * What a screen offers its presenter.
 */
public interface IViewCallback {

    /**
     * An answer arrived: code is the server's code, name the request's name ("record/list", ...)
     * and data the answer bean, which is at least a BaseCallbackData.
     */
    void statusChange(int code, String name, Object data);

    /**
     * The request did not reach the server or its answer could not be read.
     */
    void showNetworkError(String msg);

    /**
     * Answers are handed to the screen only while this is true.
     */
    boolean isActive();
}
