/*
 * Shows the detail page of one approval project. onCreate binds the views, reads the intent extras
 * in initData and sets the hotline text. Every onResume calls loadDetail, which fetches the record
 * on a background task; on success it stores the record in detail and renders it with
 * fillDetailViews. Rendering wraps the content HTML in a styled page, highlights the configured
 * keywords and loads it into a web view that is created once. When the page finishes, that view is
 * moved into ll_web_parent and its height is captured for the collapse toggle. The onClick method
 * routes the bound taps: login or member prompts, scrolling, opening other screens, the hotline
 * call, the correction dialog and the content toggle.
 */
package com.elrivo.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.bean.ApprovalDetailBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.CustomWebView4ScrollView;

import java.util.HashMap;
import java.util.Map;

import org.apmem.tools.layouts.FlowLayout;

public class ApprovalProjectDetail extends FragmentActivity {
    /**
     * Comes from the "custom" extra; decorateHighlight turns on keyword highlighting only when
     * this equals "1".
     */
    String customValue;
    /**
     * Either one keyword or a comma-separated list, such as "road,bridge"; each piece is
     * highlighted separately.
     */
    String customKeyword;
    /**
     * The y offset that a tv_opponent tap scrolls to.
     */
    public int opponentScrollY;
    protected String type;
    protected String id;
    /**
     * Read from INTENT_KEY_BOOLEAN; it is false when that extra is absent.
     */
    protected boolean flag;
    /**
     * Holds the task started by the latest loadDetail call, so it is replaced on every resume.
     */
    TaskCallback detailTask;
    /**
     * setHotlineText recolours the number inside this text before showing it.
     */
    String hotlineTip = "如有使用疑问，可咨询客服热线：400-123-4567";
    @BindView(R.id.ll_web_parent)
    LinearLayout ll_web_parent;
    @BindView(R.id.ll_error)
    LinearLayout ll_error;
    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.txt_date)
    TextView txt_date;
    @BindView(R.id.tv_correct)
    TextView tv_correct;
    @BindView(R.id.tv_detail_collect)
    TextView tv_detail_collect;
    @BindView(R.id.tv_detail_share)
    TextView tv_detail_share;
    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_extend)
    TextView tvExtend;
    @BindView(R.id.iv_extend)
    ImageView ivExtend;
    @BindView(R.id.ll_extend)
    LinearLayout llExtend;
    @BindView(R.id.ll_aptitude_root)
    LinearLayout llAptitudeRoot;
    @BindView(R.id.flow_aptitude)
    FlowLayout flowAptitude;
    @BindView(R.id.rv_enterprise)
    RecyclerView rvEnterprise;
    @BindView(R.id.ll_enterprise)
    LinearLayout llEnterprise;
    @BindView(R.id.ll_relevant_notice)
    LinearLayout llRelevantNotice;
    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_fail_tips2)
    TextView tv_fail_tips2;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_detail_phone)
    TextView tv_detail_phone;
    @BindView(R.id.ll_update)
    LinearLayout ll_update;
    @BindView(R.id.v_details_line)
    View vDetailsLine;
    @BindView(R.id.view_permission)
    View view_permission;
    /**
     * Starts null and is built on the first getProjectTypeName call, then reused.
     */
    Map<String, String> projectTypeMap;
    @BindView(R.id.tv_project_no)
    TextView tv_project_no;
    @BindView(R.id.tv_project_type)
    TextView tv_project_type;
    @BindView(R.id.iv_new_welfare)
    ImageView iv_new_welfare;
    @BindView(R.id.tv_monitor_member)
    TextView tv_monitor_member;
    @BindView(R.id.txt_title)
    TextView tvTitle;
    /**
     * Stays null until the first successful load. reportView and sendFeedback check for null
     * before reading it.
     */
    private ApprovalDetailBean detail;
    private boolean loading = false;
    private boolean showContent = true;
    private boolean loadFailed = false;
    /**
     * Set to true when the user leaves through either button of the login dialog; onResume sets it
     * back to false.
     */
    private boolean loginPromptShown = false;
    /**
     * True means the content area is at full height. The ll_extend tap flips it after resizing
     * ll_web_parent.
     */
    private boolean expanded = true;
    /**
     * uuid and pageTime are read from the extras only when no id was passed.
     */
    private String uuid = "";
    private String pageTime = "";
    /**
     * Created on the first render and reused by later renders, so its settings and client are
     * applied again each time.
     */
    CustomWebView4ScrollView webView;
    private CustomDialog loginDialog;
    private Context context;
    private Activity activity;
    /**
     * Stays 0 until the delayed check after the first page load records ll_web_parent's height;
     * expanding restores this value.
     */
    private int webViewHeight;

    SpUtils spUtils = SpUtils.getInstance("spkey_value_userinfo");

    private void sendFeedback(final String content) {
        // Sends the correction text for the current id through the executor and shows the wait
        // message while it runs. Success shows a thank-you toast; failure shows the server's info
        // text.
        TaskExecutor.execute(new TaskCallback(ApprovalProjectDetail.this.activity, getString(R.string.process_handle_wait), true) {
            @Override
            public ResponseBean doInBackground() {
                String title = "";
                if (detail != null) {
                    title = detail.getPage_title();
                }
                return NoticeApi.submitCorrection(context, id, content);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ToastUtils.show(context, "感谢您的反馈，工作人员将会尽快处理!");
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                ToastUtils.show(context, responseBean.getInfo());
            }
        });
    }

    /**
     * Returns content unchanged unless customValue is "1" and there is a keyword. Each keyword is
     * first wrapped in two marker characters, and the markers are swapped for the red font tags
     * only at the end. Because of this, a later keyword in the list is never matched inside tag
     * text that an earlier keyword produced. Example: keywords "A,B" and content "AB" become
     * "ュAスュBス", then <font color=#FF444B>A</font><font color=#FF444B>B</font>.
     */
    private String decorateHighlight(String content) {
        if ("1".equals(customValue) && !TextUtils.isEmpty(customKeyword)) {
            if (customKeyword.contains(",")) {
                String[] split = customKeyword.split(",");
                for (int i = 0; i < split.length; i++) {
                    content = content.replace(split[i], "ュ" + split[i] + "ス");
                }
            } else {
                content = content.replace(customKeyword, "ュ" + customKeyword + "ス");
            }
            // Both markers are plain characters, so replaceAll treats them literally even though
            // it takes a regex.
            content = content.replaceAll("ュ", "<font color=#FF444B>").replaceAll("ス", "</font>");
        }
        return content;
    }

    private void showCorrectDialog() {
        // The left button only hides the keyboard and closes the dialog. The right button checks
        // the input before submitting, and the dismiss listener hides the keyboard on every exit
        // path.
        final CustomDialog dialog = new CustomDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_correct, null);
        final EditText et = (EditText) view.findViewById(R.id.et_correct_content);
        view.findViewById(R.id.view_dialog_btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.setSoftInputVisible(context, false);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.view_dialog_btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so input made only of spaces is rejected
                // with a prompt and the dialog stays open.
                if (TextUtils.isEmpty(et.getText().toString().trim())) {
                    ToastUtils.show(context, "请输入要反馈的内容");
                    return;
                }
                // The correction is filed against id, which is empty when the intent carried no
                // id; in that case the user is told to reopen the page.
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.show(context, "加载异常，请重新进入详情");
                    return;
                }
                sendFeedback(et.getText().toString().trim());
                KeyboardUtils.setSoftInputVisible(context, false);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.showFullWidthView(view, true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                KeyboardUtils.setSoftInputVisible(context, false);
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Maps a type code to its display name using two parallel string arrays. Entry i of
     * project_type_index pairs with entry i of project_type, and the loop starts at 1, so entry 0
     * of each is left out. For example, index ["x","01","02"] with types ["t0","t1","t2"] maps
     * "01" to "t1". An unknown or null code returns "".
     */
    private String getProjectTypeName(String type) {
        String typeName = "";
        if (projectTypeMap == null) {
            projectTypeMap = new HashMap<>();
            String[] index = getResources().getStringArray(R.array.project_type_index);
            String[] types = getResources().getStringArray(R.array.project_type);
            for (int i = 1; i < index.length; i++) {
                projectTypeMap.put(index[i], types[i]);
            }
        }
        // The map is empty when the arrays hold at most one entry; the method then returns "".
        if (projectTypeMap != null && projectTypeMap.size() > 0) {
            typeName = projectTypeMap.get(type);
        }
        return typeName == null ? "" : typeName;
    }

    /**
     * 填充详情视图
     */
    private void fillDetailViews() {
        // Needs detail to be non-null and is only called from the load success callback. Because
        // every resume reloads the page, a view record is posted on each successful load.
        reportView(detail.getPage_title(), 1);
        tv_detail_title.setText(detail.getPage_title());
        txt_date.setText(detail.getPage_time());
        // Builds the area text. With province "P" and city "C" the result is "PC". When both are
        // "X" it is "X". If only one is set, that one is used; if both are empty, the result is
        // empty.
        String str = "";
        String provice = detail.getProvince();
        String city = detail.getCity();
        if (StringUtils.isEmpty(provice)) {
            str = city;
        } else if (StringUtils.isEmpty(city)) {
            str = provice;
        }
        if (!StringUtils.isEmpty(provice) && !StringUtils.isEmpty(city)) {
            if (!provice.equals(city)) {
                city = provice + city;
            }
        } else {
            city = str;
        }
        tvArea.setText(city);
        // An empty code is shown as a placeholder text rather than a blank field.
        if (StringUtils.isEmpty(detail.getPage_code())) {
            tv_project_no.setText("无");
        } else {
            tv_project_no.setText(detail.getPage_code());
        }
        tv_project_type.setText(getProjectTypeName(detail.getProjectType()));

        // canSee is compared as the string "false"; null or any other value hides ll_update.
        if ("false".equals(detail.getCanSee())) {
            ll_update.setVisibility(View.VISIBLE);
        } else {
            ll_update.setVisibility(View.GONE);
        }
        if (webView == null) {
            webView = new CustomWebView4ScrollView(activity);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        // Color 0 is fully transparent, so the page background shows through the web view.
        webView.setBackgroundColor(0);
        // Wraps the highlighted content in a small HTML page. The page gives tables a collapsed
        // light border with cell padding and sets a default text colour and size.
        String content = "<!DOCTYPE HTML>\n" +
                "<html>\n" +
                "<body>\n" +
                "<style> table {border: 1px solid #e5e5e5;" +
                "border-collapse:collapse;}\n" +
                " table td,table th {border: 1px solid #e5e5e5;padding: 5px 8px;}</style><div  style=\"color:#333333;font-size:14px\">" + decorateHighlight(detail.getContent()) + "</div>\n" +
                "</body>\n" +
                "</html>";

        LogUtils.log("temHtml=" + content);
        // A null base URL loads the string as inline data in UTF-8.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 测量高度
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                webView.measure(w, h);
                // Clearing the container first keeps a reload from stacking a second copy of the
                // web view and the tip. It also detaches the reused web view, so the next addView
                // is not adding a view that already has a parent.
                ll_web_parent.removeAllViews();
                ll_web_parent.addView(webView);
                View linear = LayoutInflater.from(TApplication.appContext).inflate(R.layout.view_tv_tip1, ll_web_parent, false);
                ll_web_parent.addView(linear);
                // After one second the container height is read, but only while webViewHeight is
                // still 0 or less. The first height captured is kept across later reloads.
                ll_web_parent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webViewHeight <= 0) {
                            webViewHeight = ll_web_parent.getHeight();
                        }
                    }
                }, 1000);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links that match the WEB_URL pattern open in WebActivity with the URL and a
                // title; anything else shows an invalid-link toast. Returning true in both cases
                // stops the web view from navigating by itself.
                if (!StringUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_STRING", url);
                    bundle.putString("INTENT_KEY_TITLE", "详情网页");
                    IntentUtils.startActivity(activity, WebActivity.class, bundle);
                } else {
                    ToastUtils.show(TApplication.appContext, "无效链接");
                }
                return true;
            }
        });
    }

    /**
     * 打电话
     */
    private void callHotline() {
        // Tries a direct call first. If starting it throws, for example a SecurityException when
        // the call permission is missing, it falls back to ACTION_DIAL, which opens the dialer
        // with the number filled in.
        try {
            Intent callIntent = new Intent();
            callIntent.setAction(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + "400-123-4567"));
            startActivity(callIntent);
        } catch (Exception e) {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-123-4567"));
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dialIntent);
        }
    }

    /**
     * 设置客服热线提示
     */
    protected void setHotlineText() {
        // The number inside hotlineTip is replaced with colour-tagged HTML and then parsed, so
        // both the failure tip and the phone line show it in blue.
        Spanned spanned = Html.fromHtml(hotlineTip.replace("400-123-4567", StringUtils.toColorHtml("400-123-4567", "#0075c1")));
        tv_fail_tips2.setText(spanned);
        tv_phone.setText(spanned);
    }

    /**
     * Does nothing before onCreate has set activity. On success it stores the record, swaps the
     * failure panel and progress bar for the scroll view, renders the page and scrolls back to the
     * top, because the content has just been replaced. On failure it shows the server message and
     * the failure panel, and hides ll_update.
     */
    protected void loadDetail(final String id) {
        // 加载详情
        if (activity == null) {
            return;
        }
        detailTask = new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return NoticeApi.getApprovalDetail(activity, id);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                detail = (ApprovalDetailBean) responseBean.getObject();
                scrollView.setVisibility(View.VISIBLE);
                ll_fail_parent.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                fillDetailViews();
                scrollView.scrollTo(0, 0);
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                ToastUtils.show(activity, responseBean.getInfo());
                scrollView.setVisibility(View.GONE);
                ll_fail_parent.setVisibility(View.VISIBLE);
                ll_update.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }
        };
        TaskExecutor.execute(detailTask);
    }

    /**
     * 上报浏览
     */
    protected void reportView(final String type, final int method) {
        // A view record is sent only for a logged-in user. It prefers the loaded title over the
        // type argument, and the result is ignored either way.
        if (TApplication.getUserInfo() == null) {
            return;
        }
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.addViewRecord(activity, id, detail != null ? detail.getPage_title() : type);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
            }
        });
    }

    /**
     * Returns defaultValue when the text is null or not a number. For example, parseInt("abc", -1)
     * gives -1 and parseInt(null, 0) gives 0.
     */
    public int parseInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    protected void initData() {
        view_permission.setVisibility(View.GONE);
        // Every string extra defaults to "", so later code can compare them without a null check.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            id = b.getString("INTENT_KEY_ID", "");
            type = b.getString("INTENT_KEY_TYPE", "");
            flag = b.getBoolean("INTENT_KEY_BOOLEAN");
            customValue = b.getString("custom", "");
            customKeyword = b.getString("customKeyword", "");
            b.getString("INTENT_KEY_NOTICE_TYPE", "");
            if (TextUtils.isEmpty(id)) {
                uuid = b.getString("INTENT_KEY_UUID", "");
                pageTime = b.getString("INTENT_KEY_PAGETIME", "");
            }
        }
        // An empty level on the shared user object is set to "10" here. That change lasts beyond
        // this page, and it makes the check below pass, because 10 < 20.
        if (TApplication.getUserInfo() != null && TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())) {
            TApplication.getUserInfo().setLevelId("10");
        }
        // Example: level "10", remain "abc" (parsed as -1), type not "FLFG" and a nonzero
        // newsWelfare change the member label. With remain "5" the label is left as it is.
        if (TApplication.getUserInfo() != null && (parseInt(TApplication.getUserInfo().getLevelId(), 0) < 20)) {
            if (parseInt(TApplication.getUserInfo().getRemain(), -1) < 0 && !"FLFG".equals(type)) {
                if (TApplication.getUserInfo().getNewsWelfare() != 0) {
                    tv_monitor_member.setText("升级查看详情");
                }
            }
        }
    }

    @OnClick
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.fl_go_to_vip:
                // Opens the member centre for a result with request code 1016.
                IntentUtils.startActivityForResult(context, MemberCenterActivity.class, 1016);
                break;
            case R.id.tv_monitor_member://查看会员
            case R.id.tv_update:
                if (!TApplication.isLogin()) {
                    // Any login dialog still open is dismissed before a new one is built, so taps
                    // repeated later do not stack dialogs.
                    if (loginDialog != null && loginDialog.isShowing()) {
                        loginDialog.dismiss();
                    }
                    // 没登录
                    loginDialog = new CustomDialog(context);
                    loginDialog.showNoLoginDialog(context, "温馨提示", "您当前为游客登录状态，现在注册免费看信息！", "免费注册", "去登录", new CustomDialog.TwoButtonListener() {
                        @Override
                        public void onConfirm(CustomDialog dialog, int action, Object over) {
                            // Both buttons mark that the user left through the prompt and open the
                            // register or login screen with INTENT_KEY_BOOLEAN set to false.
                            loginPromptShown = true;
                            Bundle b = new Bundle();
                            b.putBoolean("INTENT_KEY_BOOLEAN", false);
                            IntentUtils.startActivity(context, Register_NewActivity.class, b);
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(CustomDialog dialog, int action, Object over) {
                            loginPromptShown = true;
                            Bundle b = new Bundle();
                            b.putBoolean("INTENT_KEY_BOOLEAN", false);
                            IntentUtils.startActivity(context, Login_NewActivity.class, b);
                            dialog.dismiss();
                        }
                    });
                    loginDialog.show();
                } else {
                    IntentUtils.startActivityForResult(context, MemberCenterActivity.class, 1016);
                }
                break;
            case R.id.tv_details:
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.tv_opponent:
                scrollView.smoothScrollTo(0, opponentScrollY);
                break;
            case R.id.ll_opponent_more:
                IntentUtils.startActivity(activity, PotentialCompeteOpponentActivity.class);
                break;
            case R.id.ll_aptitude:
                Bundle buf_Act = new Bundle();
                IntentUtils.startActivity(activity, EnterpriseQueryActivity.class, buf_Act);// 资质信息
                break;
            case R.id.ll_win_bid_enterprise:
                IntentUtils.startActivity(activity, HistoryWinBidEnterpriseActivity.class);// 历史中标企业
                break;
            case R.id.tv_detail_collect:
                if (TApplication.checkLogin(activity)) {
                    if (detail == null) {
                        return;
                    }
                }
                break;
            case R.id.tv_detail_share:
                break;
            case R.id.tv_detail_phone:
                Spanned spanned = Html.fromHtml("呼叫客服热线：" + StringUtils.toColorHtml("400-123-4567", "#0075c1"));
                // Tapping confirm closes the dialog and then starts the call through callHotline;
                // cancel only closes it.
                DialogUtils.showConfirmDialog(context, "提示", spanned.toString(), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int action, Object over) {
                        dialog.dismiss();
                        callHotline();
                    }
                }, new CustomDialog.ButtonClickListener() {
                    @Override
                    public void onAction(CustomDialog dialog, int action, Object over) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.tv_correct:
                // The correction dialog opens only when checkLogin reports a logged-in user.
                if (TApplication.checkLogin(context)) {
                    showCorrectDialog();
                }
                break;
            case R.id.ll_extend:
                // Collapsing sets the content height to 0 and hides the divider line. Expanding
                // restores webViewHeight, which is still 0 if the delayed height check after page
                // load has not run yet.
                if (expanded) {
                    ViewGroup.LayoutParams lParams1 = ll_web_parent.getLayoutParams();
                    lParams1.height = 0;
                    ll_web_parent.setLayoutParams(lParams1);
                    tvExtend.setText(R.string.down_open);
                    ivExtend.setImageResource(R.drawable.ic_extend);
                    vDetailsLine.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams lParams1 = ll_web_parent.getLayoutParams();
                    lParams1.height = webViewHeight;
                    ll_web_parent.setLayoutParams(lParams1);
                    tvExtend.setText(R.string.up_shrink);
                    ivExtend.setImageResource(R.drawable.ic_shrink);
                }
                expanded = !expanded;
                break;
            case R.id.img_left:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the bound views exist. context and
        // activity are set before initData, which uses bound views, and before onResume calls
        // loadDetail, which returns early while activity is null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_project_detail);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));
        ButterKnife.bind(this);
        context = this;
        activity = this;
        tvTitle.setText("详情");
        initData();
        setHotlineText();
    }

    @Override
    public void onResume() {
        // The detail is fetched again on every resume, so coming back from login, the member
        // centre or another screen renders the current server data.
        super.onResume();
        loadDetail(id);
        if (loginPromptShown) {
            loginPromptShown = !loginPromptShown;
        }
    }


}
