/*
 * Shows a referral page whose rule text and title depend on the "INTENT_KEY_TYPE" extra, and lets
 * the user share the currently shown template to WeChat, WeChat Moments, QQ, QZone or Sina Weibo,
 * or pass it to an SMS screen. The type is read in initListeners, and loadData then fetches share
 * templates in the background. On success each template URL becomes one ImageView page in the card
 * pager, so the templates list and the pager pages share the same index. A share click copies the
 * template at the pager's current index into shareBean through fillShareContent, and share turns
 * it into platform-specific ShareParams. ShareSDK results arrive at platformListener, are posted
 * to messageCallback on the UI thread, and are shown as a toast.
 */
package com.elrivo.android.activity.fxs;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrivo.android.R;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.fxs.share.ShareSMSActivity;
import com.elrivo.android.adapter.CardPagerAdapter;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.ShareBean;
import com.elrivo.android.bean.ShareTemplateBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.glide.ImageLoader;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.ViewPager4ScrollView;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 推荐会员页面
 *
 */
public class RecommendActivity extends BaseActivity
        implements View.OnClickListener {

    private TitleView titleView;
    private TextView rulesView;
    private Context context;
    //推荐规则文案
    private String vipRuleText = "当您每成功推荐一位付费会员，平台将给您最少奖励2400元，最高3400元，推荐越多，奖金越多，奖金无上限。";
    /**
     * Used when type is anything but "1", including when no type extra was passed.
     */
    private String agentRuleText = "当您每成功推荐一位代理商，你最高可以获得奖励1360元，\n推荐越多，获奖概率越大，奖金无上限";
    //分享信息
    private ShareBean shareBean = new ShareBean();
    //分享模板
    private ArrayList<ShareTemplateBean> templates = new ArrayList<>();
    //dialog
    private CustomDialog shareDialog;
    /**
     * Stays null until loadTemplates gets a result; reloadPage and CardPagerAdapter both need it
     * to be created first.
     */
    private ArrayList<ImageView> imageViews;
    private TextView ruleDetailView;
    private TextView wechatView;
    private TextView friendsView;
    private TextView qqView;
    private Button moreButton;
    private ViewPager4ScrollView viewPager;
    /**
     * Stays null when the intent has no extras, which selects the agent wording in loadData.
     */
    private String type;
    /**
     * Routes every option of the bottom share dialog to onClick, where each view id is mapped to a
     * platform or action.
     */
    private void bindDialogViews(View view) {
        LinearLayout linearCancel = (LinearLayout) view.findViewById(R.id.linear_cancel);
        TextView tvWechat = (TextView) view.findViewById(R.id.tv_diaolog_recommend_wechat);
        TextView tvQQ = (TextView) view.findViewById(R.id.tv_diaolog_recommend_qq);
        TextView tvFriends = (TextView) view.findViewById(R.id.tv_diaolog_recommend_freinds);
        TextView tvSina = (TextView) view.findViewById(R.id.tv_diaolog_recommend_sina);
        TextView tvQQSpace = (TextView) view.findViewById(R.id.tv_diaolog_recommend_qq_spance);
        TextView tvMessage = (TextView) view.findViewById(R.id.tv_diaolog_recommend_message);

        linearCancel.setOnClickListener(this);
        tvWechat.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvFriends.setOnClickListener(this);
        tvSina.setOnClickListener(this);
        tvQQSpace.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
    }

    /**
     * Fetches the templates for the current type off the UI thread; the callback is built with a
     * wait message and a true flag. Both callbacks keep imageViews and templates the same length,
     * so fillShareContent and the SMS option can always index templates with the pager position.
     */
    private void loadTemplates() {
        TaskExecutor.execute(new TaskCallback(this,
                getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                return ApiClient.getShareTemplates(RecommendActivity.this, type);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // The response object is cast without a check, so getShareTemplates must return an
                // ArrayList of ShareTemplateBean here.
                templates = (ArrayList<ShareTemplateBean>) response.getObject();
                imageViews = new ArrayList<ImageView>();
                if (templates.size() > 0) {
                    for (int i = 0; i < templates.size(); i++) {
                        ImageView imageView = new ImageView(RecommendActivity.this);
                        ImageLoader.loadImage(RecommendActivity.this, templates.get(i).getUrl(), imageView);
                        imageViews.add(imageView);
                    }
                } else {
                    // With no templates, one placeholder page is added together with one empty
                    // template, giving one page and one template (1 and 1). fillShareContent then
                    // falls back to its default title, text and URL.
                    reloadPage();
                    templates.add(new ShareTemplateBean());
                }
                CardPagerAdapter adapter = new CardPagerAdapter(RecommendActivity.this, imageViews);
                viewPager.setAdapter(adapter);
                // Opens on the second card when there are at least two pages; for example, with 3
                // templates the pager starts at index 1.
                if(imageViews.size()>1){
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onFailure(ResponseBean response) {
                ToastUtils.show(RecommendActivity.this, response.getInfo());
                // Keeps whatever templates held before, normally the empty initial list, and adds
                // one placeholder page plus one empty template, so a later share still finds an
                // entry at index 0.
                imageViews = new ArrayList<ImageView>();
                reloadPage();
                templates.add(new ShareTemplateBean());
                CardPagerAdapter adapter = new CardPagerAdapter(RecommendActivity.this, imageViews);
                viewPager.setAdapter(adapter);
            }
        });
    }

    /**
     * Creates and inflates a new dialog on each call, replacing the previous shareDialog
     * reference, which linear_cancel later dismisses.
     */
    private void showShareDialog() {
        shareDialog = new CustomDialog(this);
        View shareVipView = LayoutInflater.from(this)
                .inflate(R.layout.view_dialog_share_more, null);
        bindDialogViews(shareVipView);
        shareDialog.showBottomView(shareVipView, true);
        shareDialog.show();
    }

    /**
     * Copies the template at the pager's current index into shareBean, using a fixed fallback for
     * each empty field. The index must exist in templates, which loadTemplates ensures by keeping
     * one template per page.
     */
    private void fillShareContent() {
        ShareTemplateBean template = templates.get(viewPager.getCurrentItem());

        if (!TextUtils.isEmpty(template.getTitle())) {
            shareBean.setTitle(template.getTitle());
        } else {
            shareBean.setTitle("示例应用");
        }
        if (!TextUtils.isEmpty(template.getTexts())) {
            shareBean.setTextContent(template.getTexts());
        } else {
            shareBean.setTextContent("示例应用");
        }
        if (!TextUtils.isEmpty(template.getWeburl())) {
            shareBean.setContentUrl(template.getWeburl());
        } else {
            shareBean.setContentUrl("http://www.recommend.example/index.do");
        }
        shareBean.setContentId("");
        shareBean.setContentType("");
        shareBean.setPhotoUrl("https://mmbiz.qlogo.cn/mmbiz/M3APo8zNGHBjdSj0zBqfY2y1byacvJyW9vA0LHn9QMQRQ9m9tciae34VYEghkMj03QsoVbSQiaibt4LxSr5pgDTYw/0?wx_fmt=png");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend;
    }

    /**
     * 获取描述
     *
     * @param action action type as Platform.ACTION_XXX
     */
    public String getActionName(int action) {
        switch (action) {
            case Platform.ACTION_AUTHORIZING:
                return getString(R.string.share_validation);
            case Platform.ACTION_GETTING_FRIEND_LIST:
                return "ACTION_GETTING_FRIEND_LIST";
            case Platform.ACTION_FOLLOWING_USER:
                return "ACTION_FOLLOWING_USER";
            case Platform.ACTION_SENDING_DIRECT_MESSAGE:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case Platform.ACTION_TIMELINE:
                return "ACTION_TIMELINE";
            case Platform.ACTION_USER_INFOR:
                return "ACTION_USER_INFOR";
            case Platform.ACTION_SHARE:
                return getString(R.string.share_of);
            default: {
                return "UNKNOWN";
            }
        }
    }

    /**
     * Refreshes shareBean from the current template, then fills ShareParams with the fields and
     * limits each platform expects before asking ShareSDK to share; the result comes back through
     * platformListener.
     */
    public void share(String name) {
        fillShareContent();

        Platform.ShareParams sp = new Platform.ShareParams();
        if (null != shareBean) {
            if (QQ.NAME.equals(name)) {
                if (shareBean.getTextContent() != null)
                    sp.setText(shareBean.getTextContent().contains(" ") ? shareBean.getTextContent().replaceAll(" ", "_") : shareBean.getTextContent());
                if (shareBean.getTitle() != null) sp.setTitle(shareBean.getTitle());
                // A local photo path takes priority over the photo URL.
                if (shareBean.getPhotoPath() != null) {
                    sp.setImagePath(shareBean.getPhotoPath());
                } else if (shareBean.getPhotoUrl() != null) {
                    sp.setImageUrl(shareBean.getPhotoUrl());
                }
                if (shareBean.getContentUrl() != null) sp.setTitleUrl(shareBean.getContentUrl());
            } else if (Wechat.NAME.equals(name)) {
                sp.setShareType(Platform.SHARE_WEBPAGE);
                if (shareBean.getTextContent() != null) {
                    String textContent = shareBean.getTextContent();
                    // Text longer than 1024 encoded bytes is cut to its first 1023 bytes and
                    // decoded with the default charset; for example, 1500 bytes become 1023.
                    if (textContent.getBytes().length > 1024) {
                        byte[] tmpByte = Arrays.copyOfRange(textContent.getBytes(), 0, 1023);
                        textContent = new String(tmpByte);
                    }
                    sp.setText(textContent);
                }
                if (shareBean.getTitle() != null) {
                    String title = shareBean.getTitle();
                    // The title is limited the same way: above 512 bytes it keeps the first 511.
                    if (title.getBytes().length > 512) {
                        byte[] tmpByte = Arrays.copyOfRange(title.getBytes(), 0, 511);
                        title = new String(tmpByte);
                    }
                    sp.setTitle(title);
                }
                if (shareBean.getPhotoPath() != null) {
                    sp.setImagePath(shareBean.getPhotoPath());
                } else if (shareBean.getPhotoUrl() != null) {
                    sp.setImageUrl(shareBean.getPhotoUrl());
                } else {
                    sp.setImageData(((BitmapDrawable) getResources()
                            .getDrawable(R.drawable.ic_launcher)).getBitmap());
                }
                if (shareBean.getContentUrl() != null) sp.setUrl(shareBean.getContentUrl());
            } else if (SinaWeibo.NAME.equals(name)) {
                // Weibo gets a single text made of the title, a newline and the body, cut to 99
                // characters when it is longer than 100, followed by a newline and the content
                // URL. With a null title the text stays empty.
                String text = "";
                if (shareBean.getTitle() != null) {
                    String content = shareBean.getTitle();
                    if (shareBean.getTextContent() != null)
                        content += "\n" + shareBean.getTextContent();
                    if (!TextUtils.isEmpty(content) && content.length() > 100) {
                        content = content.substring(0, 99);
                    }
                    text = content;
                    text += "\n" + shareBean.getContentUrl();
                }
                sp.setText(text);
                if (shareBean.getPhotoPath() == null) {
                    shareBean.getPhotoUrl();
                }
            } else if (WechatMoments.NAME.equals(name)) {
                sp.setShareType(Platform.SHARE_WEBPAGE);
                if (shareBean.getTextContent() != null) {
                    String textContent = shareBean.getTextContent();
                    if (textContent.getBytes().length > 1024) {
                        byte[] tmpByte = Arrays.copyOfRange(textContent.getBytes(), 0, 1023);
                        textContent = new String(tmpByte);
                    }
                    sp.setText(textContent);
                }
                if (shareBean.getTitle() != null) {
                    // The Moments title joins title and body with " | " before the 512-byte limit
                    // is applied; a null body appears as the word "null".
                    String fullText = shareBean.getTitle() + " | " + shareBean.getTextContent();
                    if (fullText.getBytes().length > 512) {
                        byte[] tmpByte = Arrays.copyOfRange(fullText.getBytes(), 0, 511);
                        fullText = new String(tmpByte);
                    }
                    sp.setTitle(fullText);
                }

                if (shareBean.getPhotoPath() != null) {
                    sp.setImagePath(shareBean.getPhotoPath());
                } else if (shareBean.getPhotoUrl() != null) {
                    sp.setImageUrl(shareBean.getPhotoUrl());
                } else {
                    sp.setImageData(((BitmapDrawable) getResources()
                            .getDrawable(R.drawable.ic_launcher)).getBitmap());
                }
                if (shareBean.getContentUrl() != null) sp.setUrl(shareBean.getContentUrl());
            } else if (QZone.NAME.equals(name)) {
                sp.setTitle(shareBean.getTitle());
                sp.setTitleUrl(shareBean.getContentUrl());
                sp.setText(shareBean.getTextContent());
                sp.setImageUrl(shareBean.getPhotoUrl());
            }
        }
        Platform plat = ShareSDK.getPlatform(name);

        plat.setPlatformActionListener(platformListener);
        // For Weibo, any stored authorization is removed and cookies are cleared on authorize, so
        // a valid session is discarded before each share.
        if (SinaWeibo.NAME.equals(name)) {
            plat.SSOSetting(false);
            if (plat.isValid()) {
                plat.removeAccount(true);
                ShareSDK.removeCookieOnAuthorize(true);
            }
        }
        plat.share(sp);
    }

    /**
     * Turns each ShareSDK result into a Message: arg1 holds 1 for complete, 2 for error or 3 for
     * cancel, arg2 holds the action code and obj holds the platform. It then posts the message to
     * messageCallback through UIHandler so the toast is built on the UI thread.
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {

        @Override
        public void onError(Platform arg0, int arg1, Throwable arg2) {

            // 打印错误信息,print the error msg
            LogUtils.error(arg2);

            arg2.printStackTrace();
            Message msg = new Message();
            msg.arg1 = 2;
            msg.arg2 = arg1;
            msg.obj = arg0;
            UIHandler.sendMessage(msg, messageCallback);
        }

        @Override
        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {

            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = arg1;
            msg.obj = arg0;
            UIHandler.sendMessage(msg, messageCallback);

        }

        @Override
        public void onCancel(Platform arg0, int arg1) {
            Message msg = new Message();
            msg.arg1 = 3;
            msg.arg2 = arg1;
            msg.obj = arg0;
            UIHandler.sendMessage(msg, messageCallback);

        }
    };

    /**
     * Logs the action name, then replaces it with the string for the outcome code; for an
     * unexpected arg1 the action name itself is shown. It relies on context, which is only set in
     * loadData.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            Platform plat = (Platform) msg.obj;
            String text = getActionName(msg.arg2);
            // 打印错误信息,print the error msg
            LogUtils.log(text);
            switch (msg.arg1) {
                case 1: {
                    text = getString(R.string.share_start);
                }
                break;
                case 2: {
                    text = getString(R.string.share_fail);
                }
                break;
                case 3: {
                    text = getString(R.string.share_cancel);
                }
                break;
            }

            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();

            // Returning false lets other handling of the message run as well.
            return false;
        }

    };

    @Override
    protected void initViews() {

        titleView = (TitleView) findViewById(R.id.tv_title_recommend);
        rulesView = (TextView) findViewById(R.id.tv_rules);
        ruleDetailView = (TextView) findViewById(R.id.tv_rule_detail);
        viewPager = (ViewPager4ScrollView) findViewById(R.id.viewPager_template);
        wechatView = (TextView) findViewById(R.id.tv_recommend_wechat);
        friendsView =  (TextView) findViewById(R.id.tv_recommend_freinds);
        qqView =  (TextView) findViewById(R.id.tv_recommend_qq);
        moreButton = (Button) findViewById(R.id.btn_more);
    }

    /**
     * Looks up the template at position, which must be a valid index into templates, and returns
     * early when that template has no web URL.
     */
    public void buildTemplateBundle(int position) {
        ShareTemplateBean currentTemplate = templates.get(position);
        if (TextUtils.isEmpty(currentTemplate.getWeburl())){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("datas",templates.get(position));
    }

    @Override
    protected void loadData() {
        // messageCallback builds its toast with this field, so it must be set before any share
        // result arrives.
        context = this;

        titleView.setLeftBtnImg(R.drawable.nav_arrow_blue);
        titleView.setBgColor(R.color.white,R.color.blue_btn);
        String formatText;
        // For type "1" the reward range in the member text is wrapped by StringUtils.toColorHtml
        // in #ff802c; otherwise the agent reward phrase is. Html.fromHtml then renders the markup.
        if ("1".equals(type)) {
            formatText = vipRuleText.replace("最少奖励2400元，最高3400元", StringUtils.toColorHtml("最少奖励2400元，最高3400元", "#ff802c"));
        } else {
            formatText = agentRuleText.replace("获得奖励1360元", StringUtils.toColorHtml("获得奖励1360元", "#ff802c"));
        }
        rulesView.setText(Html.fromHtml(formatText));

        // The template request depends on type, so initListeners must have run before this point.
        loadTemplates();
    }

    @Override
    protected void initListeners() {
        // Reads the referral type from the launch extras; "1" gives the member title and any other
        // value gives the agent title. Without extras the title is left unchanged.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("INTENT_KEY_TYPE");
            if ("1".equals(type)) {
                titleView.setTitle("推荐会员");
            } else {
                titleView.setTitle("推荐代理商");
            }
        }

    }

    @Override
    protected void bindEvents() {
        ruleDetailView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        friendsView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    /**
     * Appends one ImageView to imageViews whose Glide request shows the ic_default placeholder,
     * center-cropped and cached on disk; imageViews must already be created, as loadTemplates does
     * before calling it.
     */
    public void reloadPage() {
        ImageView imageView;
        imageView = new ImageView(this);
        try {
            int i = Integer.parseInt("");
            Glide.with(this).load(Integer.valueOf(i)).placeholder(R.drawable.ic_default).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into((imageView));
            imageViews.add(imageView);
        } catch (NumberFormatException e) {
            // 无法解析为资源 id 时按字符串加载
            Glide.with(this).load("").placeholder(R.drawable.ic_default).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into((imageView));
            imageViews.add(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // The main-page buttons and the dialog buttons share this switch; WeChat, Moments and QQ
        // can be reached from both.
        switch (v.getId()) {
            case R.id.btn_more:
                showShareDialog();
                break;
            case R.id.tv_recommend_wechat:
                share(Wechat.NAME);
                break;
            case R.id.tv_recommend_freinds:
                share(WechatMoments.NAME);
                break;
            case R.id.tv_recommend_qq:
                share(QQ.NAME);
                break;
            case R.id.tv_diaolog_recommend_qq_spance:
                share(QZone.NAME);
                break;
            case R.id.tv_diaolog_recommend_wechat:
                share(Wechat.NAME);
                break;
            case R.id.tv_diaolog_recommend_qq:
                share(QQ.NAME);
                break;
            case R.id.tv_diaolog_recommend_freinds:
                share(WechatMoments.NAME);
                break;
            case R.id.tv_diaolog_recommend_sina:
                share(SinaWeibo.NAME);
                break;
            case R.id.linear_cancel:
                // This id exists only in the dialog layout, so shareDialog has always been created
                // by showShareDialog before this runs.
                shareDialog.dismiss();
                break;
            case R.id.tv_diaolog_recommend_message:
                Bundle bundle = new Bundle();
                // Passes the template under the current pager index to the SMS screen under the
                // "datas" key.
                bundle.putSerializable("datas", templates.get(viewPager.getCurrentItem()));
                IntentUtils.startActivity(this, ShareSMSActivity.class, bundle);
                break;
            case R.id.tv_rule_detail:
                Bundle bundleDetail = new Bundle();
                // Opens the rules page, passing its URL and title under the keys
                // RuleDetailActivity reads.
                bundleDetail.putString("INTENT_KEY_STRING","http://www.recommend.example/client/html/apphtml/ad.html");
                bundleDetail.putString("INTENT_KEY_TITLE","奖励与推荐规则");
                IntentUtils.startActivity(this,RuleDetailActivity.class,bundleDetail);
                break;
            default:break;
        }
    }
}
