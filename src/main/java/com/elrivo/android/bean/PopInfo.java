package com.elrivo.android.bean;

/**
 * 弹窗信息：popup 为 "true" 时弹出 msg，关闭时按 msgType 上报
 */
public class PopInfo {
    /**
     * Kept as a string; compare with "true", and expect null when absent.
     */
    private String popup;
    private String msg;
    private String msgType;

    public String getPopup() {
        return popup;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgType() {
        return msgType;
    }
}
