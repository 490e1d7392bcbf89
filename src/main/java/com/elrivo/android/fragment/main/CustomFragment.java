/*
 * Shows one category of saved subscription entries in a pull-to-refresh list, and gates the list
 * and its add button on login state and the user's numeric level. Views are looked up in initData,
 * so it has to run before initListeners and initViews, which use them. initViews sets the title,
 * the upgrade notice and the add-button handler, then builds the adapter and email header.
 * onResume fetches the notification email (initialize) and reloads the list (loadData) through
 * TaskExecutor, then installs another add-button handler. The shared emailBean field decides
 * whether tapping add first asks for an email or opens an add screen.
 */
package com.elrivo.android.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.custom.CustomAddActivity;
import com.elrivo.android.activity.custom.CustomAddJzdsActivity;
import com.elrivo.android.activity.custom.CustomAddJzds_NewActivity;
import com.elrivo.android.activity.custom.CustomAddYzActivity;
import com.elrivo.android.activity.custom.CustomAddYz_NewActivity;
import com.elrivo.android.activity.custom.CustomAddZsdlActivity;
import com.elrivo.android.activity.custom.CustomAddZsdl_NewActivity;
import com.elrivo.android.activity.custom.CustomAdd_NewActivity;
import com.elrivo.android.activity.custom.CustomSetEmailActivity;
import com.elrivo.android.activity.custom.CustomSetEmail_NewActivity;
import com.elrivo.android.adapter.CustomListAdapter;
import com.elrivo.android.api.CustomApi;
import com.elrivo.android.bean.CustomEmailBean;
import com.elrivo.android.bean.CustomListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 信息定制
 */
public class CustomFragment extends BaseFragment {
    /**
     * Title bar whose title text, left button and right "add" button are all set per customType
     * and login state.
     */
    private TitleView titleView;
    /**
     * Upper limit on entries for type "10" only: with 5 entries the add screen opens, with 6 a
     * toast refuses.
     */
    private int maxCount = 6;
    /**
     * Hidden whenever the user is a guest or below the level the current customType needs;
     * loadData makes it visible again once entries arrive.
     */
    public PullToRefreshListView refreshListView;
    /**
     * Set only by createHeaderView, so it stays null until initAdapter has run; initialize checks
     * it before writing the email.
     */
    private TextView emailView;                        //邮箱
    /**
     * Null means no usable email is known, which sends the add button to the set-email dialog.
     * initialize fills it and clears it back to null when the returned email is empty and the
     * header exists.
     */
    private CustomEmailBean emailBean;                //邮箱
    /**
     * Shows the upgrade notice built in initViews, which includes the user's level name.
     */
    private TextView tipsView;                        //提示

    /**
     * Category key driving every switch in this class. It is also sent to CustomApi and passed on
     * as "INTENT_KEY_TYPE"; nothing in this class reassigns it.
     */
    private String customType = "10";
    /**
     * Number of 10-item pages loaded so far. A pull-down reloads page * 10 items in one request,
     * so after two pull-ups (page 3) it asks for page 1 with size 30.
     */
    protected int page = 1;
    private static CustomFragment instance;
    /**
     * The list given to CustomListAdapter in initAdapter. loadData clears and appends to this same
     * object before notifying the adapter, and the add buttons pass it to the add screens as
     * "array".
     */
    public ArrayList<CustomListBean> customList= new ArrayList<>();
    private CustomListAdapter listAdapter;
    /**
     * A value of 1 shows the title's left button image; any other value hides that button.
     */
    private int leftBtnMode;

    @Override
    protected View createView() {
        // The static field is set before the view is inflated, so it points at the latest fragment
        // instance whose view was created.
        instance = this;
        // Inflated with no parent; the stored rootView is what initData searches for its child
        // views.
        rootView = View.inflate(getActivity(), R.layout.fragment_custom, null);
        return rootView;
    }

