/*
 * Shows administrative punishment records for one organization in two tabs, each a fragment, both
 * filled from a single paged request. loadData reads the organization name from the intent extras,
 * builds the callbacks in reloadPage, attaches the two fragments to the shared content container,
 * then sends the first request with page 1 and page size 10. Each response is split: its main list
 * feeds the trade fragment and its credit list feeds the credit fragment, with one shared page
 * counter and a separate end flag per tab. The fragments call back through PageListener for
 * refresh and load-more, which resend the same query with another page value.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.PunishmentBean;
import com.elrivo.android.fragment.querycom.creditrisk.CreditChinaFragment;
import com.elrivo.android.fragment.querycom.creditrisk.TradeFragment;
import com.elrivo.android.presenter.PunishmentPresenter;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PunishmentActivity extends BaseActivity implements View.OnClickListener {
    protected AnimationDrawable loadingAnimation;
    @BindView(R.id.iv_loading)
    protected ImageView iv_loading;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_trade)
    TextView tv_trade;
    @BindView(R.id.tv_credit_china)
    TextView tv_credit_china;
    @BindView(R.id.vLine1)
    View vLine1;
    @BindView(R.id.vLine2)
    View vLine2;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_loading_parent)
    LinearLayout ll_loading_parent;
    TradeFragment tradeFragment;
    CreditChinaFragment creditChinaFragment;
    FragmentManager fragmentManager;
    /**
     * Index of the visible tab: 0 for the trade fragment, 1 for the credit fragment; switchTab
     * compares against it to skip a transaction for the tab already shown.
     */
    int currentTab = 0;
    /**
     * One map reused for every request; after loadData only the page entry changes, so refresh and
     * load-more resend the same organization, type and page size.
     */
    Map<String, String> queryParams = new HashMap<>();
    String orgName = "";
    /**
     * Both fragments in tab order, filled in loadData.
     */
    private List<Fragment> fragments = new ArrayList<>();
    PunishmentCallback punishmentCallback;
    PunishmentPresenter presenter;
    PageListener pageListener;
    /**
     * Rows accumulated across pages for each tab; onSuccess clears them on page 1 and otherwise
     * appends.
     */
    List<PunishmentBean.Punishment> punishments = new ArrayList<>();
    List<PunishmentBean.CreditChina> creditChinaItems = new ArrayList<>();

    /**
     * Next page to request, starting at 1; raised after each non-null successful response and
     * reset to 1 on refresh. Example: after the first response it becomes 2, so the next load-more
     * sends page 2.
     */
    int pageNum = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punishment;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }

    @Override
    protected void loadData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras orgName stays empty and the query is sent with an empty enterprise name.
        if (bundle != null) {
            orgName = bundle.getString("orgName");
        }
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg();
        titleView.setTitle("行政处罚");

        // The drawable set on iv_loading must be an AnimationDrawable or this cast throws; it is
        // started from the pre-draw listener, once the view is about to be drawn.
        loadingAnimation = (AnimationDrawable) iv_loading.getDrawable();
        iv_loading.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

        // Must run before the fragments and presenter are wired: it creates pageListener and
        // punishmentCallback, which the following lines hand on, so running it later would pass
        // null instead.
        reloadPage();

        // After the activity is recreated the fragment manager may already hold fragments under
        // these tags; reusing them avoids stacking a second copy in the container.
        Fragment restoredTrade = getSupportFragmentManager().findFragmentByTag(TradeFragment.class.getSimpleName());
        tradeFragment = restoredTrade instanceof TradeFragment ? (TradeFragment) restoredTrade : new TradeFragment();
        tradeFragment.setListener(pageListener);
        tradeFragment.setItems(punishments);
        fragments.add(tradeFragment);
        Fragment restoredCreditChina = getSupportFragmentManager().findFragmentByTag(CreditChinaFragment.class.getSimpleName());
        creditChinaFragment = restoredCreditChina instanceof CreditChinaFragment
                ? (CreditChinaFragment) restoredCreditChina : new CreditChinaFragment();
        creditChinaFragment.setListener(pageListener);
        creditChinaFragment.setItems(creditChinaItems);

        fragments.add(creditChinaFragment);
        // 默认显示第一个fragment
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only fragments not already attached are added, each tagged with its simple class name so
        // the lookups above find it again.
        if (!tradeFragment.isAdded()) {
            transaction.add(R.id.ll_content, tradeFragment, TradeFragment.class.getSimpleName());
        }
        if (!creditChinaFragment.isAdded()) {
            transaction.add(R.id.ll_content, creditChinaFragment, CreditChinaFragment.class.getSimpleName());
        }
        // Both fragments share ll_content; hiding the credit one and showing the trade one matches
        // the starting currentTab of 0.
        transaction.hide(creditChinaFragment).show(tradeFragment)
                .commit();
        // pageListener reads this presenter only when a fragment fires a page event, so the
        // presenter is in place as long as no such event arrives before loadData ends.
        presenter = new PunishmentPresenter();
        presenter.init();
        presenter.setCallback(punishmentCallback);

        // pageSize 10 matches the threshold onSuccess uses to decide that a tab has no more pages.
        queryParams.put("enterpriseName", orgName);
        queryParams.put("type", "xingzhengchufa");
        queryParams.put("page", "1");
        queryParams.put("pageSize", "10");
        // The loading panel covers the first request; onSuccess and onFailure both hide it.
        ll_loading_parent.setVisibility(View.VISIBLE);
        presenter.request(queryParams);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void bindEvents() {
        tv_credit_china.setOnClickListener(this);
        tv_trade.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_trade:
                switchTab(0);
                break;
            case R.id.tv_credit_china:
                switchTab(1);
                break;
        }
    }

    /**
     * Recolors the two labels, toggles the underline views and swaps the shown fragment; for the
     * tab already shown it changes nothing but still stores the index.
     */
    private void switchTab(int type) {
        if (type != currentTab) {
            if (type == 0) {
                tv_trade.setTextColor(getResources().getColor(R.color.blue_2));
                vLine1.setVisibility(View.VISIBLE);
                tv_credit_china.setTextColor(getResources().getColor(R.color.font_black_80));
                vLine2.setVisibility(View.GONE);
                getSupportFragmentManager().beginTransaction().hide(creditChinaFragment)
                        .show(tradeFragment)
                        .commit();
            } else {
                tv_trade.setTextColor(getResources().getColor(R.color.font_black_80));
                vLine1.setVisibility(View.GONE);
                tv_credit_china.setTextColor(getResources().getColor(R.color.blue_2));
                vLine2.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().hide(tradeFragment)
                        .show(creditChinaFragment)
                        .commit();
            }
        }
        currentTab = type;
    }

    /**
     * Returning true lets drawing continue; the listener stays registered, so start() is called
     * before every draw of the view tree.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            loadingAnimation.start();
            return true;
        }
    };

    /**
     * Only builds the response callback and the paging listener and stores them in fields; it
     * sends no request itself.
     */
    private void reloadPage() {
        punishmentCallback = new PunishmentCallback() {
            @Override
            public void onSuccess(PunishmentBean bean) {
                ll_loading_parent.setVisibility(View.GONE);
                if (bean != null) {
                    // A label gets the count from the response only when that count is non-empty;
                    // otherwise its earlier text stays.
                    if (!StringUtils.isEmpty(bean.getPunishmentInfoNumber())) {
                        tv_trade.setText("工商局（" + bean.getPunishmentInfoNumber() + "）");
                    }
                    if (!StringUtils.isEmpty(bean.getCreditChinaV2Number())) {
                        tv_credit_china.setText("信用中国（" + bean.getCreditChinaV2Number() + "）");
                    }
                }
                // Both fragments are told the load ended whichever tab asked, because one request
                // serves both tabs.
                tradeFragment.onLoadEnd();
                creditChinaFragment.onLoadEnd();
                // Page 1 means first load or refresh, so rows from earlier pages are dropped
                // before the new ones are added.
                if (pageNum == 1) {//刷新，清空数据
                    punishments.clear();
                    creditChinaItems.clear();
                }
                int tradeSize = 0;
                // A tab whose end flag is set ignores further rows, which still arrive because the
                // other tab may keep paging; its size then stays 0.
                if (!tradeEnd && bean != null && bean.getList() != null && bean.getList().size() > 0) {
                    punishments.addAll(bean.getList());
                    tradeFragment.setItems(punishments);
                    tradeSize = bean.getList().size();
                }
                // Content or empty state follows the total accumulated rows, not just this page.
                if (punishments.size() > 0) {
                    tradeFragment.showContent();
                } else {
                    tradeFragment.showEmpty();
                }
                int creditChinaSize = 0;
                if (!creditChinaEnd && bean != null && bean.getCreditChinaList() != null && bean.getCreditChinaList().size() > 0) {
                    creditChinaItems.addAll(bean.getCreditChinaList());
                    creditChinaFragment.setItems(creditChinaItems);
                    creditChinaSize = bean.getCreditChinaList().size();
                }
                if (creditChinaItems.size() > 0) {
                    creditChinaFragment.showContent();
                } else {
                    creditChinaFragment.showEmpty();
                }
                // A null bean leaves the end flags and pageNum unchanged, so the next load-more
                // asks for the same page again.
                if (bean == null) {
                    return;
                }
                //数据不够一页时，停止加载更多
                if (pageNum >= 1) {
                    // Fewer rows than the page size of 10 marks that tab finished. Example: page 2
                    // returning 10 trade rows and 3 credit rows sets only creditChinaEnd, and
                    // pageNum moves to 3.
                    if (tradeSize < 10) {
                        tradeEnd = true;
                        tradeFragment.onLoadComplete();
                    }
                    if (creditChinaSize < 10) {
                        creditChinaEnd = true;
                        creditChinaFragment.onLoadComplete();
                    }
                }
                // Advanced after every non-null response, even once both tabs have ended.
                pageNum++;
            }

            @Override
            public void onFailure(String msg) {
                // Rows already loaded stay visible after a failure; a tab shows its fail state
                // only when it has nothing loaded.
                ll_loading_parent.setVisibility(View.GONE);
                tradeFragment.onLoadFailed();
                creditChinaFragment.onLoadFailed();
                if (punishments != null && punishments.size() > 0) {
                    tradeFragment.showContent();
                } else {
                    tradeFragment.showFail();
                }
                if (creditChinaItems != null && creditChinaItems.size() > 0) {
                    creditChinaFragment.showContent();
                } else {
                    creditChinaFragment.showFail();
                }
            }
        };
        pageListener = new PageListener() {
            @Override
            public void onRefresh() {
                // Clearing both end flags lets both tabs take rows again, and pageNum 1 makes
                // onSuccess drop the old rows.
                tradeEnd = false;
                creditChinaEnd = false;
                pageNum = 1;
                queryParams.put("page", "1");
                presenter.request(queryParams);
            }

            @Override
            public void onLoadMore() {
                // pageNum was already advanced past the last loaded page, so a load-more from
                // either tab fetches the next page for both.
                queryParams.put("page", "" + pageNum);
                presenter.request(queryParams);
            }
        };
    }

    /**
     * Set in onSuccess when a page comes back short and cleared only by onRefresh.
     */
    boolean tradeEnd = false;
    boolean creditChinaEnd = false;

    /**
     * Implemented in reloadPage and handed to both fragments, which ask for refresh and more pages
     * through it.
     */
    public interface PageListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Passed to the presenter, which reports each request's outcome through it.
     */
    public interface PunishmentCallback {
        void onSuccess(PunishmentBean bean);

        void onFailure(String msg);
    }
}
