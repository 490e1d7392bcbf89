/*
 * Shows a member's competitor summary. onCreateView inflates and binds the layout once, reads the
 * stored company, attaches itself to a CompetitorPresenter and asks it to load competitors; the
 * presenter then calls back showCompetitor or showFailure. showCompetitor chooses between the
 * no-authority panel, the empty panel and up to two lists of at most three rows each, whose clicks
 * open enterprise detail or the member centre depending on the user's level. onClick routes the
 * bound buttons to further screens and passes the same company to each. The cached rootView ties
 * these together, so loading and binding happen once per fragment instance.
 */
package com.elrivo.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.EmptyOpponentActivity;
import com.elrivo.android.activity.EnterpriseDetailActivity;
import com.elrivo.android.activity.GraphicsActivity;
import com.elrivo.android.activity.HistoryWinBidEnterpriseActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.activity.PotentialCompeteOpponentActivity;
import com.elrivo.android.adapter.FullyLinearLayoutManager;
import com.elrivo.android.bean.CompetitorBean;
import com.elrivo.android.interf.CompetitorView;
import com.elrivo.android.presenter.CompetitorPresenter;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.SpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpponentFragment extends Fragment implements CompetitorView {

    private FullyLinearLayoutManager potentialLayoutManager;
    private FullyLinearLayoutManager winBidLayoutManager;
    /**
     * Host activity captured in onAttach. It is the context for the layout managers, toasts and
     * every activity launch, so onAttach must have run before onCreateView or any click.
     */
    private Activity activity;
    /**
     * Read once in onCreateView and reused as the request parameter and as the "company" extra for
     * the more, history and chart screens.
     */
    private String company;
    private CompetitorPresenter presenter;
    /**
     * Cached inflated view. When it is non-null, onCreateView skips inflation, binding and loading
     * and just hands the same view back.
     */
    private View rootView;
    /**
     * Binding returned by ButterKnife.bind; calling unbind on it clears the view fields and click
     * listeners.
     */
    Unbinder unbinder;

    @BindView(R.id.fl_go_to_vip)
    FrameLayout flGoToVip;
    @BindView(R.id.fl_no_authority)
    FrameLayout flNoAuthority;
    @BindView(R.id.ll_opponent_more)
    LinearLayout llOpponentMore;
    @BindView(R.id.rv_potential)
    RecyclerView rvPotential;
    @BindView(R.id.ll_win_bid_enterprise)
    LinearLayout llWinBidEnterprise;
    @BindView(R.id.rv_win_bid_enterprise)
    RecyclerView rvWinBidEnterprise;
    @BindView(R.id.ll_vip)
    LinearLayout llVip;
    @BindView(R.id.fl_opponent)
    FrameLayout flOpponent;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ll_win_bid_enterprise_root)
    LinearLayout llWinBidEnterpriseRoot;
    @BindView(R.id.ll_potential_root)
    LinearLayout llPotentialRoot;

    @Override
    public void showCompetitor(final CompetitorBean bean) {
        // Progress is hidden first so that it goes away on every branch below.
        progress.setVisibility(View.GONE);
        // Putting the constant first means a null isAuthority lands on the no-authority branch
        // instead of throwing.
        if ("true".equals(bean.data.isAuthority)) {
            //是vip会员
            if ((bean.data.potential != null && bean.data.potential.size() > 0)
                    || (bean.data.direct != null && bean.data.direct.size() > 0)) {
                //有潜在对手
                llVip.setVisibility(View.VISIBLE);
                // The lists are shown when either of them is non-empty; the empty state is shown
                // only when both are empty.
                flNoAuthority.setVisibility(View.GONE);
                llEmptyParent.setVisibility(View.GONE);

                //直接对手
                if (bean.data.direct != null && bean.data.direct.size() > 0) {
                    //有直接对手
                    llWinBidEnterpriseRoot.setVisibility(View.VISIBLE);
                    // Holds what the adapter shows: either a new list of the first three direct
                    // items or the direct list itself.
                    List<CompetitorBean.Item> data;
                    // Example: five direct items give a three-row list and a visible more link;
                    // three or fewer items show every row and hide the link.
                    if (bean.data.direct.size() > 3) {
                        llWinBidEnterprise.setVisibility(View.VISIBLE);
                        data = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            data.add(bean.data.direct.get(i));
                        }
                    } else {
                        llWinBidEnterprise.setVisibility(View.GONE);
                        data = bean.data.direct;
                    }
                    // Each row sets the name and number text from one item into the shared
                    // item_potential layout.
                    BaseQuickAdapter<CompetitorBean.Item, BaseViewHolder> adapter = new BaseQuickAdapter<CompetitorBean.Item, BaseViewHolder>(R.layout.item_potential, data) {
                        @Override
                        protected void convert(BaseViewHolder helper, CompetitorBean.Item item) {
                            helper.setText(R.id.tv_name, item.name);
                            helper.setText(R.id.tv_count, item.number);
                        }
                    };
                    // The list stops taking part in nested scrolling with its parent and does not
                    // take focus when touched.
                    rvWinBidEnterprise.setNestedScrollingEnabled(false);
                    rvWinBidEnterprise.setFocusableInTouchMode(false);
                    rvWinBidEnterprise.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                            // The level is read at click time, not when the list is built, so a
                            // level change applies without a reload; a non-numeric level id makes
                            // parseInt throw NumberFormatException.
                            boolean isVip = Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 20;
                            if (isVip) {
                                // The shown rows are the leading items of bean.data.direct, so the
                                // adapter position indexes the full list directly: position 2 is
                                // the third direct item whether or not the list was cut.
                                CompetitorBean.Item opponent = bean.data.direct.get(position);
                                Bundle bundle = new Bundle();
                                bundle.putString("company", opponent.name);
                                IntentUtils.startActivity(activity, EnterpriseDetailActivity.class, bundle);
                            } else {
                                ToastUtils.show(activity, "您还不是VIP会员");
                                // Other users are sent to the member centre with request code
                                // 1016, the same code the go-to-VIP button uses.
                                IntentUtils.startActivityForResult(activity, MemberCenterActivity.class, 1016);
                            }
                        }
                    });
                } else {
                    // Hides the direct section so that the potential list alone fills the VIP
                    // layout.
                    llWinBidEnterpriseRoot.setVisibility(View.GONE);
                }

                //潜在对手
                if (bean.data.potential != null && bean.data.potential.size() > 0) {
                    llPotentialRoot.setVisibility(View.VISIBLE);
                    List<CompetitorBean.Item> data;
                    // Same three-row cut as the direct list, here toggling the potential more
                    // link.
                    if (bean.data.potential.size() > 3) {
                        llOpponentMore.setVisibility(View.VISIBLE);
                        data = new ArrayList<>();
                        //取3个
                        for (int i = 0; i < 3; i++) {
                            data.add(bean.data.potential.get(i));
                        }
                    } else {
                        llOpponentMore.setVisibility(View.GONE);
                        data = bean.data.potential;
                    }
                    BaseQuickAdapter<CompetitorBean.Item, BaseViewHolder> adapter = new BaseQuickAdapter<CompetitorBean.Item, BaseViewHolder>(R.layout.item_potential, data) {
                        @Override
                        protected void convert(BaseViewHolder helper, CompetitorBean.Item item) {
                            helper.setText(R.id.tv_name, item.name);
                            helper.setText(R.id.tv_count, item.number);
                        }
                    };
                    rvPotential.setNestedScrollingEnabled(false);
                    rvPotential.setFocusableInTouchMode(false);
                    rvPotential.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                            // Same level check as the direct list, but here the click opens
                            // details for bean.data.potential items.
                            boolean isVip = Integer.parseInt(TApplication.getUserInfo().getLevelId()) >= 20;
                            if (isVip) {
                                CompetitorBean.Item opponent = bean.data.potential.get(position);
                                Bundle bundle = new Bundle();
                                bundle.putString("company", opponent.name);
                                IntentUtils.startActivity(activity, EnterpriseDetailActivity.class, bundle);
                            } else {
                                ToastUtils.show(activity, "您还不是VIP会员");
                                IntentUtils.startActivityForResult(activity, MemberCenterActivity.class, 1016);
                            }
                        }
                    });
                } else {
                    llPotentialRoot.setVisibility(View.GONE);
                }
            } else {
                //无潜在对手
                llEmptyParent.setVisibility(View.VISIBLE);
                flNoAuthority.setVisibility(View.GONE);
                llVip.setVisibility(View.GONE);
            }
        } else {
            //普通会员
            flNoAuthority.setVisibility(View.VISIBLE);
            // A user without authority sees only the no-authority panel; the lists and their
            // adapters are never built.
            llVip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailure(String message) {
        // Only the failure panel and the progress change here; the other panels keep whatever
        // visibility they already had.
        llFailParent.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity; any other context throws ClassCastException
        // here.
        activity = (Activity) context;
    }

    @OnClick({R.id.fl_go_to_vip, R.id.ll_opponent_more, R.id.ll_win_bid_enterprise, R.id.ll_immediate_look})
    public void onClick(View view) {
        Bundle bundle;
        // These four ids are the ones the binding class wires to this method; any other id falls
        // through the switch and does nothing.
        switch (view.getId()) {
            case R.id.fl_go_to_vip:
                //去开通VIP
                IntentUtils.startActivityForResult(activity, MemberCenterActivity.class, 1016);
                break;
            case R.id.ll_opponent_more:
                //更多
                bundle = new Bundle();
                bundle.putString("company", company);
                IntentUtils.startActivity(activity, PotentialCompeteOpponentActivity.class, bundle);
                break;
            case R.id.ll_win_bid_enterprise:
                bundle = new Bundle();
                bundle.putString("company", company);
                IntentUtils.startActivity(activity, HistoryWinBidEnterpriseActivity.class, bundle);
                break;
            case R.id.ll_immediate_look:
                // The chart button depends on a second result held by the presenter; while that
                // result is null, clicks are ignored.
                if (presenter.getExistResult() == null) return;
                // An exist value of "true" opens the chart screen; any other value opens
                // EmptyOpponentActivity.
                if (presenter.getExistResult().data.exist.equals("true")) {
                    bundle = new Bundle();
                    try {
                        // The company is URL-encoded into the query so that spaces and non-ASCII
                        // names survive; for example, "A B" becomes "A+B".
                        bundle.putString("url", "http://api.tenders.example/appChart/appChart/competitor.do?company=" + URLEncoder.encode(company, "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("INTENT_KEY_TITLE", "竞争关系图");
                    IntentUtils.startActivity(activity, GraphicsActivity.class, bundle);
                } else {
                    IntentUtils.startActivity(activity, EmptyOpponentActivity.class);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on first creation only. A later onCreateView for the same instance reuses rootView
        // with its bound fields and loaded data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_opponent, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            // init runs before attachView and loadCompetitors so that the presenter is ready and
            // has a view to call back when the response arrives.
            presenter = new CompetitorPresenter();
            presenter.init();
            potentialLayoutManager = new FullyLinearLayoutManager(activity);
            winBidLayoutManager = new FullyLinearLayoutManager(activity);
            rvPotential.setLayoutManager(winBidLayoutManager);
            rvWinBidEnterprise.setLayoutManager(potentialLayoutManager);
            rvPotential.setNestedScrollingEnabled(false);
            rvWinBidEnterprise.setNestedScrollingEnabled(false);
            company = SpUtils.getInstance("spkey_value_userinfo").getString("tenderee", "");

            presenter.attachView(this);
            // The request carries a single parameter, company.
            Map<String, String> params = new HashMap<>();
            params.put("company", company);
            presenter.loadCompetitors(params);
            // Progress shows while the request runs and is hidden by either callback.
            progress.setVisibility(View.VISIBLE);
        } else {
            // A reused view may still be attached to its previous container. It is detached here
            // because a view that has a parent cannot be added to another.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rootView is never reset to null once created, so this detach runs whenever a view was
        // created, which is when presenter was set.
        if (rootView != null)
            presenter.detachView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null)
            presenter.detachView();
    }
}
