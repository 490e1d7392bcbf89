/*
 * Article template whose four text fields have getters only; check is the only value code can
 * change, to track selection in a list.
 */
package com.elrivo.android.bean;

/**
 * 文章模板：编号、标题、正文和分享地址；check 为列表中的选中状态
 */
public class NewsListBean extends BaseBean {
    private String id;
    private String title;
    private String text;
    private String shareUrl;
    /**
     * Defaults to false, so a new item starts unchecked.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
