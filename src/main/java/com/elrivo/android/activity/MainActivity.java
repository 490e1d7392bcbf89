/*
 * Hosts the app's main screen: a bottom bar of five tabs whose fragments are all added once to the
 * view_parent container and then shown or hidden, never replaced. Startup work in loadData builds
 * the fragments, publishes the cached channel list, refreshes that cache in the background, checks
 * for a newer app version and asks the presenter for the home tab's popup. Tab taps go through
 * onClick, which recolours the bar with updateTabColors, switches fragments with switchTab and,
 * for two tabs, requests a popup once; the presenter answers through showPopInfo. A fragment's
 * position in the fragments list is the tab index shared by switchTab, onClick, refreshRedDots,
 * showPopInfo and the saved state, and every fragment's tag is its class name.
 */
package com.elrivo.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ChannelBean;
import com.elrivo.android.bean.CloseActivityEvent;
import com.elrivo.android.bean.PopInfo;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.VersionInfoBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.IndexFragment2;
import com.elrivo.android.fragment.main.Custom_NewFragment;
import com.elrivo.android.fragment.main.MineFragment;
import com.elrivo.android.fragment.main.MonitorFragment;
import com.elrivo.android.fragment.main.TypeFragment;
import com.elrivo.android.fragment.querycom.QueryComFragment;
import com.elrivo.android.interf.PopupListener;
import com.elrivo.android.presenter.MainPresenter;
import com.elrivo.android.service.AmapLocationService;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.UpdateDownloader;
import com.elrivo.android.utils.VersionUtil;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener, PopupListener {

    /**
     * Hidden in initViews, so the title and right button set on it in loadData and bindEvents are
     * not on screen.
     */
    private TitleView titleView;

    // 首页
    public FrameLayout homeLayout;
    public ImageView homeIcon;
    public TextView homeText;

    // 自定义功能
    public FrameLayout customLayout;
    public ImageView customIcon;
    public TextView customText;

    // 监测工具
    public FrameLayout monitorLayout;
    public ImageView monitorIcon;
    public TextView monitorText;

    // 我的
    public FrameLayout mineLayout;
    public ImageView mineIcon;
    public TextView mineText;

    // 自定义功能的提示红点
    public View customRedDot;

    // 我的的提示红点
    public View mineRedDot;

    /**
     * Created in initListeners; initFragments, onClick and showPopInfo call it, so initListeners
     * must have run before loadData reaches initFragments.
     */
    private MainPresenter presenter;

    // 用于控制自定义功能是否发请求请求 10 type 的
    private boolean sentCustomStat;
    // 用于控制监测工具是否发请求 20 type 的
    private boolean sentMonitorStat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Set to true by checkVersion when the forced ("10") dialog is shown; nothing here sets it
     * back to false.
     */
    public boolean updateForced; // 是否强制更新

    // 再按一次退出程序
    private long lastBackPressTime = 0;

    /**
     * 启动更新下载
     */
    private void downloadUpdate(String url) {
        // Reached only from the dialog's update-now button, after the dialog has been dismissed.
        UpdateDownloader downloader = new UpdateDownloader(this, url);
        downloader.start();
    }

    /**
     * Filled by checkVersion before showUpdateDialog runs; the dialog shows it with a "V" prefix
     * and the no-more-prompt button stores it, so it must be set first.
     */
    private String latestVersion = "";

    /**
     * 展示新版本的提示框
     */
    private void showUpdateDialog(final String url, String describe, final String isupdate) {

        // The version the user silenced with the no-more-prompt button, or empty if never
        // silenced. A non-forced prompt is skipped only when this equals latestVersion: with "2.4"
        // stored, latestVersion "2.4" under isupdate "20" shows nothing, while a later "2.5", or
        // any "10" forced update, shows the dialog.
        String localVersion = SpUtils.getInstance("spkey_file_update_version")
                .get("spkey_value_update_version", "");
        if (!"10".equals(isupdate) && !"".equals(localVersion)
                && latestVersion.equals(localVersion)) {
            return;
        }

        final CustomDialog dialog = new CustomDialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_update, null);

        ImageView bg01 = (ImageView) view.findViewById(R.id.iv_update_01);
        ImageView close = (ImageView) view.findViewById(R.id.iv_update_delete);
        TextView versionTxt = (TextView) view.findViewById(R.id.tv_update_version);
        TextView contentTxt = (TextView) view.findViewById(R.id.view_dialog_txt_content);
        TextView deleteBtn = (TextView) view.findViewById(R.id.tv_update_no_more);
        TextView okBtn = (TextView) view.findViewById(R.id.tv_update_now);

        // 设置图片的高度为屏幕的60%
        bg01.measure(0, 0);
        RelativeLayout.LayoutParams bg01PP = (RelativeLayout.LayoutParams) bg01.getLayoutParams();
        // The image height is 60 percent of the screen width, not of its height: a 1080 px wide
        // screen gives 648 px.
        int height = ScreenUtils.getScreenWidth(this) * 60 / 100;
        bg01PP.height = height;
        bg01.setLayoutParams(bg01PP);

        // 设置关闭按钮的位置
        close.measure(0, 0);
        RelativeLayout.LayoutParams closePP = (RelativeLayout.LayoutParams) close.getLayoutParams();
        // The bottom margin is 30 percent of the screen width less 13 dp, and the right margin is
        // minus 13 dp; on a 1080 px wide screen the bottom margin is 324 px minus 13 dp.
        int margin = ScreenUtils.getScreenWidth(this) * 30 / 100;
        closePP.setMargins(0, 0, -ScreenUtils.dp2px(this, 13.0F), margin
                - ScreenUtils.dp2px(this, 13.0F));
        close.setLayoutParams(closePP);
        // Lets a long describe text scroll inside its TextView rather than stretching the dialog.
        contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        versionTxt.setText("V" + latestVersion);
        contentTxt.setText(describe);

        // 强制更新无法跳过，所以隐藏关闭按钮和不再提示按钮
        if ("10".equals(isupdate)) {
            close.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
        }

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Stores latestVersion so the check at the top skips the next non-forced prompt for the
        // same version; the button is hidden for forced updates, so a forced prompt is never
        // silenced this way.
        deleteBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SpUtils.getInstance("spkey_file_update_version").put(
                        "spkey_value_update_version", latestVersion);
                dialog.dismiss();
            }
        });

        // In a forced dialog this is the only one of the three buttons left visible.
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                downloadUpdate(url);
            }
        });

        dialog.showViewAt73Percent(view, false);
        dialog.show();
    }

    /**
     * Fetches version info through TaskExecutor, with the network call in doInBackground;
     * onFailure is empty, so a failed check shows nothing and leaves latestVersion as it was.
     */
    private void checkVersion() {
        TaskExecutor.execute(new TaskCallback() {

            @Override
            public ResponseBean doInBackground() {
                return UserApi.getVersionInfo(MainActivity.this);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The cast relies on UserApi.getVersionInfo putting a VersionInfoBean in the
                // response object.
                VersionInfoBean bean = (VersionInfoBean) result.getObject();
                latestVersion = bean.getVersions();
                String isupdate = bean.getIsupdate(); // 是否强制更新: 10强更 20非强更
                String describe = bean.getDescribe(); // 更新内容描述
                String url = bean.getUrl();
                String state = bean.getState();
                // Published for the rest of the app even when state is not "10" or the version
                // turns out not to be newer.
                TApplication.latestVersionName = latestVersion;
                // state "10" is the only value that lets any prompt appear; any other state ends
                // here silently.
                if ("10".equals(state)) {
                    // Versions are compared part by part as numbers, so "1.10" is newer than
                    // "1.9".
                    if (VersionUtil.isNewer(latestVersion, TApplication.versionName)) {
                        // isupdate "10" shows the dialog without its close and no-more buttons and
                        // sets updateForced, "20" shows it with them, and any other value only
                        // shows a toast.
                        switch (isupdate) {
                            case "10":
                                showUpdateDialog(url, describe, "10");
                                updateForced = true;
                                break;
                            case "20":
                                showUpdateDialog(url, describe, "20");
                                break;
                            default:
                                ToastUtils.show(MainActivity.this, "版本有问题，请联系开发人员");
                                break;
                        }
                    }
                }
            }

            @Override
            public void onFailure(ResponseBean result) {

            }

        });
    }

    /**
     * Filled by initFragments, and also by onAttachFragment or switchTab while still null, so each
     * field ends up pointing at the instance the fragment manager holds.
     */
    private IndexFragment2 indexFragment = null;
    private TypeFragment typeFragment = null;
    private QueryComFragment queryComFragment = null;
    private Custom_NewFragment customFragment = null;
    private MonitorFragment monitorFragment = null;
    private MineFragment mineFragment = null;

    /**
     * The bundle handed to onCreate; null on a fresh start, which makes initFragments build new
     * fragments instead of looking restored ones up by tag.
     */
    private Bundle savedState;
    private final int defaultTab = 1;

    /**
     * 模拟 ViewPager，只将 Fragment 添加到 Activity 中
     * 切换时主要将需要显示的 Fragment show，将不需要显示的 Fragment hide
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * 初始化 Fragment 实例
     */
    private void initFragments() {
        if (savedState == null) {
            indexFragment = new IndexFragment2();
            customFragment = new Custom_NewFragment();
            monitorFragment = new MonitorFragment();
            mineFragment = new MineFragment();
            queryComFragment = new QueryComFragment();
        } else {
            // Reads the tab stored by onSaveInstanceState, or 0 if absent. When this is 0, the
            // switchTab(0) call below returns at once because currentTab already matches, so no
            // hide or show runs on that path.
            currentTab = savedState.getInt("current_fragment_index", 0);
            indexFragment = (IndexFragment2) getSupportFragmentManager().findFragmentByTag(
                    IndexFragment2.class.getName());
            // findFragmentByTag returns null when no fragment with that tag was restored, so a new
            // instance is made; the same holds for the four lookups below.
            if (indexFragment == null) {
                indexFragment = new IndexFragment2();
            }
            queryComFragment = (QueryComFragment) getSupportFragmentManager().findFragmentByTag(
                    QueryComFragment.class.getName());
            if (queryComFragment == null) {
                queryComFragment = new QueryComFragment();
            }
            customFragment = (Custom_NewFragment) getSupportFragmentManager().findFragmentByTag(
                    Custom_NewFragment.class.getName());
            if (customFragment == null) {
                customFragment = new Custom_NewFragment();
            }
            monitorFragment = (MonitorFragment) getSupportFragmentManager().findFragmentByTag(
                    MonitorFragment.class.getName());
            if (monitorFragment == null) {
                monitorFragment = new MonitorFragment();
            }
            mineFragment = (MineFragment) getSupportFragmentManager().findFragmentByTag(
                    MineFragment.class.getName());
            if (mineFragment == null) {
                mineFragment = new MineFragment();
            }
        }

        // This order fixes the tab indices: 0 home, 1 query, 2 custom, 3 monitor, 4 mine. clear()
        // keeps a repeated call from appending a second set of five.
        fragments.clear();
        fragments.add(indexFragment);
        fragments.add(queryComFragment);
        fragments.add(customFragment);
        fragments.add(monitorFragment);
        fragments.add(mineFragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The isAdded checks keep restored fragments from being added to the container a second
        // time; each new one is tagged with its class name, the tag that switchTab and the restore
        // branch look up.
        if (!indexFragment.isAdded()) {
            transaction.add(R.id.view_parent, indexFragment, IndexFragment2.class.getName());
        }
        if (!queryComFragment.isAdded()) {
            transaction.add(R.id.view_parent, queryComFragment, QueryComFragment.class.getName());
        }
        if (!customFragment.isAdded()) {
            transaction.add(R.id.view_parent, customFragment, Custom_NewFragment.class.getName());
        }
        if (!monitorFragment.isAdded()) {
            transaction.add(R.id.view_parent, monitorFragment, MonitorFragment.class.getName());
        }
        if (!mineFragment.isAdded()) {
            transaction.add(R.id.view_parent, mineFragment, MineFragment.class.getName());
        }
        transaction.commit();

        // Starts on the home tab; this path does not call updateTabColors.
        switchTab(0);
        // 请求首页的弹窗信息
        presenter.requestPopInfo("30");
    }

    /**
     * -1 means no tab has been shown yet, so the first switchTab call never returns early;
     * otherwise it holds an index into the fragments list.
     */
    private int currentTab = -1;

    /**
     * Hides all five fragments in one committed transaction, then shows the chosen one in a second
     * transaction that is also added to the back stack. Asking for the current tab does nothing.
     * Any exception is caught and printed, leaving currentTab unchanged; an index outside 0 to 4
     * fails at fragments.get, after the hide transaction has already been committed.
     */
    public void switchTab(int tabIndex) {
        try {
            if (currentTab == tabIndex) {
                return;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            IndexFragment2 indexFragment22 = (IndexFragment2) getSupportFragmentManager().findFragmentByTag(
                    IndexFragment2.class.getName());
            QueryComFragment queryComFragment2 = (QueryComFragment) getSupportFragmentManager()
                    .findFragmentByTag(QueryComFragment.class.getName());
            Custom_NewFragment customFragment2 = (Custom_NewFragment) getSupportFragmentManager()
                    .findFragmentByTag(Custom_NewFragment.class.getName());
            MonitorFragment monitorFragment2 = (MonitorFragment) getSupportFragmentManager().findFragmentByTag(
                    MonitorFragment.class.getName());
            MineFragment mineFragment2 = (MineFragment) getSupportFragmentManager().findFragmentByTag(
                    MineFragment.class.getName());

            // A field is replaced by the manager's tagged instance only while it is still null, so
            // a field that initFragments or onAttachFragment already set is kept.
            if (indexFragment == null) {
                indexFragment = indexFragment22;
            }
            if (queryComFragment == null) {
                queryComFragment = queryComFragment2;
            }
            if (customFragment == null) {
                customFragment = customFragment2;
            }
            if (monitorFragment == null) {
                monitorFragment = monitorFragment2;
            }
            if (mineFragment == null) {
                mineFragment = mineFragment2;
            }

            transaction.hide(indexFragment).hide(queryComFragment).hide(customFragment)
                    .hide(monitorFragment).hide(mineFragment);
            transaction.commit();

            FragmentTransaction transaction2 = getSupportFragmentManager().beginTransaction();
            // fragments.get depends on the list built by initFragments, so that must have run
            // before any tab switch.
            transaction2.show(fragments.get(tabIndex)).addToBackStack((String) null).commit();

            currentTab = tabIndex;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all five icons and labels to the grey unchecked look, then highlights only the one
     * matching the given layout id; an id outside the five cases leaves all five grey.
     */
    public void updateTabColors(int id) {
        homeIcon.setImageResource(R.drawable.radio_main_home_uncheck);
        customIcon.setImageResource(R.drawable.radio_main_custom_uncheck);
        monitorIcon.setImageResource(R.drawable.radio_main_monitor_unchecked);
        mineIcon.setImageResource(R.drawable.radio_main_mine_uncheck);
        queryComIcon.setImageResource(R.drawable.zqy_uncheck);
        homeText.setTextColor(getResources().getColor(R.color.font_gray));
        customText.setTextColor(getResources().getColor(R.color.font_gray));
        monitorText.setTextColor(getResources().getColor(R.color.font_gray));
        mineText.setTextColor(getResources().getColor(R.color.font_gray));
        queryComText.setTextColor(getResources().getColor(R.color.font_gray));

        switch (id) {
            case R.id.fl_home:
                homeIcon.setImageResource(R.drawable.radio_main_home_checked);
                homeText.setTextColor(getResources().getColor(R.color.blue));
                break;
            case R.id.fl_custom:
                customIcon.setImageResource(R.drawable.radio_main_custom_checked);
                customText.setTextColor(getResources().getColor(R.color.blue));
                break;
            case R.id.fl_monitor:
                monitorIcon.setImageResource(R.drawable.radio_main_monitor_checked);
                monitorText.setTextColor(getResources().getColor(R.color.blue));
                break;
            case R.id.fl_mine:
                mineIcon.setImageResource(R.drawable.radio_main_min_checked);
                mineText.setTextColor(getResources().getColor(R.color.blue));
                break;
            case R.id.fl_query_com:
                queryComIcon.setImageResource(R.drawable.zqy_checked);
                queryComText.setTextColor(getResources().getColor(R.color.blue));
                break;
        }
    }

    @Override
    protected void loadData() {
        titleView.setTitle(R.string.app_name);
        initFragments();
        // restoreChannels publishes the list cached by an earlier reloadPage to TApplication;
        // reloadPage only rewrites the cache, so a freshly fetched list reaches TApplication on a
        // later restoreChannels call.
        restoreChannels();
        reloadPage();
        checkVersion();
        prefs = SpUtils.getInstance(this);
        // Each launch clears the location bean and the stored province and city, so values from an
        // earlier run are not reused from these keys.
        TApplication.locationBean = null;
        prefs.put("province", "");
        prefs.put("city", "");
        // 显示查企引导图
        if (TextUtils.isEmpty(prefs.get("query_com_guide"))) {
            queryComGuide.setVisibility(View.VISIBLE);
        } else {
            queryComGuide.setVisibility(View.GONE);
        }

        // Paired with the unregister in onDestroy; updateItem is the subscriber method.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setVisibility(View.GONE);

        homeLayout = (FrameLayout) findViewById(R.id.fl_home);
        customLayout = (FrameLayout) findViewById(R.id.fl_custom);
        monitorLayout = (FrameLayout) findViewById(R.id.fl_monitor);
        mineLayout = (FrameLayout) findViewById(R.id.fl_mine);

        homeIcon = (ImageView) findViewById(R.id.iv_home);
        customIcon = (ImageView) findViewById(R.id.iv_custom);
        monitorIcon = (ImageView) findViewById(R.id.iv_monitor);
        mineIcon = (ImageView) findViewById(R.id.iv_mine);

        homeText = (TextView) findViewById(R.id.tv_home);
        customText = (TextView) findViewById(R.id.tv_custom);
        monitorText = (TextView) findViewById(R.id.tv_monitor);
        mineText = (TextView) findViewById(R.id.tv_mine);

        // 自定义功能和我的的提示红点
        customRedDot = findViewById(R.id.v_custom_read);
        mineRedDot = findViewById(R.id.v_mine_read);

        // 查企tab
        queryComGuide = (ImageView) findViewById(R.id.iv_query_com);
        queryComLayout = (FrameLayout) findViewById(R.id.fl_query_com);
        queryComIcon = (ImageView) findViewById(R.id.iv_com);
        queryComText = (TextView) findViewById(R.id.tv_com);

        // Sends the same "shouye" event that tapping the home or query tab sends.
        UMADplus.track(this, "shouye");

        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for initFragments, which chooses between new and restored fragments from it.
        savedState = savedInstanceState;
        StatusBarUtils.initStatusBar(this);

        SpUtils.getInstance("IS_COMMIT_BOOLEAN").get("IS_COMMIT_VALUE", false);
        // The upload runs on every creation, whatever the stored flag says; only a successful call
        // writes true.
        uploadCommitFlag();
    }

    private void uploadCommitFlag() {
        TaskExecutor.execute(new TaskCallback() {

            @Override
            public ResponseBean doInBackground() {
                return UserApi.commit(MainActivity.this);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                SpUtils.getInstance("IS_COMMIT_BOOLEAN").put("IS_COMMIT_VALUE", true);
            }

            @Override
            public void onFailure(ResponseBean result) {

            }

        });
    }

    @Override
    protected void initListeners() {
        // attachView hands the presenter this activity, which implements PopupListener's
        // showPopInfo.
        presenter = new MainPresenter();
        presenter.init();
        presenter.attachView(this);
    }

    /**
     * 该方法捕获按键时间，当按下返回键的时候，如果在退出有效时间内再次按下则退出，
     * 若按下的时间大于有效期，则会提示再按一次退出程序，若重新按下仍在有效时间内则退出
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event, down or up, is consumed by returning true, so the default back
        // handling never runs; only a first ACTION_DOWN with no repeats is counted. Example: a
        // press at 10000 ms shows the toast and stores 10000; a press at 11500 ms, 1500 ms later,
        // finishes the activity, while one at 12500 ms, 2500 ms later, shows the toast again and
        // restarts the window.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK，同时没有重复
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.show(this, getString(R.string.tips_exit_time));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    // 在退出之前清除用户
                    MobclickAgent.onProfileSignOff();
                    TApplication.isRunning = false;
                    this.finish();
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        titleView.setRightBtnImg(R.drawable.btn_message, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // All five tab layouts share onClick, which tells them apart by view id.
        homeLayout.setOnClickListener(this);
        customLayout.setOnClickListener(this);
        monitorLayout.setOnClickListener(this);
        mineLayout.setOnClickListener(this);
        queryComLayout.setOnClickListener(this);
    }

    /**
     * 拉取频道列表并缓存为 JSON
     */
    protected void reloadPage() {
        // On success stores the fetched list as JSON under "channelList" in the "jsonCache" store;
        // TApplication is not updated here. On failure the previous cache stays.
        TaskExecutor.execute(new TaskCallback() {

            @Override
            public ResponseBean doInBackground() {
                return NoticeApi.getChannelList(MainActivity.this);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The cast relies on NoticeApi.getChannelList putting an ArrayList of ChannelBean
                // in the response object.
                ArrayList<ChannelBean> list = (ArrayList<ChannelBean>) result.getObject();

                Gson gson = new Gson();
                SpUtils.getInstance("jsonCache").put("channelList", gson.toJson(list));
            }

            @Override
            public void onFailure(ResponseBean result) {

            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates the dots every time the screen comes back, so status changes made while it
        // was away show up.
        refreshRedDots();
    }

    public void refreshRedDots() {
        // A status of "1" shows a dot; any other value, null included, hides it with INVISIBLE,
        // which keeps its space. The custom dot follows type10 only, the mine dot shows if any of
        // the four types is "1", and onClick sets type10Status to "2" to clear it.
        customRedDot.setVisibility("1".equals(type10Status) ? View.VISIBLE : View.INVISIBLE);
        if ("1".equals(type10Status) || "1".equals(type20Status) || "1".equals(type30Status)
                || "1".equals(type40Status)) {
            mineRedDot.setVisibility(View.VISIBLE);
        } else {
            mineRedDot.setVisibility(View.INVISIBLE);
        }
        // Index 4 is the mine tab in the fragments list; the profile refresh runs only while that
        // tab is current.
        if (currentTab == 4) {
            MineFragment mineFragment = (MineFragment) getSupportFragmentManager().findFragmentById(
                    R.id.view_parent);
            if (mineFragment != null) {
                mineFragment.refreshProfile();
            }
        }
    }

    /**
     * 从缓存中恢复频道列表
     */
    public void restoreChannels() {
        Gson gson = new Gson();
        // Reads the JSON written by reloadPage; when it is empty, as before any successful fetch,
        // TApplication's channel list is left untouched.
        String jsonString = SpUtils.getInstance("jsonCache").get("channelList", "");
        if (!TextUtils.isEmpty(jsonString)) {
            ArrayList<ChannelBean> list = gson.fromJson(jsonString,
                    new TypeToken<ArrayList<ChannelBean>>() {
                    }.getType());
            TApplication.setChannelList(list);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1004 with RESULT_OK and an intent is handled; "全部" (all) as the city
        // means the whole province, so the province name is passed in its place.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK && data != null) {
            String city = data.getExtras().getString("city");
            String province = data.getExtras().getString("province");
            if ("全部".equals(city)) {
                city = province;
            }
            // indexFragment must be non-null here; initFragments or onAttachFragment sets it.
            indexFragment.setLocation(province, city);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (indexFragment == null && fragment instanceof IndexFragment2) {
            indexFragment = (IndexFragment2) fragment;
        }
        if (queryComFragment == null && fragment instanceof QueryComFragment) {
            queryComFragment = (QueryComFragment) fragment;
        }
        if (customFragment == null && fragment instanceof Custom_NewFragment) {
            customFragment = (Custom_NewFragment) fragment;
        }
        if (monitorFragment == null && fragment instanceof MonitorFragment) {
            monitorFragment = (MonitorFragment) fragment;
        }
        if (mineFragment == null && fragment instanceof MineFragment) {
            mineFragment = (MineFragment) fragment;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by initFragments under the same key when the activity is recreated.
        outState.putInt("current_fragment_index", currentTab);
    }

    ImageView queryComGuide;// 查企引导
    public FrameLayout queryComLayout;
    public ImageView queryComIcon;
    public TextView queryComText;
    SpUtils prefs;

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Sticky, so an event posted before register in loadData is still delivered once registered.
     * Only closeName "login" acts: it starts the location service and returns to the home tab with
     * its colours and "shouye" event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateItem(CloseActivityEvent event) {
        String loginSign = event.closeName;
        int type = event.flag;
        if (loginSign.equals("login")) {
            startService(new Intent().setClass(this, AmapLocationService.class));
            updateTabColors(R.id.fl_home);
            UMADplus.track(this, "shouye");
            switchTab(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fl_home:
                updateTabColors(R.id.fl_home);
                UMADplus.track(this, "shouye");
                switchTab(0);
                break;
            case R.id.fl_query_com:
                // The first tap on the query tab stores "true", which hides the guide now and
                // keeps loadData from showing it on later launches.
                if (TextUtils.isEmpty(prefs.get("query_com_guide"))) {
                    prefs.put("query_com_guide", "true");
                    queryComGuide.setVisibility(View.GONE);
                }
                updateTabColors(R.id.fl_query_com);
                UMADplus.track(this, "shouye");
                switchTab(1);
                break;
            case R.id.fl_custom:
                // checkLogin gates tabs 2 to 4; when it returns false, the colours, tab and dots
                // stay as they were.
                if (TApplication.checkLogin(this)) {
                    updateTabColors(R.id.fl_custom);
                    UMADplus.track(this, "zbdz");
                    switchTab(2);
                    // Setting type10Status to "2" and calling refreshRedDots hides the custom dot
                    // at once and takes type10 out of the mine-dot check.
                    type10Status = "2";
                    refreshRedDots();
                    // The popup request for code "10" goes out at most once per activity instance;
                    // the flag is never reset.
                    if (!sentCustomStat) {
                        presenter.requestPopInfo("10");
                        sentCustomStat = true;// 自定义功能不再发请求
                    }
                }
                break;
            case R.id.fl_monitor:
                if (TApplication.checkLogin(this)) {
                    updateTabColors(R.id.fl_monitor);
                    UMADplus.track(this, "jiance");
                    switchTab(3);
                    if (!sentMonitorStat) {
                        // Same once-per-instance rule as the custom tab, using code "20" and its
                        // own flag.
                        presenter.requestPopInfo("20");
                        sentMonitorStat = true;// 监测工具不再发请求
                    }
                }
                break;
            case R.id.fl_mine:
                if (TApplication.checkLogin(this)) {
                    updateTabColors(R.id.fl_mine);
                    UMADplus.track(this, "wode");
                    switchTab(4);
                }
                break;
        }
    }

    @Override
    public void showPopInfo(final BaseModel<PopInfo> model) {
        // Shows a dialog only when the payload's popup field is exactly "true". Both buttons
        // dismiss and then report the close with the code of the tab showing at that moment: tab 2
        // "10", tab 3 "20", tab 0 "30", the same codes used to request popups; while tab 1 or 4 is
        // showing nothing is reported.
        if (model != null && model.data != null && "true".equals(model.data.getPopup())) {
            DialogUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.member_permission_tip),
                    model.data.getMsg(), getString(R.string.sure), getString(R.string.cancel),
                    new CustomDialog.ButtonClickListener() {

                        @Override
                        public void onAction(CustomDialog dialog, int action, Object extras) {
                            dialog.dismiss();
                            if (currentTab == 2) {
                                presenter.closePopInfo("10", model.data.getMsgType());
                            } else if (currentTab == 3) {
                                presenter.closePopInfo("20", model.data.getMsgType());
                            } else if (currentTab == 0) {
                                presenter.closePopInfo("30", model.data.getMsgType());
                            }
                        }
                    }, new CustomDialog.ButtonClickListener() {

                        @Override
                        public void onAction(CustomDialog dialog, int action, Object extras) {
                            dialog.dismiss();
                            if (currentTab == 2) {
                                presenter.closePopInfo("10", model.data.getMsgType());
                            } else if (currentTab == 3) {
                                presenter.closePopInfo("20", model.data.getMsgType());
                            } else if (currentTab == 0) {
                                presenter.closePopInfo("30", model.data.getMsgType());
                            }
                        }
                    });
        }
    }
}
