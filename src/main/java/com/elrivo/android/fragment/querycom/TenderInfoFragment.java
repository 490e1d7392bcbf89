/*
 * Shows a company's tender figures: four project counts, four relation counts, and two tabs whose
 * child fragments replace each other in R.id.ll_content. onCreateView inflates and binds once,
 * then initData reads orgId and orgName from the arguments, requests relation counts on an io
 * thread and selects tab 0. applyPermission receives a PermissionBean that sets canSee, visitCount
 * and hasSeen; each click path that opens another screen checks these fields, so until a bean
 * arrives (canSee still -1) those clicks do nothing. currentTab records the selected tab so
 * onResume can rebuild it and recolor the tab headers.
 */
package com.elrivo.android.fragment.querycom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.GraphicsActivity;
import com.elrivo.android.activity.querycom.ComAtlasActivity;
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.activity.querycom.TenderProjectActivity;
import com.elrivo.android.activity.querycom.WinBidProjectActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.PermissionBean;
import com.elrivo.android.bean.RelationCountBean;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own View.OnClickListener: bindClickListeners routes four views to onClick, while the
 * four relation rows reach onViewClicked through the binding class.
 */
public class TenderInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach; dialogs, intents and drawables go through it, so those paths need the
     * fragment attached first.
     */
    Activity activity;
    @BindView(R.id.tv_zbxm_num)
    TextView tvZbxmNum;
    @BindView(R.id.tv_tbxm_num)
    TextView tvTbxmNum;
    @BindView(R.id.tv_dlxm_num)
    TextView tvDlxmNum;
    @BindView(R.id.tv_zonbxm_num)
    TextView tvZonbxmNum;
    @BindView(R.id.tv_glzbr_num)
    TextView tvGlzbrNum;
    @BindView(R.id.tv_qzds_num)
    TextView tvQzdsNum;
    @BindView(R.id.tv_glzbrr_num)
    TextView tvGlzbrrNum;
    @BindView(R.id.tv_gltbr_num)
    TextView tvGltbrNum;
    @BindView(R.id.tv_tender_record)
    TextView tvTenderRecord;
    @BindView(R.id.tv_enterprise_info)
    TextView tvEnterpriseInfo;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.tv_loading_tips1)
    TextView tvLoadingTips1;
    @BindView(R.id.ll_loading_parent)
    LinearLayout llLoadingParent;
    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips;
    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.tv_empty_tips1)
    TextView tvEmptyTips1;
    @BindView(R.id.tv_empty_tips2)
    TextView tvEmptyTips2;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;

    private View rootView;
    /**
     * Copied from the PermissionBean in updateRelationIcons; hasRelationWinTenderer gates the
     * ll_about_bid click.
     */
    private boolean hasRelationTenderee = false;
    private boolean hasRelationWinTenderer = false;
    PublishedBiddingFragment publishedBiddingFragment;
    ParticipatedTendersFragment participatedTendersFragment;
    private String pendingText="";
    private String extraText= "";
    /**
     * -1 until a PermissionBean arrives; 1 lets click paths open screens, 0 shows the
     * no-permission dialog, and -1 matches neither branch, so clicks are ignored.
     */
    private int canSee=-1;
    /**
     * Daily visit state from the bean; the gates test visitCount == 0 && (visitCount != 0 ||
     * !hasSeen), which reduces to visitCount == 0 && !hasSeen, so a count of 0 still lets through
     * a user whose seen flag is true.
     */
    private int visitCount=-1;
    private boolean hasSeen=false;
    /**
     * Latest bean from updatePermissionCounts, handed to ParticipatedTendersFragment on each
     * switch to tab 1; still null if that tab is shown before any bean arrives.
     */
    PermissionBean permissionBean;
   FragmentManager fragmentManager;
    protected String serviceHotline = "如有使用疑问，可咨询客服热线：400-000-0000";
    private final int initialTab=1;
    /**
     * 0 for PublishedBiddingFragment, 1 for ParticipatedTendersFragment; written by switchTab and
     * read back by onResume.
     */
    public int currentTab=0;
    @BindView(R.id.vLine1)
    View vLine1;
    @BindView(R.id.vLine3)
    View vLine3;

    /**
     *  关联工具加入
     */
    @BindView(R.id.ll_about_jia)
    LinearLayout ll_about_jia;

    /**
     *  关联工具关联项目
     */
    @BindView(R.id.iv_tender)
    ImageView iv_tender;
    @BindView(R.id.iv_win_bidding)
    ImageView iv_win_bidding;
    @BindView(R.id.ll_about_bid)
    LinearLayout ll_about_bid;
    @BindView(R.id.line_glzbr)
    RelativeLayout lineGlzbr;
    @BindView(R.id.line_qzds)
    RelativeLayout lineQzds;
    @BindView(R.id.line_glzbrr)
    RelativeLayout lineGlzbrr;
    @BindView(R.id.line_gltbr)
    RelativeLayout lineGltbr;
    @BindView(R.id.tv_about_name)
    TextView tv_about_name;
    @BindView(R.id.tv_about_name2)
    TextView tv_about_name2;

    /**
     * 1 to 4, one per relation row, forwarded to openAtlas as the flag.
     */
    private int selectedRelationType;
    private String orgId = "";
    private String orgName = "";
    RelationCountBean relationCount;
    /**
     * Request parameters holding only orgId, built in initData.
     */
    HashMap<String, String> params;

    public TenderInfoFragment() {
    }

    /**
     * Called once from initData, so the first view always starts on tab 0.
     */
    private void initChildFragments() {
        fragmentManager = this.getChildFragmentManager();
        currentTab=0;
        switchTab(0);
    }

    /**
     * The relation rows are not listed here because the binding class wires them to onViewClicked.
     */
    private void bindClickListeners() {
        ll_about_jia.setOnClickListener(this);
        ll_about_bid.setOnClickListener(this);
        tvTenderRecord.setOnClickListener(this);
        tvEnterpriseInfo.setOnClickListener(this);
    }

    /**
     * Runs once from onCreateView after binding, since the loadRelationCount callback writes to
     * bound TextViews. Without arguments orgId and orgName stay empty strings; with arguments
     * missing a key, Bundle.getString yields null and that null orgId still goes into params.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orgId = bundle.getString("orgId");
            orgName = bundle.getString("orgName");
        }
        params = new HashMap<>();
        params.put("orgId", orgId);
        loadRelationCount(params);
        initChildFragments();
    }

    /**
     * Each call builds a fresh Bundle and replaces whatever sits in R.id.ll_content, reusing the
     * cached child instance and tagging it with its class name. commitAllowingStateLoss lets the
     * switch run even after state was saved, though such a transaction is lost if the activity is
     * restored. Any value other than 0 or 1 does nothing.
     */
    public void switchTab(int currTab) {
        Bundle bundle = new Bundle();
        bundle.putString("orgId", orgId);
        bundle.putString("orgName", orgName);

        fragmentManager =this.getChildFragmentManager();
        switch (currTab) {
            case 0:
                currentTab=0;
                if (publishedBiddingFragment == null) {
                    publishedBiddingFragment = new PublishedBiddingFragment();
                }
                if (publishedBiddingFragment != null) {
                    publishedBiddingFragment.setArguments(bundle);
                }
                fragmentManager.beginTransaction()
                        .replace(R.id.ll_content,publishedBiddingFragment, PublishedBiddingFragment.class.getName())
                        .commitAllowingStateLoss();
                break;
            case 1:
                currentTab=1;
                if (participatedTendersFragment == null) {
                    participatedTendersFragment = new ParticipatedTendersFragment();
                }
                if (participatedTendersFragment != null) {
                    // The child receives whatever updatePermissionCounts last stored, which may
                    // still be null.
                    bundle.putSerializable("permissionBean", permissionBean);
                    participatedTendersFragment.setArguments(bundle);
                }
                fragmentManager.beginTransaction()
                        .replace(R.id.ll_content,participatedTendersFragment, ParticipatedTendersFragment.class.getName())
                        .commitAllowingStateLoss();
                break;
        }
    }

    /**
     * Appends 个 only to usable text: "12" becomes "12个", while text that StringUtils.isEmpty
     * flags, "null", or anything containing "null" such as "5null" clears the label. A null view
     * is ignored.
     */
    public void setCountText(TextView textView, String text) {
        if (textView == null) return;
        String extra = "";
        if (!StringUtils.isEmpty(text) && !"null".equals(text)&&!text.contains("null")) {
            extra = "个";
        } else {
            text = "";
        }
        textView.setText(text + extra);

    }

    /**
     * Both steps dereference the bean, so it must be non-null, and activity must already be set
     * because updateRelationIcons loads drawables through it.
     */
    public void applyPermission(PermissionBean permissionBean) {
        updateRelationIcons(permissionBean);
        updatePermissionCounts(permissionBean);
    }

    /**
     * With canSee 1, a label of "/" returns at once and an exhausted daily count shows a tip
     * dialog; otherwise ComAtlasActivity opens with orgId, orgName and flag. canSee 0 shows the
     * no-permission dialog and -1 does nothing. Example: canSee 1, visitCount 0, hasSeen true
     * passes the gate and opens the atlas.
     */
    public void openAtlas(String text, int flag) {
        if (canSee == 1) {
            if (text.equals("/")) {
                return;
            } else if (visitCount == 0 && (visitCount != 0 || !hasSeen)) {
                com.elrivo.android.utils.dialog.DialogUtils.showTipDialog(activity, "今日访问次数已用完，请明日再来", "知道啦", null);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("orgId", orgId);
            bundle.putString("orgName", orgName);
            bundle.putInt("flag", flag);
            IntentUtils.startActivity(getActivity(), ComAtlasActivity.class, bundle);
        } else if (canSee == 0) {
            DialogUtils.showNoPermissionDialog(activity, null);
        }
    }

    /**
     * Fetches the four relation counts on an io thread and writes them on the main thread; errors
     * and a null data field leave the labels unchanged.
     */
    public void loadRelationCount(Map<String, String> params) {
        ApiService apiService = new ApiService();
        apiService.getRelationCount(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<RelationCountBean>>() {
                    @Override
                    public void onNext(BaseModel<RelationCountBean> model) {
                        // relationCount is overwritten even when null, so a later empty response
                        // clears the cached bean while the labels keep their earlier values.
                        relationCount = model.data;
                        if (relationCount != null) {
                            // Concatenating with "" turns each count into text whatever its type.
                            tvGlzbrNum.setText(relationCount.getZhaobiao() + "");
                            tvQzdsNum.setText(relationCount.getDuishou() + "");
                            tvGlzbrrNum.setText(relationCount.getZhongbiao() + "");
                            tvGltbrNum.setText(relationCount.getToubiao() + "");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                });
    }

    /**
     * Resets both headers to grey before highlighting one, so after a known id exactly one is
     * blue; an unknown id returns early, leaving both grey and the underline views untouched.
     */
    public void updateTabColors(int resId) {
        tvTenderRecord.setTextColor(getResources().getColor(R.color.font_gray));
        tvEnterpriseInfo.setTextColor(getResources().getColor(R.color.font_gray));
        TextView view = null;
        switch (resId) {
            case R.id.tv_tender_record:
            {
                vLine1.setVisibility(View.VISIBLE);
                vLine3.setVisibility(View.GONE);
                view=tvTenderRecord;
            }
                break;
            case R.id.tv_enterprise_info:
            {
                vLine1.setVisibility(View.GONE);
                vLine3.setVisibility(View.VISIBLE);
                view=tvEnterpriseInfo;
            }
                break;
            default:
                return;
        }
        view.setTextColor(getResources().getColor(R.color.blue));

    }

    /**
     * Only downgrades icons: a false flag swaps in the no-data image, while a true flag leaves the
     * current drawable as it is. The flags are then stored for the click gates.
     */
    public void updateRelationIcons(PermissionBean tenderBiddingBean) {
        if (!tenderBiddingBean.hasRelationTendereeAndCompetitor) {
            iv_tender.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_pic_nodata));
        }
        hasRelationTenderee = tenderBiddingBean.hasRelationTendereeAndCompetitor;
        if (!tenderBiddingBean.hasRelationWinTendererAndTenderer) {
            iv_win_bidding.setImageDrawable(activity.getResources().getDrawable(R.mipmap.ic_pic_nodata));
        }
        hasRelationWinTenderer = tenderBiddingBean.hasRelationWinTendererAndTenderer;
    }

    /**
     * Saves the bean for later switchTab(1) calls, copies canSee, count and seen into the fields
     * the click gates read, and fills the four project counts through setCountText. Only
     * PublishedBiddingFragment is updated directly; ParticipatedTendersFragment gets the bean as
     * an argument on its next switchTab(1).
     */
    public void updatePermissionCounts(PermissionBean tenderBiddingBean) {
        permissionBean=tenderBiddingBean;
        canSee = tenderBiddingBean.canSee;
        setCountText(tvZbxmNum, tenderBiddingBean.zhaoBiaoNumber);
        setCountText(tvZonbxmNum, tenderBiddingBean.zhongBiaoNumber);
        setCountText(tvDlxmNum, tenderBiddingBean.daiLiNumber);
        setCountText(tvTbxmNum, tenderBiddingBean.touBiaoNumber);
        visitCount = tenderBiddingBean.count;
        hasSeen = tenderBiddingBean.seen;
        if (publishedBiddingFragment!=null)
        {
            publishedBiddingFragment.applyPermission(tenderBiddingBean);
        }  }

    /**
     * The host must be PortraitOfCompanyAct; any other Context fails the cast with
     * ClassCastException. The parameter shadows the field, hence this.activity.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity= (PortraitOfCompanyAct) activity;
    }

    /**
     * Tab headers switch the child fragment and then recolor; the other cases apply the same
     * canSee and daily-count gate as openAtlas before starting a screen.
     */
    @Override
    public void onClick(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.ll_about_jia:
                break;
            case R.id.ll_about_bid:
                // Unlike openAtlas, canSee 0 shows the no-permission dialog here only when hasSeen
                // is false; canSee 0 with hasSeen true does nothing.
                if (canSee == 1) {
                    if (!hasRelationWinTenderer) {
                        return;
                    } else if (visitCount == 0 && (visitCount != 0 || !hasSeen)) {
                        com.elrivo.android.utils.dialog.DialogUtils.showTipDialog(activity, "今日访问次数已用完，请明日再来", "知道啦", null);
                        return;
                    }
                    bundle = new Bundle();
                    // orgName is URL-encoded as UTF-8 so spaces and non-ASCII characters survive
                    // in the query string. Every Java platform must support UTF-8, so the catch
                    // should not run, but if it did the url key would be missing while the
                    // activity still starts.
                    try {
                        String utfOrgName = URLEncoder.encode(orgName, "UTF-8");
                        bundle.putString("url", "http://api.example/appChart/loadRelationOrganization.do?orgName=" + utfOrgName + "&type=relationWinTendererAndTenderer&userId=" + TApplication.getCurrentUserId()+"&orgId="+orgId);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("INTENT_KEY_TITLE", "关联中标人&投标人");
                    bundle.putInt("flag", 1);
                    bundle.putString("orgId",orgId);
                    bundle.putString("orgName",orgName);
                    IntentUtils.startActivity(activity, GraphicsActivity.class, bundle);
                } else if (canSee == 0 && !hasSeen) {
                    DialogUtils.showNoPermissionDialog(activity, null);
                }
                break;
            case R.id.ll_query_more: {
                if (canSee == 1) {
                    if (visitCount == 0 && (visitCount != 0 || !hasSeen)) {
                        com.elrivo.android.utils.dialog.DialogUtils.showTipDialog(activity, "今日访问次数已用完，请明日再来", "知道啦", null);
                        return;
                    }
                    bundle = new Bundle();
                    bundle.putString("orgName", orgName);
                    IntentUtils.startActivity(activity, TenderProjectActivity.class, bundle);
                } else if (canSee == 0) {
                    DialogUtils.showNoPermissionDialog(activity, null);
                }
                break;
            }
            case R.id.ll_query_more2: {
                if (canSee == 1) {
                    if (visitCount == 0 && (visitCount != 0 || !hasSeen)) {
                        com.elrivo.android.utils.dialog.DialogUtils.showTipDialog(activity, "今日访问次数已用完，请明日再来", "知道啦", null);
                        return;
                    }
                    bundle = new Bundle();
                    bundle.putString("orgName", orgName);
                    IntentUtils.startActivity(activity, WinBidProjectActivity.class, bundle);
                } else if (canSee == 0) {
                    DialogUtils.showNoPermissionDialog(activity, null);
                }
                break;
            }

            case R.id.tv_tender_record: {
                switchTab(0);
                updateTabColors(view.getId());
                break;

            }
            case R.id.tv_enterprise_info: {
                switchTab(1);
                updateTabColors(view.getId());
                break;
            }

        }
    }

    /**
     * Caches the inflated view so binding, header labels, initData and listeners run only on the
     * first call; later calls return the same view with its current state intact.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tender_info, container, false);
            // Must come before initData, whose network callback writes to the bound TextViews.
            ButterKnife.bind(this,rootView);
            tv_about_name.setText("关联招标人&潜在对手");
            tv_about_name2.setText("关联中标人&投标人");
            initData();
            bindClickListeners();
        }
        // A cached root view may still be attached to the parent of an earlier view.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Re-runs switchTab on every resume, so the current child is replaced again before the headers
     * are recolored; on first display this follows the switchTab(0) already done by initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        switchTab(currentTab);
        switch (currentTab)
        {
            case 0:
                updateTabColors(R.id.tv_tender_record);
                break;
            case 1:
                updateTabColors(R.id.tv_enterprise_info);
                break;
        }
    }

    /**
     * Each row maps to relation type 1 to 4 and passes its count label's trimmed text, so a row
     * whose label reads "/" stops in openAtlas.
     */
    @OnClick({R.id.line_glzbr, R.id.line_qzds, R.id.line_glzbrr, R.id.line_gltbr})
    public void onViewClicked(View view) {
        TextView tvNum=null;
        switch (view.getId()) {
            case R.id.line_glzbr:
                selectedRelationType = 1;
                tvNum=tvGlzbrNum;
                break;
            case R.id.line_qzds:
                selectedRelationType = 2;
                tvNum=tvQzdsNum;
                break;
            case R.id.line_glzbrr:
                selectedRelationType = 3;
                tvNum=tvGlzbrrNum;
                break;
            case R.id.line_gltbr:
                selectedRelationType = 4;
                tvNum=tvGltbrNum;
                break;
            default:
                return;
        }
        openAtlas(tvNum.getText().toString().trim(),selectedRelationType);
    }
}
