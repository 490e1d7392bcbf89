/*
 * Mutable share description filled through setters before sharing. photoPath has a getter but no
 * setter, so it stays null unless filled from outside the class; contentType has a setter but no
 * getter.
 */
package com.elrivo.android.bean;

/**
 * 分享内容：标题、文字、链接和图片
 */
public class ShareBean {
    /**
     * All fields start as null, and any that are never set stay null.
     */
    private String title;
    private String textContent;
    private String contentUrl;
    private String photoUrl;
    private String photoPath;
    /**
     * contentId can be read back after it is set; contentType cannot.
     */
    private String contentId;
    private String contentType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
