/*
 * Shows a company's credit-risk summary as a four-column grid of twelve category cells, labelled
 * from categoryTitles, each showing its record count and, for all but the last cell, an icon that
 * depends on whether that count is nonzero. initView reads the company name and access settings
 * from the arguments, builds the grid and asks CreditRiskPresenter to load the data. The presenter
 * answers through onCreditRiskLoaded or onLoadError, and onCreditRiskLoaded copies the first
 * returned record's counts into the counts list that the adapter reads. Tapping a cell passes its
 * count through checkAccess, which may show a dialog, and on success opens the detail activity
 * matched to that cell's position. counts, titles and both icon lists are indexed by grid
 * position, so their order must stay aligned.
 */
package com.elrivo.android.fragment.querycom;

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
import com.elrivo.android.activity.querycom.CreditRisk.AnnouncementActivity;
import com.elrivo.android.activity.querycom.CreditRisk.DishonestyActivity;
import com.elrivo.android.activity.querycom.CreditRisk.LegalProceedingActivity;
import com.elrivo.android.activity.querycom.CreditRisk.OperationExceptionAct;
import com.elrivo.android.activity.querycom.CreditRisk.OwingTaxesActivity;
import com.elrivo.android.activity.querycom.CreditRisk.PunishmentActivity;
import com.elrivo.android.activity.querycom.CreditRisk.SeriousillegalActivity;
import com.elrivo.android.activity.querycom.CreditRisk.StockRightActivity;
import com.elrivo.android.activity.querycom.CreditRisk.TrustWorthyAct;
import com.elrivo.android.activity.querycom.PortraitOfCompanyAct;
import com.elrivo.android.bean.CreditRiskBean;
import com.elrivo.android.bean.PermissionBean;
import com.elrivo.android.interf.CreditRiskView;
import com.elrivo.android.presenter.CreditRiskPresenter;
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

