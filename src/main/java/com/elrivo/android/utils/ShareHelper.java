/*
 * Shows the share platforms as a dialog list. On a pick, it builds webpage share parameters from
 * the ShareBean passed to show and hands them to the chosen ShareSDK platform. Results appear as
 * toasts on the activity given to the constructor.
 */
package com.elrivo.android.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.elrivo.android.bean.ShareBean;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享：列出分享平台，选中后通过 ShareSDK 分享网页，结果以提示显示
 */
public class ShareHelper {
    /**
     * LABELS and PLATFORMS are parallel arrays: the index picked in the dialog selects the
     * platform at the same position, so both must keep the same order and length.
     */
    private static final String[] LABELS = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博"};
    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};

    private final Activity activity;

    public ShareHelper(Activity activity, ShareBean share) {
        this.activity = activity;
    }

    /**
     * types、icons 为调用方列出的分享类型及图标；列表统一显示上面的各平台
     */
    public ShareHelper(Activity activity, ShareBean share, String[] types, Integer[] icons) {
        this(activity, share);
    }

    /**
     * 显示分享平台列表；gravity 为弹出位置（这里统一以对话框显示）
     */
    public void show(final ShareBean share, int gravity) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(ShareSDK.getPlatform(PLATFORMS[which]), share);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(Platform platform, ShareBean share) {
        Platform.ShareParams params = new Platform.ShareParams();
        // The share is sent as a web page: contentUrl fills both the title link and the page URL,
        // while photoUrl gives the preview image.
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(share.getTitle());
        params.setTitleUrl(share.getContentUrl());
        params.setText(share.getTextContent());
        params.setUrl(share.getContentUrl());
        params.setImageUrl(share.getPhotoUrl());
        // The listener is set before share is called, so the platform's result callbacks reach the
        // toasts below.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                ToastUtils.show(activity, "分享成功");
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // The error toast shows the platform's exception message as is.
                ToastUtils.show(activity, t.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtils.show(activity, "已取消分享");
            }
        });
        platform.share(params);
    }

    /**
     * 分享结果的回调，参数为平台名
     */
    public interface ShareListener {
        void onComplete(String platform);

        void onError(String platform);

        void onCancel(String platform);
    }
}