    @Override
    protected void initData() {
        // These lookups depend on rootView from createView, and every later method that touches
        // the title, list or tips uses the fields set here.
        titleView = (TitleView) rootView.findViewById(R.id.title_view);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_base);
        tipsView = (TextView) rootView.findViewById(R.id.txt_tips);
        titleView.setBgColor(R.color.white, R.color.font_black);
    }

    @Override
    protected void initListeners() {
        // Only mode 1 keeps a left button; the default value 0 removes it with View.GONE.
        if (leftBtnMode == 1) {
            titleView.setLeftBtnImg();
        } else {
            titleView.setLeftBtnImgVisible(View.GONE);
        }

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onPullToDownRefresh() {
                // A pull-down keeps the depth already scrolled: with page 2 it requests page 1
                // with size 20. Because the page argument is 1, loadData clears the list before
                // adding the results.
                int size = page * 10;
                loadData(1,size);
            }

            @Override
            public void onPullToUpRefresh() {
                // The field is advanced before the request, so loadData receives the new page
                // number and appends the next 10 entries.
                page++;
                loadData(page, 10);
            }
        });
    }

    @Override
    protected void initViews() {
        // Logged-in users get a per-type title and an upgrade notice with their level name, then a
        // level check that decides whether the list and add button appear.
        if (TApplication.isLogin()) {
            // A type outside "10", "20", "30" and "40" falls to default and leaves the title and
            // notice unchanged.
            switch (customType) {
                case "10": {
                    titleView.setTitle(R.string.fragment_custom);
                    tipsView.setText("亲，您是（" + TApplication.getUserInfo().getLevel() + "）,信息定制需要VIP会员以上才能定制，请您升级会员，升级会员将可了解更多精彩内容。 如有疑问，请您拨打客服热线：400-123-4567。谢谢！");
                }
                break;
                case "20":{
                    titleView.setTitle(R.string.fragment_mine2);
                    tipsView.setText("亲，您是（" + TApplication.getUserInfo().getLevel() + "）,业主监测需要黄金会员以上才能定制，请您升级会员，升级会员将可了解更多精彩内容。 如有疑问，请您拨打客服热线：400-123-4567。谢谢！");
                }
                break;
                case "40":{
                    titleView.setTitle(R.string.fragment_mine3);
                    tipsView.setText("亲，您是（" + TApplication.getUserInfo().getLevel() + "）,竞争对手监测需要黄金会员以上才能定制，请您升级会员，升级会员将可了解更多精彩内容。如有疑问，请您拨打客服热线：400-123-4567。谢谢！");
                }
                break;
                case "30":{
                    titleView.setTitle(R.string.fragment_mine4);
                    tipsView.setText("亲，您是（" + TApplication.getUserInfo().getLevel() + "）,招标代理监测需要VIP会员以上才能定制，请您升级会员，升级会员将可了解更多精彩内容。如有疑问，请您拨打客服热线：400-123-4567。谢谢！");
                }
                break;
                default:

                break;

            }

            // An empty levelId is replaced with "10" before any parseInt, since
            // Integer.parseInt("") would throw NumberFormatException. The default is written back
            // into the shared user info object.
            if(TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())){
                TApplication.getUserInfo().setLevelId("10");
            }

            // Thresholds per type: "10" needs level ≥ 10, "30" needs ≥ 20, and "20"/"40" need >
            // 20. With levelId "20", type "30" shows the list while types "20" and "40" hide it.
            switch (customType){
                case "10":{
                    if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 10) {
                        //等级足够时显示列表和添加按钮
                        refreshListView.setVisibility(View.VISIBLE);
                        // The click handler reads emailBean and customList when the button is
                        // pressed, not when it is built, so results that initialize and loadData
                        // deliver later are seen.
                        titleView.setRightBtnImg(R.drawable.nav_add, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without a known email, the user is asked to set one first
                                // instead of adding an entry.
                                if (emailBean == null) {
                                    DialogUtils.showConfirmDialog(getActivity(),
                                            getString(R.string.fragment_custom3),
                                            getString(R.string.fragment_custom4),
                                            getString(R.string.sure),
                                            getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                                                @Override
                                                public void onAction(CustomDialog customDialog, int index, Object object) {
                                                    // emailBean was null when this dialog was shown but
                                                    // is read again here. The email screen normally gets
                                                    // null "datas" on this path.
                                                    customDialog.dismiss();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("datas", emailBean);
                                                    bundle.putString("INTENT_KEY_TYPE", customType);
                                                    IntentUtils.startActivity(getActivity(), CustomSetEmailActivity.class, bundle);
                                                }
                                            }, new CustomDialog.ButtonClickListener() {
                                                @Override
                                                public void onAction(CustomDialog customDialog, int index, Object object) {
                                                    // Cancel only closes the dialog; nothing is opened
                                                    // and no state changes.
                                                    customDialog.dismiss();

                                                }
                                            });
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("INTENT_KEY_TYPE", customType);
                                    // ArrayList is Serializable, so the current entries travel in
                                    // the Bundle to the add screen.
                                    bundle.putSerializable("array", customList);

                                    switch (customType) {
                                        case "10": {
                                            // The limit applies only to type "10"; the other types
                                            // open their add screens without a count check.
                                            if (customList != null && customList.size() < maxCount) {
                                                IntentUtils.startActivity(getActivity(), CustomAddActivity.class, bundle);
                                            } else {
                                                ToastUtils.show(getActivity(),"添加定制条数已达上限");
                                            }
                                        }
                                        break;
                                        case "20": {
                                            IntentUtils.startActivity(getActivity(), CustomAddYzActivity.class, bundle);
                                        }
                                        break;
                                        case "30": {
                                            IntentUtils.startActivity(getActivity(), CustomAddZsdlActivity.class, bundle);
                                        }
                                        break;
                                        case "40": {
                                            IntentUtils.startActivity(getActivity(), CustomAddJzdsActivity.class, bundle);
                                        }
                                        break;
                                    }
                                }
                            }
                        });
                    }else{
                        //等级不足时隐藏列表和添加按钮
                        refreshListView.setVisibility(View.GONE);
                        // Below the threshold both the list and the add button are removed,
                        // leaving only the upgrade notice visible.
                        titleView.setRightBtnVisibility(View.GONE);
                    }
                }
                break;
                case "30":{
                    // Type "30" needs level 20 or more; its handler follows the same email-first
                    // rule as type "10".
                    if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 20) {
                        refreshListView.setVisibility(View.VISIBLE);
                        titleView.setRightBtnImg(R.drawable.nav_add, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               // Same branch as type "10": a null emailBean leads to the set-email
                               // dialog, otherwise to the add screen picked by the inner switch.
                               if (emailBean == null) {
                                    DialogUtils.showConfirmDialog(getActivity(),
                                            getString(R.string.fragment_custom3),
                                            getString(R.string.fragment_custom4),
                                            getString(R.string.sure),
                                            getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                                                @Override
                                                public void onAction(CustomDialog customDialog, int index, Object object) {
                                                    customDialog.dismiss();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("datas", emailBean);
                                                    bundle.putString("INTENT_KEY_TYPE", customType);
                                                    IntentUtils.startActivity(getActivity(), CustomSetEmailActivity.class, bundle);
                                                }
                                            }, new CustomDialog.ButtonClickListener() {
                                                @Override
                                                public void onAction(CustomDialog customDialog, int index, Object object) {
                                                    customDialog.dismiss();
                                                }
                                            });
                                }else{
                                        Bundle bundle = new Bundle();
                                        bundle.putString("INTENT_KEY_TYPE", customType);
                                        bundle.putSerializable("array", customList);

                                    switch (customType) {
                                        case "10": {
                                            if (customList != null && customList.size() < maxCount) {
                                                IntentUtils.startActivity(getActivity(), CustomAddActivity.class, bundle);
                                            } else {
                                                ToastUtils.show(getActivity(),"添加定制条数已达上限");
                                            }
                                        }
                                        break;
                                        case "20": {
                                            IntentUtils.startActivity(getActivity(), CustomAddYzActivity.class, bundle);
                                        }
                                        break;
                                        case "30": {
                                            IntentUtils.startActivity(getActivity(), CustomAddZsdlActivity.class, bundle);
                                        }
                                        break;
                                        case "40": {
                                            IntentUtils.startActivity(getActivity(), CustomAddJzdsActivity.class, bundle);
                                        }
                                        break;
                                    }
                                }
                            }
                        });

                    }else{
                        refreshListView.setVisibility(View.GONE);
                        titleView.setRightBtnVisibility(View.GONE);
                    }
                }
                break;
                case "20":
                case "40":{
                    // The comparison is strict here, so level exactly 20 is not enough for types
                    // "20" and "40".
                    if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) > 20) {
                        refreshListView.setVisibility(View.VISIBLE);
                        titleView.setRightBtnImg(R.drawable.nav_add, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same email-first rule; only the level check before this handler
                                // differs from the other types.
                                if (emailBean == null) {
                                    DialogUtils.showConfirmDialog(getActivity(),
                                            getString(R.string.fragment_custom3),
                                            getString(R.string.fragment_custom4),
                                            getString(R.string.sure),
                                            getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                                                @Override
                                                public void onAction(CustomDialog customDialog, int index, Object object) {
                                                    customDialog.dismiss();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putSerializable("datas", emailBean);
                                                    bundle.putString("INTENT_KEY_TYPE", customType);
                                                    IntentUtils.startActivity(getActivity(), CustomSetEmailActivity.class, bundle);
                                                }
                                            }, new CustomDialog.ButtonClickListener() {
                                                @Override
                                                public void onAction(CustomDialog customDialog, int index, Object object) {
                                                    customDialog.dismiss();
                                                }
                                            });
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("INTENT_KEY_TYPE", customType);
                                    bundle.putSerializable("array", customList);

                                    switch (customType) {
                                        case "10": {
                                            if (customList != null && customList.size() < maxCount) {
                                                IntentUtils.startActivity(getActivity(), CustomAddActivity.class, bundle);
                                            } else {
                                                ToastUtils.show(getActivity(),"添加定制条数已达上限");
                                            }
                                        }
                                        break;
                                        case "20": {
                                            IntentUtils.startActivity(getActivity(), CustomAddYzActivity.class, bundle);
                                        }
                                        break;
                                        case "30": {
                                            IntentUtils.startActivity(getActivity(), CustomAddZsdlActivity.class, bundle);
                                        }
                                        break;
                                        case "40": {
                                            IntentUtils.startActivity(getActivity(), CustomAddJzdsActivity.class, bundle);
                                        }
                                        break;

                                    }
                                }
                            }
                        });
                    }else{
                        // Hidden for levels of 20 or below, for example levelId "20".
                        refreshListView.setVisibility(View.GONE);
                        titleView.setRightBtnVisibility(View.GONE);
                    }
                }
                break;
                default:

                break;

            }

        } else {

            // Guests get only the per-type title; the notice, list and add button are handled
            // after this switch.
            switch (customType) {
                case "10": {
                    titleView.setTitle(R.string.fragment_custom);
                }
                break;
                case "20": {
                    titleView.setTitle(R.string.fragment_mine2);
                }
                break;
                case "40": {
                    titleView.setTitle(R.string.fragment_mine3);
                }
                break;
                case "30": {
                    titleView.setTitle(R.string.fragment_mine4);
                }
                break;
                default:

                break;

            }

            //用户未登录
            tipsView.setText("亲，您是（游客身份）,信息定制需要VIP会员才能定制，请您注册账号升级会员，升级会员将可了解更多精彩内容。如有疑问，请您拨打客服热线：400-123-4567。谢谢！");
            // Guests can neither see entries nor add them; loadData also does nothing while logged
            // out.
            refreshListView.setVisibility(View.GONE);
            titleView.setRightBtnVisibility(View.GONE);

        }

        // Runs in both branches, so the adapter and email header exist even when the list is
        // hidden.
        initAdapter();
    }

    @Override
    public void refresh() {
    }

    /**
     * Fetches the stored email for customType off the main path through TaskExecutor. Nothing
     * happens while logged out, so emailBean keeps its previous value.
     */
    protected void initialize() {
        if (TApplication.isLogin()) {
            TaskExecutor.execute( new TaskCallback() {
                @Override
                public ResponseBean doInBackground() {
                    return CustomApi.getCustomEmail(getActivity(),customType);
                }

                @Override
                public void onSuccess(ResponseBean responseBean) {
                    // The response object is cast to CustomEmailBean. An empty email clears
                    // emailBean only when emailView exists; with no header yet, a bean with an
                    // empty email stays non-null.
                    emailBean=(CustomEmailBean) responseBean.getObject();
                    if (emailView != null) {
                        if(!StringUtils.isEmpty(emailBean.getEmail())){
                            emailView.setText(emailBean.getEmail());
                        }else{
                            emailBean=null;
                        }
                    }
                }

                // A failed request is ignored, leaving emailBean and the header text unchanged.
                @Override
                public void onFailure(ResponseBean responseBean) {
                }
            });
        }
    }

    /**
     * The page and size parameters shadow the fields. Both are sent to CustomApi as decimal
     * strings, for example "1" and "20".
     */
    protected void loadData(final int page, final int size) {
        if (TApplication.isLogin()) {
            TaskExecutor.execute(new TaskCallback() {
                @Override
                public ResponseBean doInBackground() {
                    return CustomApi.getCustomList(getActivity(),customType, "" + page, "" + size);
                }

                @Override
                public void onSuccess(ResponseBean responseBean) {
                    // The refresh indicator is stopped before the list is touched, on success as
                    // on failure.
                    refreshListView.onRefreshComplete();
                    // The response object is cast to a list of CustomListBean and appended as it
                    // is.
                    ArrayList<CustomListBean> customListBeans=(ArrayList<CustomListBean>)responseBean.getObject();
                    // Page 1 replaces the current entries; any later page is appended after them.
                    if (page == 1) {
                        customList.clear();
                    }
                    customList.addAll(customListBeans);
                    listAdapter.notifyDataSetChanged();
                    // This only turns the list on when it has entries; an empty result does not
                    // hide it.
                    if(customList.size()>0){
                        refreshListView.setVisibility(View.VISIBLE);
                    }
                    // End-of-data test: a later page counts as last when it returns fewer than 10
                    // items, page 1 only when it returns none. Page 3 returning 4 items ends
                    // loading; page 1 with size 20 returning 15 does not.
                    if (page > 1 ? customListBeans.size() < 10 : customListBeans.size() == 0) {
                        refreshListView.onRefreshCompleteAndAll();
                    } else {
                        refreshListView.setClickCompleteAndAll();
                    }
                }

                @Override
                public void onFailure(ResponseBean responseBean) {
                    // Shows the server's info text and keeps the existing entries.
                    refreshListView.onRefreshComplete();
                    ToastUtils.show(getActivity(),responseBean.getInfo());
                }
            });


        }
    }

    private void initAdapter() {
        // The adapter gets customType as well as the shared list.
        listAdapter = new CustomListAdapter(getActivity(), customList, customType);
        // The header is added before setAdapter, the order ListView has required on older platform
        // versions.
        refreshListView.getRefreshableView().addHeaderView(createHeaderView());
        refreshListView.getRefreshableView().setAdapter(listAdapter);
    }

    /**
     * 创建数据头布局
     */
    private View createHeaderView() {
        // Inflated without a parent; the TextView found here becomes emailView, which initialize
        // later writes into.
        View headerView = View.inflate(getActivity(), R.layout.view_set_email, null);
        emailView = (TextView) headerView.findViewById(R.id.txt_title);
        // If initialize has already finished, its email is shown at once; otherwise initialize
        // fills in the text later.
        if(emailBean !=null){
            emailView.setText(emailBean.getEmail());
        }
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header opens the email screen whether or not an email exists, passing the
                // current emailBean, which may be null.
                Bundle bundle = new Bundle();
                bundle.putSerializable("datas", emailBean);
                bundle.putString("INTENT_KEY_TYPE", customType);
                IntentUtils.startActivity(getActivity(), CustomSetEmail_NewActivity.class, bundle);

            }
        });

        return headerView;
    }

    /**
     * Each resume reloads the email and the list, using the same level thresholds as initViews.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (TApplication.isLogin()) {
            // Repeats the empty-levelId default, because parseInt below would otherwise throw.
            if(TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())){
                TApplication.getUserInfo().setLevelId("10");
            }
            switch (customType){
                case "10":{
                    if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 10) {
                        initialize();
                        // Reloads from page 1 with page * 10 items, so the depth the user reached
                        // is kept.
                        loadData(1,page * 10);
                    }
                }
                break;
                case "30":{
                    if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 20) {
                        initialize();
                        loadData(1,page * 10);
                    }
                }
                break;
                case "20":
                case "40":{
                    if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) > 20) {
                        initialize();
                        loadData(1,page * 10);
                    }
                }
                break;
                default:

                break;

            }

            // Installs its own add-button handler through setRightBtnImg. A NumberFormatException
            // from parseInt or any other exception here is caught and printed.
            try {
                if(TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())){
                    TApplication.getUserInfo().setLevelId("10");
                }
                switch (customType){
                    case "10":{
                        if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 10) {
                            //等级足够时显示列表和添加按钮
                            refreshListView.setVisibility(View.VISIBLE);
                            titleView.setRightBtnImg(R.drawable.nav_add, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (emailBean == null) {
                                        DialogUtils.showConfirmDialog(getActivity(),
                                                getString(R.string.fragment_custom3),
                                                getString(R.string.fragment_custom4),
                                                getString(R.string.sure),
                                                getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                                                    @Override
                                                    public void onAction(CustomDialog customDialog, int index, Object object) {
                                                        customDialog.dismiss();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("datas", emailBean);
                                                        bundle.putString("INTENT_KEY_TYPE", customType);
                                                        IntentUtils.startActivity(getActivity(), CustomSetEmailActivity.class, bundle);
                                                    }
                                                }, new CustomDialog.ButtonClickListener() {
                                                    @Override
                                                    public void onAction(CustomDialog customDialog, int index, Object object) {
                                                        customDialog.dismiss();
                                                    }
                                                });
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("INTENT_KEY_TYPE", customType);
                                        bundle.putSerializable("array", customList);
                                        // Unlike the initViews handler, type "10" opens
                                        // CustomAdd_NewActivity and passes "INTENT_KEY_BOOLEAN" as
                                        // true.
                                        bundle.putBoolean("INTENT_KEY_BOOLEAN", true);
                                        switch (customType) {
                                            case "10": {
                                                if (customList != null && customList.size() < maxCount) {
                                                    IntentUtils.startActivity(getActivity(), CustomAdd_NewActivity.class, bundle);
                                                } else {
                                                    ToastUtils.show(getActivity(),"添加定制条数已达上限");
                                                }
                                            }
                                            break;
                                            case "20": {
                                                IntentUtils.startActivity(getActivity(), CustomAddYzActivity.class, bundle);
                                            }
                                            break;
                                            case "30": {
                                                IntentUtils.startActivity(getActivity(), CustomAddZsdlActivity.class, bundle);
                                            }
                                            break;
                                            case "40": {
                                                IntentUtils.startActivity(getActivity(), CustomAddJzdsActivity.class, bundle);
                                            }
                                            break;
                                        }
                                    }
                                }
                            });
                        }else{
                            //等级不足时隐藏列表和添加按钮
                            refreshListView.setVisibility(View.GONE);
                            // Below level 10 the list and add button are hidden again, even if
                            // initViews had shown them.
                            titleView.setRightBtnVisibility(View.GONE);
                        }
                    }
                    break;
                    case "30":{
                        // In this handler only type "30" goes to CustomAddZsdl_NewActivity, and no
                        // "INTENT_KEY_BOOLEAN" is added.
                        if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 20) {
                            refreshListView.setVisibility(View.VISIBLE);
                            titleView.setRightBtnImg(R.drawable.nav_add, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Here the email dialog is shown when emailBean is null,
                                    // and the add screen opens when it is non-null.
                                    if (emailBean == null) {
                                        DialogUtils.showConfirmDialog(getActivity(),
                                                getString(R.string.fragment_custom3),
                                                getString(R.string.fragment_custom4),
                                                getString(R.string.sure),
                                                getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                                                    @Override
                                                    public void onAction(CustomDialog customDialog, int index, Object object) {
                                                        customDialog.dismiss();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("datas", emailBean);
                                                        bundle.putString("INTENT_KEY_TYPE", customType);
                                                        IntentUtils.startActivity(getActivity(), CustomSetEmailActivity.class, bundle);
                                                    }
                                                }, new CustomDialog.ButtonClickListener() {
                                                    @Override
                                                    public void onAction(CustomDialog customDialog, int index, Object object) {
                                                        customDialog.dismiss();
                                                    }
                                                });
                                    }else{
                                        Bundle bundle = new Bundle();
                                        bundle.putString("INTENT_KEY_TYPE", customType);
                                        bundle.putSerializable("array", customList);

                                        switch (customType) {
                                            case "10": {
                                                if (customList != null && customList.size() < maxCount) {
                                                    IntentUtils.startActivity(getActivity(), CustomAddActivity.class, bundle);
                                                } else {
                                                    ToastUtils.show(getActivity(),"添加定制条数已达上限");
                                                }
                                            }
                                            break;
                                            case "20": {
                                                IntentUtils.startActivity(getActivity(), CustomAddYzActivity.class, bundle);
                                            }
                                            break;
                                            case "30": {
                                                IntentUtils.startActivity(getActivity(), CustomAddZsdl_NewActivity.class, bundle);
                                            }
                                            break;
                                            case "40": {
                                                IntentUtils.startActivity(getActivity(), CustomAddJzdsActivity.class, bundle);
                                            }
                                            break;
                                        }
                                    }
                                }
                            });
                        }else{
                            refreshListView.setVisibility(View.GONE);
                            titleView.setRightBtnVisibility(View.GONE);
                        }
                    }
                    break;
                    case "20":
                    case "40":{
                        // Strict threshold as in initViews; this handler sends "20" and "40" to
                        // their _New add screens with "INTENT_KEY_BOOLEAN" true.
                        if (Integer.parseInt(TApplication.getUserInfo().getLevelId()) > 20) {
                            refreshListView.setVisibility(View.VISIBLE);
                            titleView.setRightBtnImg(R.drawable.nav_add, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same condition as for type "30": the dialog is shown when
                                    // emailBean is null.
                                    if (emailBean == null) {
                                        DialogUtils.showConfirmDialog(getActivity(),
                                                getString(R.string.fragment_custom3),
                                                getString(R.string.fragment_custom4),
                                                getString(R.string.sure),
                                                getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
                                                    @Override
                                                    public void onAction(CustomDialog customDialog, int index, Object object) {
                                                        customDialog.dismiss();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putSerializable("datas", emailBean);
                                                        bundle.putString("INTENT_KEY_TYPE", customType);
                                                        IntentUtils.startActivity(getActivity(), CustomSetEmailActivity.class, bundle);
                                                    }
                                                }, new CustomDialog.ButtonClickListener() {
                                                    @Override
                                                    public void onAction(CustomDialog customDialog, int index, Object object) {
                                                        customDialog.dismiss();
                                                    }
                                                });
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("INTENT_KEY_TYPE", customType);
                                        // The flag is added before "array"; the order of puts in a
                                        // Bundle does not matter.
                                        bundle.putBoolean("INTENT_KEY_BOOLEAN", true);
                                        bundle.putSerializable("array", customList);

                                        switch (customType) {
                                            case "10": {
                                                if (customList != null && customList.size() < maxCount) {
                                                    IntentUtils.startActivity(getActivity(), CustomAddActivity.class, bundle);
                                                } else {
                                                    ToastUtils.show(getActivity(),"添加定制条数已达上限");
                                                }
                                            }
                                            break;
                                            case "20": {
                                                IntentUtils.startActivity(getActivity(), CustomAddYz_NewActivity.class, bundle);
                                            }
                                            break;
                                            case "30": {
                                                IntentUtils.startActivity(getActivity(), CustomAddZsdlActivity.class, bundle);
                                            }
                                            break;
                                            case "40": {
                                                IntentUtils.startActivity(getActivity(), CustomAddJzds_NewActivity.class, bundle);
                                            }
                                            break;

                                        }
                                    }
                                }
                            });
                        }else{
                            refreshListView.setVisibility(View.GONE);
                            titleView.setRightBtnVisibility(View.GONE);
                        }
                    }
                    break;
                    default:

                    break;

                }

            }catch (Exception e){
                // After a failure the fragment keeps whatever visibility and handlers were set
                // before the exception.
                e.printStackTrace();
            }

        }

    }

}