public class CreditRiskFragment extends Fragment implements CreditRiskView {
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
    @BindView(R.id.ll_child_content)
    LinearLayout ll_child_content;
    @BindView(R.id.tv_fail_tips2)
    protected TextView tv_fail_tips2;
    @BindView(R.id.ll_origin2)
    LinearLayout ll_origin2;
    CreditRiskPresenter presenter;
    Activity activity;
    protected String hotlineTips = "如有使用疑问，可咨询客服热线：400-000-0000";
    Map<String, String> params = new HashMap<>();
    CreditRiskBean.CreditBean creditBean = new CreditRiskBean.CreditBean();
    /**
     * Record count per grid position, seeded with zeros in initView and rebuilt by updateCounts;
     * it must stay as long as titles because convert reads counts.get(position) for every cell.
     */
    List<Integer> counts = new ArrayList<>();
    /**
     * Twelve labels in grid order; the blank twelfth entry fills out the third row of four and
     * gets no icon, a zero count and therefore no detail page.
     */
    final String[] categoryTitles = {"守信红名单", "经营异常", "法律诉讼", "法院公告", "失信信息",
            "被执行人", "行政处罚", "严重违法", "股权出质", "动产抵押", "欠税公告", ""};
    List<String> titles = new ArrayList<>();
    /**
     * Both icon lists hold eleven drawables indexed by grid position, one fewer than titles, so
     * the blank last cell has no icon.
     */
    final List<Drawable> unselectedIcons = new ArrayList<>();
    final List<Drawable> selectedIcons = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> adapter;
    private String orgName = "";
    private View rootView;
    /**
     * Access level from the arguments or setPermission. 0 blocks detail pages with a dialog, and 1
     * allows them subject to count and seen. The default -1 makes checkAccess refuse without any
     * dialog.
     */
    private int canSee = -1;
    private int count;
    private boolean seen;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means attaching this fragment to any other activity throws ClassCastException;
        // activity is later used for resources, dialogs and starting detail pages.
        activity = (PortraitOfCompanyAct) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so binding, list setup and the data
        // request run once per fragment instance. On reuse it is detached from its old parent,
        // because adding a view that still has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_credit_risk, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            bindListeners();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView() {
        // Wraps the hotline number in coloured HTML and renders it, so the fail and empty tips
        // show the number highlighted.
        Spanned span = Html.fromHtml(
                hotlineTips.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
        tv_fail_tips2.setText(span);
        tv_empty_tips2.setText(span);

        Bundle bundle = getArguments();
        // Without arguments the defaults remain: an empty orgName and canSee of -1. A bundle that
        // lacks orgName makes it null, since Bundle.getString returns null for a missing key.
        if (bundle != null) {
            orgName = bundle.getString("orgName");
            canSee = bundle.getInt("canSee");
            count = bundle.getInt("count");
            seen = bundle.getBoolean("seen");
        }
        // One zero count per title lets convert index counts safely before any data arrives.
        for (int i = 0; i < categoryTitles.length; i++) {
            titles.add(categoryTitles[i]);
            counts.add(0);
        }

        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.trustworthy_unchecked));
        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.opration_excep_uncheck));
        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.law_uncheck));
        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.announce_uncheck));
        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.no_credit_uncheck));
        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.performer_uncheck));
        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.punish));
        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.illegeal));
        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.shareholder));
        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.dcdy));
        unselectedIcons.add(activity.getResources().getDrawable(R.mipmap.owing_tax));

        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.trustworthy_checked));
        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.opration_excep_checed));
        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.law_checked));
        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.announce_checked));
        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.no_credit_checked));
        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.performer_checked));

        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.punish_checked));
        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.illegeal_checked));
        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.shareholder_checked));
        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.dcdy_checked));
        selectedIcons.add(activity.getResources().getDrawable(R.mipmap.owing_tax_checked));


        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        rv.setLayoutManager(manager);
        adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_credit_risk,
                        titles) {

                    @Override
                    protected void convert(BaseViewHolder helper,
                                              String item) {
                        int position = helper.getAdapterPosition();
                        final TextView tvCount = helper.getView(R.id.tv_trustNumber);
                        final ImageView ivIcon = helper.getView(R.id.iv_trust_icon);
                        TextView tvCategory = helper.getView(R.id.tv_trustWorth);
                        View lastLine = helper.getView(R.id.last_line);
                        tvCategory.setText(item);
                        boolean isChecked;
                        // A nonzero count shows the number and picks the selected icon; zero
                        // leaves the count blank and picks the unselected icon.
                        if (counts.get(position) != 0) {
                            tvCount.setText(counts.get(position) + "");
                            isChecked = true;
                        } else {
                            tvCount.setText("");
                            isChecked = false;
                        }

                        // the last cell of each row of four has no divider
                        if (position == 0 || (position + 1) % 4 != 0) {
                            // For example, positions 3, 7 and 11 give (position + 1) % 4 == 0 and
                            // hide the divider, while position 5 gives 6 % 4 = 2 and keeps it.
                            lastLine.setVisibility(View.VISIBLE);
                        } else {
                            lastLine.setVisibility(View.GONE);
                        }


                        // Skipping the last position avoids index 11, which is past the end of the
                        // eleven-entry icon lists.
                        if (position != titles.size() - 1) {
                            final List<Drawable> resId = isChecked ? selectedIcons :
                                    unselectedIcons;
                            ivIcon.setImageDrawable(resId.get(position));
                        }
                    }
                };
        adapter.setEnableLoadMore(false);
        rv.setAdapter(adapter);
        // The presenter is created and attached before the request so its callback has a view to
        // report to. Progress stays visible until onCreditRiskLoaded or onLoadError hides it.
        presenter = new CreditRiskPresenter();
        presenter.init();
        presenter.attachView(this);
        // The company name is the only request parameter.
        params.put("enterpriseName", orgName);
        progressBar.setVisibility(View.VISIBLE);
        presenter.loadCreditRisk(params);
        adapter.setOnItemClickListener(new BaseQuickAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Returns early when ClickUtils.isValidClick rejects this view id.
                if (!ClickUtils.isValidClick(view.getId())) {
                    return;
                }
                if (TApplication.checkLogin(activity)) {
                    // checkAccess receives the tapped cell's own count, so categories with zero
                    // records and the blank twelfth cell never open a page.
                    if (!checkAccess(counts.get(position))) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("orgName", orgName);
                    // Positions follow categoryTitles. Pairs that share an activity are told apart
                    // by the flag extra: 4 and 5 for DishonestyActivity, 8 and 9 for
                    // StockRightActivity, with 0 for the first of each pair and 1 for the second.
                    if (position == 0) {
                        IntentUtils.startActivity(activity, TrustWorthyAct.class, bundle);
                    } else if (position == 1) {
                        IntentUtils.startActivity(activity, OperationExceptionAct.class, bundle);
                    } else if (position == 2) {
                        IntentUtils.startActivity(activity,
                                LegalProceedingActivity.class, bundle);
                    } else if (position == 3) {
                        IntentUtils.startActivity(activity, AnnouncementActivity.class, bundle);
                    } else if (position == 4) {
                        bundle.putInt("flag", 0);
                        IntentUtils.startActivity(activity,
                                DishonestyActivity.class, bundle);
                    } else if (position == 5) {
                        bundle.putInt("flag", 1);
                        IntentUtils.startActivity(activity,
                                DishonestyActivity.class, bundle);
                    } else if (position == 6) {
                        IntentUtils.startActivity(activity, PunishmentActivity.class, bundle);
                    } else if (position == 7) {
                        IntentUtils.startActivity(activity,
                                SeriousillegalActivity.class, bundle);
                    } else if (position == 8) {
                        bundle.putInt("flag", 0);
                        IntentUtils.startActivity(activity, StockRightActivity.class, bundle);
                    } else if (position == 9) {
                        bundle.putInt("flag", 1);
                        IntentUtils.startActivity(activity, StockRightActivity.class, bundle);
                    } else if (position == 10) {
                        IntentUtils.startActivity(activity, OwingTaxesActivity.class, bundle);
                    }
                }
            }
        });

    }

    private void bindListeners() {
        // Tapping the source row hands a fixed web address to whichever app handles ACTION_VIEW.
        ll_origin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty("http://www.tianyancha.com")) {
                    return;
                }
                String url = "http://www.tianyancha.com";
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Rebuilds counts in the same order as categoryTitles from the loaded record and appends 0 for
     * the blank cell, keeping the list twelve long. Reordering either side would put counts under
     * the wrong labels and pass checkAccess the wrong value.
     */
    private void updateCounts() {
        if (creditBean != null) {
            counts.clear();
            counts.add(creditBean.getCreditRedRecordNumber());
            counts.add(creditBean.getAbnormalNumber());
            counts.add(creditBean.getLawSuitNumber());
            counts.add(creditBean.getCourtAnnouncementNumber());
            counts.add(creditBean.getDishonestNumber());
            counts.add(creditBean.getZhixinginfoNumber());
            counts.add(creditBean.getPunishmentInfoNumber());
            counts.add(creditBean.getIllegalinfoNumber());
            counts.add(creditBean.getEquityInfoNumber());
            counts.add(creditBean.getMortgageInfoNumber());
            counts.add(creditBean.getOwnTaxNumber());
            counts.add(0);
        }
    }

    @Override
    public void onCreditRiskLoaded(CreditRiskBean creditRiskBean) {
        // Progress is hidden and content shown before the null check, so a null response still
        // reveals the grid with its previous counts.
        progressBar.setVisibility(View.GONE);
        ll_child_content.setVisibility(View.VISIBLE);
        if (creditRiskBean == null) {
            return;
        }
        // Only the first element of the returned list is used; a null or empty list keeps the
        // earlier creditBean and counts.
        if (creditRiskBean.getList() != null && creditRiskBean.getList().size() > 0) {
            creditBean = creditRiskBean.getList().get(0);
            updateCounts();
        }
    }

    /**
     * Replaces the access fields that checkAccess reads. If this runs before the view is first
     * created and arguments are set, initView later overwrites these values with the argument
     * values.
     */
    public void setPermission(PermissionBean permissionBean) {
        canSee = permissionBean.canSee;
        count = permissionBean.count;
        seen = permissionBean.seen;
    }

    @Override
    public void onLoadError(String msg) {
        // A failed load ends the same way on screen as a success: progress hidden, content shown,
        // counts unchanged.
        progressBar.setVisibility(View.GONE);
        ll_child_content.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true only when the count is positive, canSee is 1, and either count is nonzero or
     * seen is set. For example, canSee 1 with count 0 and seen false shows the daily-limit tip and
     * returns false. canSee 0 shows the no-permission dialog. Any other value, including the
     * default -1, returns false with no dialog. The parameter counts shadows the field of the same
     * name.
     */
    public boolean checkAccess(int counts) {
        boolean result = false;
        if (counts <= 0) {
            return result;
        }
        if (canSee == 0) {
            DialogUtils.showNoPermissionDialog(activity, null);
            return result;
        }
        if (canSee == 1) {
            if (count != 0 ||
                    count == 0 && seen) {
                result = true;
            } else {
                DialogUtils.showTipDialog(activity, "今日访问次数已用完，请明日再来", "知道啦", null);
                return result;
            }
        }
        return result;
    }
}
