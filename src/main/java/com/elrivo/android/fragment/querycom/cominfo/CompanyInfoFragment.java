/*
 * Shows a company's record counts in three tappable grids (business registration, engineering,
 * intellectual property) and opens a detail activity when a cell is tapped. On first view creation
 * it fills each section's titles, zero counts and two icon sets, builds the adapters and callback,
 * then asks CompanyInfoPresenter for the counts keyed by company name and tycId. When the callback
 * delivers a CompanyInfoNumBean, refreshCounts rebuilds the count lists in title order and redraws
 * the grids. Each tap passes through canAccess, which checks login, a non-zero count and the
 * permission state set from the arguments or applyPermission.
 */
package com.elrivo.android.fragment.querycom.cominfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.activity.querycom.cominfo.BranchActivity;
import com.elrivo.android.activity.querycom.cominfo.BusinessInfoAct;
import com.elrivo.android.activity.querycom.cominfo.ChangeRecordActivity;
import com.elrivo.android.activity.querycom.cominfo.EngineerProjectActivity;
import com.elrivo.android.activity.querycom.cominfo.EngineersActivity;
import com.elrivo.android.activity.querycom.cominfo.PatentInfoActivity;
import com.elrivo.android.bean.CompanyInfoNumBean;
import com.elrivo.android.bean.PermissionBean;
import com.elrivo.android.presenter.CompanyInfoPresenter;
import com.elrivo.android.utils.ClickUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyInfoFragment extends Fragment {

    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.ll_fail_parent)
    LinearLayout ll_fail_parent;
    @BindView(R.id.ll_empty_parent)
    LinearLayout ll_empty_parent;
    @BindView(R.id.tv_empty_tips2)
    TextView tv_empty_tips2;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_project)
    RecyclerView rv_project;
    @BindView(R.id.rv_knowledge)
    RecyclerView rv_knowledge;
    @BindView(R.id.ll_child_content)
    LinearLayout ll_child_content;

    @BindView(R.id.tv_fail_tips2)
    protected TextView tv_fail_tips2;

    @BindView(R.id.ll_origin)
    LinearLayout ll_origin;

    /**
     * The number in this text is swapped for a coloured HTML version in initData, so the literal
     * here and the one searched for there must stay identical.
     */
    protected String customerServiceTip = "如有使用疑问，可咨询客服热线：400-000-0000";

    /**
     * Kept across onCreateView calls so the layout is inflated, bound and loaded only once per
     * fragment instance.
     */
    private View rootView;
    Activity activity;
    /**
     * Latest counts from the presenter; stays null until the first successful load with a non-null
     * bean.
     */
    CompanyInfoNumBean numBean;
    private BaseQuickAdapter<String, BaseViewHolder> basicInfoAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> projectAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> knowledgeAdapter;

    /**
     * Permission state read by canAccess: count is the allowance checked when canSee is 1, and
     * seen lets a zero allowance still pass.
     */
    private int count;
    private boolean seen;
    /**
     * Each count list is index-aligned with its titles, items and icon lists; convert and the
     * click listeners read them by adapter position.
     */
    List<Integer> basicCounts = new ArrayList<>();
    List<Integer> knowledgeCounts = new ArrayList<>();
    List<Integer> projectCounts = new ArrayList<>();

    final String[] basicTitles = new String[]{"工商信息", "分支机构", "行政许可", "变更记录"};
    final String[] projectTitles = new String[]{"工程项目", "工程人员", "企业资质"};
    final String[] knowledgeTitles = new String[]{"专利信息", "著作权"};

    List<String> basicItems = new ArrayList<>();
    List<String> projectItems = new ArrayList<>();
    List<String> knowledgeItems = new ArrayList<>();

    /**
     * Unchecked icons show for a zero count and checked ones for a non-zero count; each list needs
     * one drawable per title, in title order.
     */
    final List<Drawable> basicIcons = new ArrayList<>();
    final List<Drawable> basicCheckedIcons = new ArrayList<>();
    final List<Drawable> projectIcons = new ArrayList<>();
    final List<Drawable> projectCheckedIcons = new ArrayList<>();
    final List<Drawable> knowledgeIcons = new ArrayList<>();
    final List<Drawable> knowledgeCheckedIcons = new ArrayList<>();

    private String orgName = "";
    private String tycId = "";
    /**
     * With no arguments canSee stays -1, a value canAccess rejects without a dialog.
     */
    private int canSee = -1;

    CompanyInfoPresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PortraitOfCompanyAct; any other host throws ClassCastException here.
        activity = (PortraitOfCompanyAct) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates and loads, and later calls reuse the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_company_info, container, false);
            ButterKnife.bind(this, rootView);
            initData();
            initOriginClick();
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initData() {
        // The phone number inside the tip is wrapped by StringUtils.toColorHtml in #0075c1 and
        // parsed with Html.fromHtml, and the same text is used on the failure and empty layouts.
        Spanned spanned = Html.fromHtml(customerServiceTip.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_fail_tips2.setText(spanned);
        tv_empty_tips2.setText(spanned);
        Bundle bundle = getArguments();
        // Bundle.getInt and getBoolean give 0 and false for absent keys, so a bundle missing
        // canSee sets it to 0, the value that shows the no-permission dialog.
        if(bundle!=null){
            orgName = bundle.getString("orgName");
            tycId = bundle.getString("tycId");
            canSee = bundle.getInt("canSee");
            count = bundle.getInt("count");
            seen = bundle.getBoolean("seen");
        }

        // Counts start at zero so convert can call get(pos) before any data arrives; refreshCounts
        // later replaces these zeros.
        for (int i = 0; i < basicTitles.length; i++) {
            basicItems.add(basicTitles[i]);
            basicCounts.add(0);
        }

        for (int i = 0; i < projectTitles.length; i++) {
            projectItems.add(projectTitles[i]);
            projectCounts.add(0);
        }

        for (int i = 0; i < knowledgeTitles.length; i++) {
            knowledgeItems.add(knowledgeTitles[i]);
            knowledgeCounts.add(0);
        }

        // Four, three and two drawables per section, matching the title arrays; a missing entry
        // would throw in convert when that cell binds.
        basicIcons.add(activity.getResources().getDrawable(R.mipmap.ic_gsxx));
        basicIcons.add(activity.getResources().getDrawable(R.mipmap.ic_fzjg));
        basicIcons.add(activity.getResources().getDrawable(R.mipmap.ic_xzxk));
        basicIcons.add(activity.getResources().getDrawable(R.mipmap.ic_bgjl));

        basicCheckedIcons.add(activity.getResources().getDrawable(R.mipmap.ic_gsxx_checked));
        basicCheckedIcons.add(activity.getResources().getDrawable(R.mipmap.ic_fzjg_checked));
        basicCheckedIcons.add(activity.getResources().getDrawable(R.mipmap.ic_xzxk_checked));
        basicCheckedIcons.add(activity.getResources().getDrawable(R.mipmap.ic_bgjled));

        projectIcons.add(activity.getResources().getDrawable(R.mipmap.ic_gcxm));
        projectIcons.add(activity.getResources().getDrawable(R.mipmap.ic_gcry));
        projectIcons.add(activity.getResources().getDrawable(R.mipmap.ic_qyzz));

        projectCheckedIcons.add(activity.getResources().getDrawable(R.mipmap.ic_gcxmed));
        projectCheckedIcons.add(activity.getResources().getDrawable(R.mipmap.ic_gcryed));
        projectCheckedIcons.add(activity.getResources().getDrawable(R.mipmap.ic_qyzzed));

        knowledgeIcons.add(activity.getResources().getDrawable(R.mipmap.ic_zlxx));
        knowledgeIcons.add(activity.getResources().getDrawable(R.mipmap.ic_zzq));

        knowledgeCheckedIcons.add(activity.getResources().getDrawable(R.mipmap.ic_zlxxed));
        knowledgeCheckedIcons.add(activity.getResources().getDrawable(R.mipmap.ic_zzqed));

        // Adapters and callback must exist before the presenter is created and loaded, since
        // refreshCounts and the callback use them.
        initAdapters();
        initCallback();

        presenter = new CompanyInfoPresenter();
        presenter.init();
        presenter.setCallback(callback);

        // The request parameters are the company name and tycId from the arguments, empty strings
        // when no arguments were given.
        params.put("enterpriseName", orgName);
        params.put("tycId", tycId);
        // The spinner stays visible until either callback method hides it.
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadData(params);
    }

    private void initOriginClick(){
        // Opens the fixed source site in whatever app handles ACTION_VIEW for that URI.
        ll_origin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isEmpty("http://www.tianyancha.com"))return;
                String url = "http://www.tianyancha.com";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Filled in initData and handed to presenter.loadData.
     */
    Map<String, String> params = new HashMap<>();

    private void initCallback(){
        // The presenter reports back through this object, set on it in initData.
        callback = new InfoCallback() {
            @Override
            public void onInfoLoaded(CompanyInfoNumBean info) {
                progressBar.setVisibility(View.GONE);
                ll_child_content.setVisibility(View.VISIBLE);
                // Content is shown even for a null result; the grids then keep their zero counts
                // and unchecked icons.
                if(info == null)return;
                numBean = info;
                refreshCounts();
            }

            @Override
            public void onInfoFailed(String s) {
                progressBar.setVisibility(View.GONE);
                // On failure the grids are hidden and the failure layout with the hotline tip is
                // shown; the message argument is not displayed.
                ll_child_content.setVisibility(View.GONE);
                ll_fail_parent.setVisibility(View.VISIBLE);
            }
        };
    }

    private void initAdapters() {
        //工商信息
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        // Four columns, so the basic grid fills one row and the other two grids leave trailing
        // empty columns.
        rv.setLayoutManager(layoutManager);
        basicInfoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_info,
                basicItems) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The adapter position indexes the count and icon lists that line up with the
                // titles.
                int pos = helper.getAdapterPosition();
                TextView tv_trustWorth = (TextView) helper.getView(R.id.tv_trustNumber);
                ImageView iv_trust_icon = (ImageView) helper.getView(R.id.iv_trust_icon);
                TextView tv_worthName = (TextView) helper.getView(R.id.tv_trustWorth);
                View last_line = helper.getView(R.id.last_line);
                View bottomLine = helper.getView(R.id.bottomLine);
                bottomLine.setVisibility(View.GONE);

                tv_trustWorth.setTextColor(activity.getResources().getColor(R.color.blue_2));

                tv_worthName.setText(item);//设置标题
                boolean check = false;
                // A non-zero count prints the number and picks the checked icon; zero leaves the
                // number blank and uses the plain icon.
                if (basicCounts.get(pos) != 0) {
                    tv_trustWorth.setText(basicCounts.get(pos) + "");
                    check = true;
                } else {
                    tv_trustWorth.setText("");
                }

                // The first basic cell never prints a number but still gets the checked icon when
                // its count is non-zero; for example registrationSize 5 gives a blank label and
                // ic_gsxx_checked.
                if (pos == 0) {
                    tv_trustWorth.setText("");
                }

                // The divider is hidden on every fourth cell, the right edge of a 4-column row;
                // for example pos 3 gives (3+1)%4 == 0, so it is hidden.
                if (pos == 0) {
                    last_line.setVisibility(View.VISIBLE);
                } else if ((pos + 1) % 4 == 0) {
                    last_line.setVisibility(View.GONE);
                } else {
                    last_line.setVisibility(View.VISIBLE);
                }

                iv_trust_icon.setImageDrawable(check ? basicCheckedIcons.get(pos) : basicIcons.get(pos));
            }
        };

        basicInfoAdapter.setEnableLoadMore(false);
        rv.setAdapter(basicInfoAdapter);
        basicInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Taps stop here unless ClickUtils.isValidClick accepts this view id.
                if (!ClickUtils.isValidClick(view.getId())) return;
                // canAccess gets this cell's count, so a zero-count cell never opens and may show
                // a dialog instead.
                if(!canAccess(basicCounts.get(i)))return;
                Bundle bundle = new Bundle();
                bundle.putString("orgName", orgName);
                bundle.putString("tycId", tycId);
                // Positions follow basicTitles order; cases 1 and 2 open the same BranchActivity
                // and are told apart only by the flag extra.
                switch (i) {
                    case 0:
                        IntentUtils.startActivity(activity, BusinessInfoAct.class, bundle);
                        break;
                    case 1://分支机构
                        bundle.putInt("flag", 0);
                        IntentUtils.startActivity(activity, BranchActivity.class, bundle);
                        break;
                    case 2://行政许可
                        bundle.putInt("flag", 1);
                        IntentUtils.startActivity(activity, BranchActivity.class, bundle);
                        break;
                    case 3:
                        IntentUtils.startActivity(activity, ChangeRecordActivity.class, bundle);
                        break;
                }
            }
        });

        //工程信息
        GridLayoutManager projectLayoutManager = new GridLayoutManager(activity, 4);
        rv_project.setLayoutManager(projectLayoutManager);
        projectAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_info,
                projectItems) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                int pos = helper.getAdapterPosition();
                TextView tv_trustWorth = (TextView) helper.getView(R.id.tv_trustNumber);
                ImageView iv_trust_icon = (ImageView) helper.getView(R.id.iv_trust_icon);
                TextView tv_worthName = (TextView) helper.getView(R.id.tv_trustWorth);
                View last_line = helper.getView(R.id.last_line);
                tv_worthName.setText(item);
                tv_trustWorth.setTextColor(activity.getResources().getColor(R.color.color_purple));
                View bottomLine = helper.getView(R.id.bottomLine);
                bottomLine.setVisibility(View.GONE);
                boolean check = false;
                // Same count-to-label and icon rule as the basic grid, but the first cell here
                // does show its number.
                if (projectCounts.get(pos) != 0) {
                    tv_trustWorth.setText(projectCounts.get(pos) + "");
                    check = true;
                } else {
                    tv_trustWorth.setText("");
                }


                // With three cells none reaches (pos+1)%4 == 0, so every cell keeps its divider.
                if ((pos + 1) % 4 == 0) {
                    last_line.setVisibility(View.GONE);
                } else {
                    last_line.setVisibility(View.VISIBLE);
                }

                iv_trust_icon.setImageDrawable(check ? projectCheckedIcons.get(pos) : projectIcons.get(pos));
            }
        };

        projectAdapter.setEnableLoadMore(false);
        rv_project.setAdapter(projectAdapter);
        projectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (!ClickUtils.isValidClick(view.getId())) return;
                // Uses the project counts, so an empty section is blocked before any activity
                // starts.
                if(!canAccess(projectCounts.get(i)))return;
                Bundle bundle = new Bundle();
                bundle.putString("orgName", orgName);
                bundle.putString("tycId", tycId);
                // EngineerProjectActivity serves positions 0 and 2, with flag 0 and 1 separating
                // them; position 1 opens EngineersActivity with no flag.
                switch (i) {
                    case 0://工程项目
                        bundle.putInt("flag", 0);
                        IntentUtils.startActivity(activity,
                                EngineerProjectActivity.class, bundle);
                        break;
                    case 1://工程人员
                        IntentUtils.startActivity(activity,
                                EngineersActivity.class, bundle);
                        break;
                    case 2://企业资质
                        bundle.putInt("flag", 1);
                        IntentUtils.startActivity(activity,
                                EngineerProjectActivity.class, bundle);
                        break;
                }
            }
        });

        //知产排查
        GridLayoutManager knowledgeLayoutManager = new GridLayoutManager(activity, 4);
        rv_knowledge.setLayoutManager(knowledgeLayoutManager);
        knowledgeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_company_info,
                knowledgeItems) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                int pos = helper.getAdapterPosition();
                TextView tv_trustWorth = (TextView) helper.getView(R.id.tv_trustNumber);
                ImageView iv_trust_icon = (ImageView) helper.getView(R.id.iv_trust_icon);
                TextView tv_worthName = (TextView) helper.getView(R.id.tv_trustWorth);
                View last_line = helper.getView(R.id.last_line);
                View bottomLine = helper.getView(R.id.bottomLine);
                bottomLine.setVisibility(View.GONE);

                tv_worthName.setText(item);//设置标题
                tv_trustWorth.setTextColor(activity.getResources().getColor(R.color.red_df));
                boolean check = false;
                // Same count-to-label and icon rule as the other grids, with the number in the
                // red_df colour.
                if (knowledgeCounts.get(pos) != 0) {
                    tv_trustWorth.setText(knowledgeCounts.get(pos) + "");
                    check = true;
                } else {
                    tv_trustWorth.setText("");
                }

                // Only two cells, so both keep their divider.
                if ((pos + 1) % 4 == 0) {
                    last_line.setVisibility(View.GONE);
                } else {
                    last_line.setVisibility(View.VISIBLE);
                }

                iv_trust_icon.setImageDrawable(check ? knowledgeCheckedIcons.get(pos) : knowledgeIcons.get(pos));

            }
        };

        knowledgeAdapter.setEnableLoadMore(false);
        rv_knowledge.setAdapter(knowledgeAdapter);
        knowledgeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (!ClickUtils.isValidClick(view.getId())) return;
                // Access is checked against the knowledge counts for the tapped position.
                if(!canAccess(knowledgeCounts.get(i)))return;
                Bundle bundle = new Bundle();
                bundle.putString("orgName", orgName);
                bundle.putString("tycId", tycId);

                // Both positions open PatentInfoActivity; the flag extra, 0 or 1, is the only
                // difference.
                switch (i) {
                    case 0://专利信息
                        bundle.putInt("flag", 0);
                        IntentUtils.startActivity(activity, PatentInfoActivity.class, bundle);
                        break;
                    case 1://著作权信息
                        bundle.putInt("flag", 1);
                        IntentUtils.startActivity(activity,
                                PatentInfoActivity.class, bundle);
                        break;
                }
            }
        });
    }

    InfoCallback callback;

    /**
     * Needs initAdapters to have run, since all three adapters are dereferenced; the counts are
     * re-added in the same order as the titles and icons.
     */
    public void refreshCounts() {
        if (numBean == null) return;
        // Lists are cleared and refilled, not set by index, so each must get exactly as many adds
        // as its section has titles.
        basicCounts.clear();
        projectCounts.clear();
        knowledgeCounts.clear();
        basicCounts.add(numBean.registrationSize);//工商信息
        basicCounts.add(numBean.branchesSize);//分支机构
        basicCounts.add(numBean.adminLicensesSize);//行政许可
        basicCounts.add(numBean.changeInfoSize);//变更记录
        basicInfoAdapter.notifyDataSetChanged();

        projectCounts.add(numBean.quaProjectsSize);//工程项目
        projectCounts.add(numBean.registeredStaffsSize);//注册人员
        projectCounts.add(numBean.qualificationsSize);//企业资质
        projectAdapter.notifyDataSetChanged();


        knowledgeCounts.add(numBean.patentsSize);//专利信息
        knowledgeCounts.add(numBean.copyRegWorksSize);//著作权
        knowledgeAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented in initCallback; onInfoLoaded may receive null, and onInfoFailed's message is
     * ignored by that implementation.
     */
    public interface InfoCallback {
        void onInfoLoaded(CompanyInfoNumBean numBean);

        void onInfoFailed(String message);
    }

    /**
     * Overwrites the permission state used by canAccess; the grids are not redrawn, so the change
     * shows on the next tap, and a null bean throws.
     */
    public void applyPermission(PermissionBean permissionBean){
        canSee = permissionBean.canSee;
        count = permissionBean.count;
        seen = permissionBean.seen;
    }

    /**
     * The parameter is the tapped cell's count; the permission allowance is the field, read as
     * this.count because the parameter shadows it.
     */
    public boolean canAccess(int count) {
        if(TApplication.checkLogin(activity)) {
            // A zero or negative count is refused silently, before any permission dialog.
            if (count <= 0) return false;
            // canSee 0 refuses with the no-permission dialog.
            if (canSee == 0) {
                DialogUtils.showNoPermissionDialog(activity, null);
                return false;
            }
            // With canSee 1, a non-zero allowance passes; a zero allowance passes only when seen
            // is true, otherwise the daily-limit dialog shows. Example: this.count 0 and seen
            // false gives the dialog and false.
            if (canSee == 1) {
                if (this.count == 0) {
                    if (this.count == 0&&seen) {
                        return true;
                    } else {
                        DialogUtils.showTipDialog(activity, "今日访问次数已用完，请明日再来", "知道啦", null);
                        return false;
                    }
                } else {
                    return true;
                }

            }
        }else{
            // Not logged in refuses; any prompt comes from TApplication.checkLogin.
            return false;
        }
        // Any canSee other than 0 or 1, such as the default -1, refuses with no dialog.
        return false;
    }
}
