/*
 * One row of the self tab's lists: an icon, a title, optional text and the screen the row opens.
 */
package com.soldalix.bodyweightnote.bean;

/**
 * One row of the self tab's lists.
 */
public class OtherViewItemBean {
    /**
     * A drawable resource id.
     */
    private int imgResId;
    private String title;
    private String content;
    /**
     * Raw Class; it fits an openActivity(Class) call on the base screens.
     */
    private Class activityClass;

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Class getActivityClass() {
        return activityClass;
    }

    public void setActivityClass(Class activityClass) {
        this.activityClass = activityClass;
    }
}
