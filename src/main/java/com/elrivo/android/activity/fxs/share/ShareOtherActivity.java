/*
 * Lets the user pick an article, write a message and share both to one social platform through
 * ShareSDK. The target platform name comes from the launching intent's extras, and the article
 * comes back from a picker started with request code 1009, which fills newsBean and the preview
 * views. The send button checks for an article and text, builds a fresh ShareBean, and
 * shareToPlatform turns it into per-platform parameters through buildShareParams before handing
 * them to the platform. ShareSDK reports results through platformActionListener, which forwards to
 * the optional shareListener and posts a message to messageCallback via UIHandler, with arg1
 * coding the outcome.
 */
package com.elrivo.android.activity.fxs.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.NewsListBean;
import com.elrivo.android.bean.ShareBean;
import com.elrivo.android.utils.ShareHelper;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.VersionUtil;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.widget.TitleView;
import com.mob.tools.utils.UIHandler;

import java.util.Arrays;
import java.util.HashMap;

public class ShareOtherActivity extends BaseActivity {

    private TitleView titleView;
    private EditText contentEdit;
    private Button sendButton;
    private View templateView;
    private View dataView;
    private ImageView deleteImage;
    private TextView titleText, typeText, companyText;

    /**
     * Set in initListeners and passed unchanged to ShareSDK.getPlatform and buildShareParams; it
     * stays null when the activity starts without extras.
     */
    private String platformName;

    private Context context;

    // 分享对象
    ShareBean shareBean;

    /**
     * Optional observer; each platformActionListener callback checks it for null before passing on
     * the platform name.
     */
    private ShareHelper.ShareListener shareListener;

    /**
     * Article chosen in the picker; null until a result arrives, and set back to null by the
     * delete icon, which the send check relies on.
     */
    private NewsListBean newsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_other;
    }

    @Override
    protected void initViews() {
        context = ShareOtherActivity.this;
        titleView = (TitleView) findViewById(R.id.view_title);
        contentEdit = (EditText) findViewById(R.id.edit_content);
        sendButton = (Button) findViewById(R.id.btn_send);
        templateView = findViewById(R.id.view_message_template);
        dataView = findViewById(R.id.view_data);
        deleteImage = (ImageView) findViewById(R.id.img_del);
        titleText = (TextView) findViewById(R.id.txt_title_wz);
        typeText = (TextView) findViewById(R.id.txt_type);
        companyText = (TextView) findViewById(R.id.txt_company);
    }

    @Override
    protected void loadData() {
        titleView.setTitle("分享推荐");
    }

    @Override
    protected void initListeners() {
        // With extras but no "INTENT_KEY_STRING" entry the name falls back to an empty string
        // rather than null.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            platformName = mBundle.getString("INTENT_KEY_STRING", "");
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg();
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                titleView.showInput(false);
                // An article with a non-empty id must be chosen first; otherwise a toast asks for
                // one and nothing is shared.
                if (newsBean == null || StringUtils.isEmpty(newsBean.getId())) {
                    ToastUtils.show(ShareOtherActivity.this, "请选择文章");
                    return;
                }
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    ToastUtils.show(ShareOtherActivity.this, "请输入您要发送的内容");
                    return;
                }
                // A new ShareBean on every tap, so values from an earlier send never carry over
                // into this one.
                shareBean = new ShareBean();
                shareBean.setPhotoUrl("https://mmbiz.qlogo.cn/mmbiz/M3APo8zNGHBjdSj0zBqfY2y1byacvJyW9vA0LHn9QMQRQ9m9tciae34VYEghkMj03QsoVbSQiaibt4LxSr5pgDTYw/0?wx_fmt=png");
                shareBean.setTextContent(contentEdit.getText().toString());
                // The title is read from the preview text that onActivityResult filled, not from
                // newsBean directly.
                shareBean.setTitle(titleText.getText().toString());
                // Articles without their own share URL fall back to a fixed site URL, so every
                // platform branch gets a non-null content URL.
                shareBean.setContentUrl(StringUtils.isEmpty(newsBean.getShareUrl()) ? "http://www.share.example/index.do" : newsBean.getShareUrl());
                // Both are empty strings; for Email the content id becomes the recipient address
                // in buildShareParams.
                shareBean.setContentId("");
                shareBean.setContentType("");
                shareToPlatform(platformName);
            }
        });

        templateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Request code 1009 must match the check in onActivityResult, or the picked
                // article is ignored.
                IntentUtils.startActivityForResult(ShareOtherActivity.this, SelectWzmbActivity.class, 1009);
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable str) {
                // Only changes the send button's look for empty or non-empty text; the click
                // handler still does its own validation.
                if (StringUtils.isEmpty(str.toString())) {
                    sendButton.setBackgroundResource(R.drawable.selector_blue_transport);
                    sendButton.setTextColor(getResources().getColor(R.color.font_blue));
                } else {
                    sendButton.setBackgroundResource(R.drawable.selector_blue_blue_round);
                    sendButton.setTextColor(getResources().getColor(R.color.font_white));
                }
            }
        });
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clearing newsBean makes the next send fail the article check until another
                // article is picked.
                newsBean = null;
                dataView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code leaves the current selection as it was.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            if (data.getExtras() != null) {
                // The picker returns the article as a Serializable under "datas"; a missing entry
                // leaves newsBean null and the preview hidden.
                newsBean = (NewsListBean) data.getExtras().getSerializable("datas");
                if (newsBean != null) {
                    dataView.setVisibility(View.VISIBLE);
                    titleText.setText(newsBean.getTitle());
                    // The article body is passed through StringUtils.toHtml and rendered with
                    // Html.fromHtml for the preview.
                    companyText.setText(Html.fromHtml(StringUtils.toHtml(newsBean.getText())));
                    typeText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each callback forwards the platform name to shareListener and then posts a Message whose
     * arg1 is 1 for complete, 2 for error or 3 for cancel, arg2 is the action code and obj is the
     * platform.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        public void onError(Platform platform, int action, Throwable t) {
            LogUtils.error(t);
            t.printStackTrace();

            if (shareListener != null) {
                shareListener.onError(platform.getName());
            }

            Message msg = new Message();
            msg.arg1 = 2;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, messageCallback);
        }

        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            if (shareListener != null) {
                shareListener.onComplete(platform.getName());
            }

            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, messageCallback);
        }

        public void onCancel(Platform platform, int action) {
            if (shareListener != null) {
                shareListener.onCancel(platform.getName());
            }

            Message msg = new Message();
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, messageCallback);
        }
    };

    /**
     * Maps a ShareSDK platform name to a label for status text; Email and any unlisted name give
     * an empty string.
     */
    private String getPlatformDisplayName(String platform) {
        String value = "";
        if (Wechat.NAME.equals(platform)) {
            value = context.getString(R.string.share_wechat);
        } else if (WechatMoments.NAME.equals(platform)) {
            value = context.getString(R.string.share_wechatmoments);
        } else if (QQ.NAME.equals(platform)) {
            value = "QQ";
        } else if (SinaWeibo.NAME.equals(platform)) {
            value = context.getString(R.string.share_sina);
        } else if (Twitter.NAME.equals(platform)) {
            value = "Twitter";
        } else if (Facebook.NAME.equals(platform)) {
            value = "Facebook";
        }
        return value;
    }

    // 处理分享的请求结果
    private Handler.Callback messageCallback = new Handler.Callback() {
        // Starts from the action description for arg2, then replaces it with the platform label
        // plus the start, fail or cancel string picked by arg1; returning false leaves the message
        // unmarked as handled.
        public boolean handleMessage(Message msg) {
            Platform platform = (Platform) msg.obj;
            String actionName = getActionDescription(msg.arg2);
            switch (msg.arg1) {
                case 1:
                    actionName = getPlatformDisplayName(platform.getName()) + context.getString(R.string.share_start);
                    break;
                case 2:
                    actionName = getPlatformDisplayName(platform.getName()) + context.getString(R.string.share_fail);

                    break;
                case 3:
                    actionName = getPlatformDisplayName(platform.getName()) + context.getString(R.string.share_cancel);
                    break;
            }
            return false;
        }
    };

    /**
     * Uses Facebook.ShareParams as one parameter object for every platform and fills it in the
     * branch matching the name. With no shareBean or an unmatched name the object is returned
     * empty.
     */
    private Facebook.ShareParams buildShareParams(String platform) {
        Facebook.ShareParams shareParams = new Facebook.ShareParams();

        try {
            if (shareBean != null) {
                if (QQ.NAME.equals(platform)) {
                    // QQ gets spaces replaced by underscores, e.g. "new product" becomes
                    // "new_product".
                    if (shareBean.getTextContent() != null) shareParams.setText(shareBean.getTextContent().contains(" ") ? shareBean.getTextContent().replaceAll(" ", "_") : shareBean.getTextContent());
                    if (shareBean.getTitle() != null) shareParams.setTitle(shareBean.getTitle());
                    // In every branch a local image path takes precedence over an image URL.
                    if (shareBean.getPhotoPath() != null) {// 先检测是否有图片在外部传入
                        shareParams.setImagePath(shareBean.getPhotoPath());
                    } else {// 检测在是否有图片的url
                        if (shareBean.getPhotoUrl() != null) shareParams.setImageUrl(shareBean.getPhotoUrl());
                    }
                    // For QQ the article link is sent as the title URL.
                    if (shareBean.getContentUrl() != null) shareParams.setTitleUrl(shareBean.getContentUrl());

                } else if (SinaWeibo.NAME.equals(platform)) {
                    // 在内容后面添加网址
                    String tex = "";
                    // Weibo text is built only when a title exists: title, newline, content, cut
                    // to its first 99 characters if longer than 100, then newline and URL. A
                    // 150-character title plus content becomes 99 characters followed by the link;
                    // without a title the text stays empty.
                    if (shareBean.getTitle() != null) {
                        tex = shareBean.getTitle();
                        if (shareBean.getTextContent() != null) {
                            tex += "\n" + shareBean.getTextContent();
                        }
                        if (!TextUtils.isEmpty(tex) && tex.length() > 100) {
                            tex = tex.substring(0, 99);
                        }
                        tex += "\n" + shareBean.getContentUrl();
                    }
                    shareParams.setText(tex);

                    if (shareBean.getPhotoPath() != null) {// 先检测是否有图片在外部传入
                        shareParams.setImagePath(shareBean.getPhotoPath());
                    } else {// 检测在是否有图片的url
                        if (shareBean.getPhotoUrl() != null) shareParams.setImageUrl(shareBean.getPhotoUrl());
                    }

                } else if (Twitter.NAME.equals(platform)) {
                    String tex = "";
                    if (shareBean.getTitle() != null) tex = shareBean.getTitle();
                    if (shareBean.getTextContent() != null) {
                        tex += "\n" + shareBean.getTextContent();
                        // Twitter text is cut to 50 characters when VersionUtil reports "zh" and
                        // 70 otherwise, only when content is present; the download line is
                        // appended after the cut, so it is never trimmed.
                        if (VersionUtil.getLanguage().equals("zh")) {
                            if (tex.length() > 50) tex = tex.substring(0, 50);
                        } else {
                            if (tex.length() > 70) tex = tex.substring(0, 70);
                        }
                    }

                    if (VersionUtil.getLanguage().equals("zh")) {
                        tex += "\n下载地址：http://www.xxxxx.com";
                    } else {
                        tex += "\nAPP Download address:http://www.xxxxx.com";
                    }

                    shareParams.setText(tex);

                    if (shareBean.getPhotoPath() != null) {// 先检测是否有图片在外部传入
                        String st = shareBean.getPhotoPath();
                        shareParams.setImagePath(st);
                    } else {// 检测在是否有图片的url
                        if (shareBean.getPhotoUrl() != null) {
                            // Twitter and Facebook get the remote URL converted by
                            // StringUtils.getLocalImagePath and passed as an image path, not as an
                            // image URL.
                            shareParams.setImagePath(StringUtils.getLocalImagePath(shareBean.getPhotoUrl()));
                        }
                    }
                } else if (Facebook.NAME.equals(platform)) {
                    // Facebook text is set only when both title and content are present, and
                    // always ends with the download line.
                    if (shareBean.getTitle() != null && shareBean.getTextContent() != null) {
                        String tex = shareBean.getTitle() + "\n" + shareBean.getTextContent() + "\n下载地址：http://www.xxxxx.com";
                        shareParams.setText(tex);
                    }
                    if (shareBean.getPhotoPath() != null) {// 先检测是否有图片在外部传入
                        shareParams.setImagePath(shareBean.getPhotoPath());
                    } else {// 检测在是否有图片的url
                        if (shareBean.getPhotoUrl() != null) {
                            shareParams.setImagePath(StringUtils.getLocalImagePath(shareBean.getPhotoUrl()));
                        }
                    }
                } else if (Wechat.NAME.equals(platform)) {
                    // 文字长度不能超过1024个字节
                    // 标题不能超过512个字节
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    if (shareBean.getTextContent() != null) {
                        String text = shareBean.getTextContent();
                        // Measured in bytes of the default charset; longer text keeps its first
                        // 1023 bytes, e.g. 2000 bytes become 1023 bytes decoded back to a String.
                        if (text.getBytes().length > 1024) {
                            text = new String(Arrays.copyOfRange(text.getBytes(), 0, 1023));
                        }
                        shareParams.setText(text);
                    }

                    if (shareBean.getTitle() != null) {
                        String title = shareBean.getTitle();
                        // Same byte cut for the title: more than 512 bytes keeps the first 511.
                        if (title.getBytes().length > 512) {
                            title = new String(Arrays.copyOfRange(title.getBytes(), 0, 511));
                        }
                        shareParams.setTitle(title);
                    }

                    if (shareBean.getPhotoPath() != null) {// 先检测是否有图片在外部传入
                        shareParams.setImagePath(shareBean.getPhotoPath());
                    } else {// 检测在是否有图片的url
                        if (shareBean.getPhotoUrl() != null) {
                            shareParams.setImageUrl(shareBean.getPhotoUrl());
                        } else {
                            // With neither a path nor a URL, the launcher icon bitmap is sent as
                            // image data.
                            shareParams.setImageData(((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());
                        }
                    }
                    if (shareBean.getContentUrl() != null) shareParams.setUrl(shareBean.getContentUrl());

                } else if (WechatMoments.NAME.equals(platform)) {
                    // 文字长度不能超过1024个字节
                    // 标题不能超过512个字节
                    shareParams.setShareType(Platform.SHARE_WEBPAGE);
                    if (shareBean.getTextContent() != null) {
                        String text = shareBean.getTextContent();
                        if (text.getBytes().length > 1024) {
                            text = new String(Arrays.copyOfRange(text.getBytes(), 0, 1023));
                        }
                        shareParams.setText(text);
                    }

                    if (shareBean.getTitle() != null) {
                        // Moments gets title and content joined by " | " as its title, then the
                        // same 512-byte cut.
                        String title = shareBean.getTitle() + " | " + shareBean.getTextContent();

                        if (title.getBytes().length > 512) {
                            title = new String(Arrays.copyOfRange(title.getBytes(), 0, 511));
                        }
                        shareParams.setTitle(title);
                    }

                    if (shareBean.getPhotoPath() != null) {// 先检测是否有图片在外部传入
                        shareParams.setImagePath(shareBean.getPhotoPath());
                    } else {// 检测在是否有图片的url
                        if (shareBean.getPhotoUrl() != null) {
                            shareParams.setImageUrl(shareBean.getPhotoUrl());
                        } else {
                            shareParams.setImageData(((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());
                        }
                    }
                    if (shareBean.getContentUrl() != null) shareParams.setUrl(shareBean.getContentUrl());

                } else if (Email.NAME.equals(platform)) {
                    if (shareBean.getTextContent() != null) shareParams.setText(shareBean.getTextContent());
                    if (shareBean.getTitle() != null) shareParams.setTitle(shareBean.getTitle());
                    // Email takes the content id as the address; the send button sets it to an
                    // empty string.
                    if (shareBean.getContentId() != null) shareParams.setAddress(shareBean.getContentId());

                    if (shareBean.getPhotoPath() != null) {// 先检测是否有图片在外部传入
                        shareParams.setImagePath(shareBean.getPhotoPath());
                    } else {// 检测在是否有图片的url
                        if (shareBean.getPhotoUrl() != null) {
                            shareParams.setImageUrl(shareBean.getPhotoUrl());
                        } else {
                            shareParams.setImageData(((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap());
                        }
                    }
                }
            }
        } catch (Exception exception) {
            // Any exception is printed and the parameters filled so far are still returned and
            // shared.
            exception.printStackTrace();
        }
        return shareParams;
    }

    /**
     * Turns a ShareSDK action code into text: codes 1 and 9 use localized strings, the other
     * listed codes fixed names, anything else "UNKNOWN".
     */
    public String getActionDescription(int action) {
        switch (action) {
            case 1:
                return context.getString(R.string.share_validation);
            case 2:
                return "ACTION_GETTING_FRIEND_LIST";
            case 5:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case 6:
                return "ACTION_FOLLOWING_USER";
            case 7:
                return "ACTION_TIMELINE";
            case 8:
                return "ACTION_USER_INFOR";
            case 9:
                return context.getString(R.string.share_of);
            default:
                return "UNKNOWN";
        }
    }

    /**
     * 分享
     *
     * @param platform
     */
    public void shareToPlatform(String platform) {
        // The SDK is initialized before the platform lookup on each share, and the listener is
        // attached before share() so results reach this activity.
        ShareSDK.initSDK(context);
        cn.sharesdk.framework.Platform sharePlatform = ShareSDK.getPlatform(platform);
        Facebook.ShareParams shareParams = buildShareParams(platform);
        sharePlatform.setPlatformActionListener(platformActionListener);
        sharePlatform.share(shareParams);
    }

}
