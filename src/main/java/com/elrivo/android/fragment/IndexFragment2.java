/*
 * Runs a home screen with an ad banner, a header of shortcut tiles and a paged, pull-to-refresh
 * list of notices, all fetched through IndexPresenter, which reports back through onNoticeLoaded,
 * onAdvertLoaded, onFestivalLoaded and onLoadError. onCreateView builds everything once and keeps
 * rootView for reuse. requestParams and page are shared state: reloadNotices resets to page 1 with
 * the current area, load-more sends the current page, and each non-null result list advances page.
 * The location broadcast receiver and setLocation both store a new province and city, rebuild
 * areaList and reload. Collect toggles run as background tasks gated by the clickable flag and
 * copy the new state into TApplication.noticeDetails.
 */
package com.elrivo.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.AreaSelectionSingleActivity;
import com.elrivo.android.activity.CompanyLibActivity;
import com.elrivo.android.activity.FictitiousProjectActivity;
import com.elrivo.android.activity.IndexSearchActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.activity.NoticeDetail_NewActivity;
import com.elrivo.android.activity.NoticeListFreeActivity;
import com.elrivo.android.activity.NoticeList_NewActivity;
import com.elrivo.android.activity.QualityProjectActivity;
import com.elrivo.android.activity.TypeActivity;
import com.elrivo.android.activity.WebActivity;
import com.elrivo.android.activity.WinProjectActivity;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.Advert;
import com.elrivo.android.bean.AmapLocationBean;
import com.elrivo.android.bean.Festival;
import com.elrivo.android.bean.IndexNotice;
import com.elrivo.android.bean.ItemUpdateEvent;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.main.IndexFragment;
import com.elrivo.android.fragment.main.MineFragment;
import com.elrivo.android.interf.IndexView;
import com.elrivo.android.presenter.IndexPresenter;
import com.elrivo.android.service.AmapLocationService;
import com.elrivo.android.utils.DateUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.NewYearActivityDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.taobao.accs.base.BaseReceiver;
import com.umeng.analytics.dplus.UMADplus;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class IndexFragment2 extends Fragment implements View.OnClickListener, IndexView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Set by the first showBanner call, so startTurning runs only once even though both cached and
     * fresh ads call showBanner.
     */
    private boolean autoPlayStarted;
    protected BroadcastReceiver receiver;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private Context context;
    private BaseQuickAdapter<IndexNotice.ListBean, BaseViewHolder> adapter;
    private ImageView exclusiveIcon;
    /**
     * Sent with every notice load. keyword, channelName, dates and pageSize are set once in
     * onCreateView; page, area and areaList are rewritten by reloadNotices and load-more.
     */
    private Map<String, String> requestParams;
    /**
     * Backs the adapter directly, so any change here needs a notifyDataSetChanged. The header view
     * occupies adapter position 0, which is why the collect click handler subtracts one to get a
     * list index.
     */
    private List<IndexNotice.ListBean> noticeList;
    private IndexPresenter presenter;
    private Map<String, String> adParams;
    /**
     * Next page to request. A value of 1 makes the next result replace the list instead of
     * appending to it.
     */
    private int page = 1;
    private com.google.gson.Gson gson;
    /**
     * Holds the JSON snapshots of the banner and of the first notice page. prefs holds province,
     * city, isApproval and the festival dates.
     */
    private SpUtils cache;
    /**
     * Blocks overlapping collect requests. The tap handler clears it, and both outcomes of collect
     * and cancelCollect set it back.
     */
    private boolean clickable = true;
    private SpUtils prefs;
    private View headerView;
    /**
     * Built by updateAreaParams. It stays null until a location is known, and while it is null or
     * empty no areaList is put into the request.
     */
    private JSONArray areaList;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_area_location)
    TextView tvAreaLocation;

    /**
     * prefs must already be assigned, because the exclusive icon is shown only while isApproval
     * has never been stored. Tapping ll_more stores that key and hides the icon.
     */
    private void initHeader(LayoutInflater inflater) {
        // The header is inflated without a parent because initRecyclerView adds it to the adapter
        // as a header view, so this must run before that method.
        headerView = inflater.inflate(R.layout.view_index_fragment_header, null, false);
        banner = headerView.findViewById(R.id.banner);
        headerView.findViewById(R.id.ll_zbgg).setOnClickListener(this);
        headerView.findViewById(R.id.ll_zbxx).setOnClickListener(this);
        headerView.findViewById(R.id.ll_nzj).setOnClickListener(this);
        headerView.findViewById(R.id.ll_mfgg).setOnClickListener(this);
        headerView.findViewById(R.id.ll_zzxm).setOnClickListener(this);
        headerView.findViewById(R.id.ll_sjk).setOnClickListener(this);
        headerView.findViewById(R.id.ll_zb_sjk).setOnClickListener(this);
        headerView.findViewById(R.id.ll_more).setOnClickListener(this);
        headerView.findViewById(R.id.ll_refer_to_more).setOnClickListener(this);

        exclusiveIcon = headerView.findViewById(R.id.iv_exclusive);
        exclusiveIcon.setVisibility(TextUtils.isEmpty(prefs.get("isApproval")) ? View.VISIBLE : View.GONE);
    }

    private ConvenientBanner<Advert.ListBean> banner;

    /**
     * Caches the list as JSON first, so loadCachedData can restore the banner on the next start.
     * The click listener reads from the same banners list that filled the pages, so positions line
     * up, and an item with an empty url does nothing on tap.
     */
    private void showBanner(final List<Advert.ListBean> banners) {
        cache.put(Advert.class.getName(), gson.toJson(banners));
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, banners).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPageIndicator(new int[]{R.drawable.shape_point_white, R.drawable.shape_point_blue});
        banner.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!StringUtils.isEmpty(banners.get(position).getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("INTENT_KEY_STRING", banners.get(position).getUrl());
                    bundle.putString("INTENT_KEY_TITLE", "");
                    IntentUtils.startActivity(context, WebActivity.class, bundle);
                }
            }
        });
        // Turning is started at a 3000 ms interval only on the first call; later calls just
        // replace the pages.
        if (!autoPlayStarted) {
            autoPlayStarted = true;
            banner.startTurning(3000);
        }
    }

    /**
     * A fresh array is built on each call, so the previous area is dropped. Example: province
     * "浙江省" and city "杭州市" give {"area":"浙江","city":"杭州"}. When the two names are equal, as in the
     * "全国" fallback, city is stored as an empty string. When both are empty, nothing is added, and
     * reloadNotices then leaves areaList out.
     */
    private void updateAreaParams(String cityName, String provinceName) {
        areaList = new JSONArray();
        JSONObject objJsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(provinceName))
                objJsonObject.put("area", provinceName.replace("省", "").replace("市", ""));
            if (!TextUtils.isEmpty(cityName))
                objJsonObject.put("city", !provinceName.equals(cityName) ? cityName.replace("市", "") : "");
            if (!(TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName)))
                areaList.put(objJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two location actions. On success it strips the 省 and 市 suffixes, stores the
     * result and rebuilds areaList. On failure it fills the shared locationBean and prefs with the
     * "全国" fallback. Any other action returns early, and both handled actions end in
     * reloadNotices.
     */
    private void registerLocationReceiver() {
        receiver = new BaseReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                if (intent.getAction().equals("com.android.base.location.success")) {
                    if (TApplication.locationBean != null) {
                        String provinceName = TApplication.locationBean.getProvinceName();
                        if (!StringUtils.isEmpty(provinceName) && provinceName.contains("省")) {
                            provinceName = provinceName.replace("省", "");
                        }
                        prefs.put("province", provinceName);
                        String cityName = TApplication.locationBean.getCityName();
                        if (!StringUtils.isEmpty(cityName) && cityName.contains("市")) {
                            cityName = cityName.replace("市", "");
                        }
                        prefs.put("city", cityName);
                        updateAreaParams(cityName, provinceName);
                        // The label is taken from the unstripped city name: 市 is removed if
                        // present, otherwise 省 is removed.
                        tvAreaLocation.setText(TApplication.locationBean.getCityName().contains("市") ? TApplication.locationBean.getCityName().replace("市", "") : TApplication.locationBean.getCityName().replace("省", ""));
                    }
                } else {
                    if (!intent.getAction().equals("com.android.base.location.fail")) {
                        return;
                    }
                    // The bean is created if it is missing, so later readers such as the ll_area
                    // click see the fallback names rather than null.
                    if (TApplication.locationBean == null) TApplication.locationBean = new AmapLocationBean();
                    TApplication.locationBean.setProvinceName("全国");
                    TApplication.locationBean.setCityName("全国");
                    prefs.put("province", "全国");
                    prefs.put("city", "全国");
                    tvAreaLocation.setText("全国");
                    updateAreaParams("全国", "全国");
                }
                reloadNotices();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.base.location.success");
        filter.addAction("com.android.base.location.fail");
        context.registerReceiver(receiver, filter);
    }

    /**
     * Resetting page to 1 makes onNoticeLoaded clear the list and cache the new first page. area
     * falls back to "" when no city is stored. areaList is written only when it is non-empty, so
     * an earlier value stays in the map otherwise.
     */
    private void reloadNotices() {
        page = 1;
        requestParams.put("page", String.valueOf(page));
        requestParams.put("area", prefs.get("city") != null ? prefs.get("city") : "");
        if (areaList != null && areaList.length() > 0)
            requestParams.put("areaList", areaList.toString());
        presenter.loadNotices(requestParams);
    }

    /**
     * Returns when the fragment is detached. commitAllowingStateLoss lets the dialog be added even
     * after the host has saved its state instead of throwing.
     */
    public void showNewYearDialog() {
        if (getActivity() == null) {
            return;
        }
        NewYearActivityDialog newYearActivityDialog = new NewYearActivityDialog();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(newYearActivityDialog, NewYearActivityDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Runs the cancel request in the background. Both outcomes reset clickable so the next collect
     * tap is accepted. The item is taken at tap time, so a reload before the call ends does not
     * change which item is updated.
     */
    protected void cancelCollect(final int position) {
        final IndexNotice.ListBean notice = noticeList.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.cancelCollect(context, notice.getId());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                notice.setIsCollect("false");
                adapter.notifyDataSetChanged();
                clickable = true;
                // Every cached detail with the same project id gets the code "02", and for each
                // match the whole list is written back under SPKEY_VALUE_CONTENT.
                for(int i=0;i<TApplication.noticeDetails.size();i++){
                    NoticeDetailBean noticeDetailBean= TApplication.noticeDetails.get(i);
                    if(noticeDetailBean.getProjectId().equals(notice.getId())){
                        noticeDetailBean.setIsCollect("02");
                        TApplication.cache.put("SPKEY_VALUE_CONTENT", TApplication.noticeDetails);
                        LogUtils.log(noticeDetailBean.getProjectId());
                    }
                }
                ToastUtils.show(context, "取消收藏成功");
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                clickable = true;
                ToastUtils.show(context, responseBean.getInfo());
            }
        });
    }

    @Override
    public void onAdvertLoaded(Advert advert) {
        // A null list leaves the current banner as it is, for example one restored from the cache.
        List<Advert.ListBean> list = advert.getList();
        if (list != null) showBanner(list);
    }

    @Override
    public void onFestivalLoaded(Festival festival) {
        // The open flag is compared as the string "true".
        if (festival.getOpen().equals("true")) {
            ivActivity.setVisibility(View.VISIBLE);
            // The last-shown date is kept per user, under the key suffix "0" when logged out and
            // the user id when logged in. Today's date is written only when it differs from the
            // stored one.
            String savedDate = !TApplication.isLogin() ? prefs.get("spring_festival_time0") : prefs.get("spring_festival_time" + TApplication.getUserInfo().getUserId());
            if (!DateUtils.getCurrentDate("yyyy-MM-dd").equals(savedDate)) {
                if (!TApplication.isLogin())
                    prefs.put("spring_festival_time0", DateUtils.getCurrentDate("yyyy-MM-dd"));
                else
                    prefs.put("spring_festival_time" + TApplication.getUserInfo().getUserId(), DateUtils.getCurrentDate("yyyy-MM-dd"));
            }
            // The dialog is shown on every call while the flag is open, whatever the stored date.
            // The events are posted sticky so a subscriber that registers later still receives the
            // latest value.
            showNewYearDialog();
            EventBus.getDefault().postSticky(new MineFragment.NewYearBannerEvent("true"));//是否显示新春
        } else {
            ivActivity.setVisibility(View.GONE);
            EventBus.getDefault().postSticky(new MineFragment.NewYearBannerEvent("false"));
        }
    }

    @Override
    public void onNoticeLoaded(IndexNotice notice) {
        // The spinner and the load-more state are reset on every response, even when it carries no
        // data.
        srl.setRefreshing(false);
        adapter.loadMoreComplete();
        if (notice != null) {
            List<IndexNotice.ListBean> data = notice.getList();
            if (data != null) {
                // A first page replaces the list and becomes the cached snapshot that
                // loadCachedData restores.
                if (page == 1) {
                    noticeList.clear();
                    cache.put(IndexFragment.class.getName() + "json", gson.toJson(data));
                }
                // The page size is 10, so a later page with fewer rows ends load-more. Example:
                // page 3 returns 4 rows, so loadMoreEnd is called, the rows are appended and page
                // becomes 4. A null notice or list leaves page unchanged, so the next request asks
                // for the same page.
                if (page > 1 && data.size() < 10) adapter.loadMoreEnd();
                if (data != null) {
                    noticeList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                page++;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Login is required; the detail screen gets the notice id and its channel name.
        if (TApplication.checkLogin(context)) {
            Bundle bundle = new Bundle();
            bundle.putString("INTENT_KEY_ID", noticeList.get(i).getId());
            bundle.putString("INTENT_KEY_NOTICE_TYPE", noticeList.get(i).getChannelName());
            IntentUtils.startActivity(context, NoticeDetail_NewActivity.class, bundle);
        }
    }

    @Override
    public void onLoadError(String errorMessage) {
        // page is not advanced here, so a retry through load-more asks for the same page again.
        srl.setRefreshing(false);
        adapter.loadMoreFail();
    }

    /**
     * Unlike the receiver, this stores the names exactly as given, without stripping suffixes, and
     * shows cityName unchanged before reloading from page 1.
     */
    public void setLocation(String provinceName, String cityName) {
        if (TApplication.locationBean == null) TApplication.locationBean = new AmapLocationBean();
        TApplication.locationBean.setProvinceName(provinceName);
        TApplication.locationBean.setCityName(cityName);
        prefs.put("province", provinceName);
        prefs.put("city", cityName);
        tvAreaLocation.setText(cityName);
        updateAreaParams(cityName, provinceName);
        reloadNotices();
    }

    /**
     * Restores the cached banner and first page so the screen is filled before network results
     * arrive. Cached notices are appended, and the first page-1 response clears them.
     */
    public void loadCachedData() {
        String adCache = cache.getString(Advert.class.getName(), "");
        if (!TextUtils.isEmpty(adCache)) {
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<Advert.ListBean>>() {
            }.getType();
            List<Advert.ListBean> list = gson.fromJson(adCache, type);
            if (list != null) {
                showBanner(list);
            }
        }
        String jsonCache = cache.getString(IndexFragment.class.getName() + "json", "");
        if (!TextUtils.isEmpty(jsonCache)) {
            Type type = new com.google.gson.reflect.TypeToken<ArrayList<IndexNotice.ListBean>>() {
            }.getType();
            List<IndexNotice.ListBean> list = gson.fromJson(jsonCache, type);
            if (list != null && list.size() > 0) {
                noticeList.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 加入收藏
     *
     * @param position position in the notice list
     */
    protected void collect(final int position) {
        final IndexNotice.ListBean notice = noticeList.get(position);
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.addCollect(context, notice.getId(), notice.getTitle());
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                notice.setIsCollect("true");
                adapter.notifyDataSetChanged();
                clickable = true;
                for(int i=0;i<TApplication.noticeDetails.size();i++){
                    NoticeDetailBean noticeDetailBean= TApplication.noticeDetails.get(i);
                    if(noticeDetailBean.getProjectId().equals(notice.getId())){
                        noticeDetailBean.setIsCollect("01");
                        TApplication.cache.put("SPKEY_VALUE_CONTENT", TApplication.noticeDetails);
                        LogUtils.log(noticeDetailBean.getProjectId());
                    }
                }
                ToastUtils.show(context, "收藏成功");
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                clickable = true;
                ToastUtils.show(context, responseBean.getInfo());
            }
        });
    }

    /**
     * Needs presenter, requestParams and headerView to be ready, and creates noticeList, which
     * loadCachedData and the callbacks rely on.
     */
    public void initRecyclerView() {
        srl.setColorSchemeColors(context.getResources().getColor(R.color.blue_2));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadNotices();
            }
        });
        layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);

        noticeList = new ArrayList<>();
        adapter = new BaseQuickAdapter<IndexNotice.ListBean, BaseViewHolder>(R.layout.item_information_rv, noticeList) {
            @Override
            protected void convert(BaseViewHolder helper, IndexNotice.ListBean item) {
                ImageView imageView = (ImageView) helper.getView(R.id.txt_collect);
                // The number shown is the adapter position, which counts the header, so the first
                // notice shows 1.
                helper.setText(R.id.tv_mark_num, String.valueOf(helper.getAdapterPosition()));
                // The title is prefixed with the bracketed channel name. The colour and size spans
                // always cover the first six characters, which fits exactly when the channel name
                // is four characters long, for example "[" plus four characters plus "]".
                String typeString = "[" + item.getChannelName() + "]" + "  " + item.getTitle();
                SpannableString spannableString = new SpannableString(typeString);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF6420"));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.93f);
                spannableString.setSpan(foregroundColorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_title, spannableString);
                helper.setText(R.id.tv_area, item.getArea());
                helper.setText(R.id.tv_date, item.getPublishTime());
                imageView.setTag((item.getTitle() + helper.getAdapterPosition()));
                if (String.valueOf(item.getTitle() + helper.getAdapterPosition()).equals(imageView.getTag())) {
                    // The icon shows collected only when isCollect is exactly "true", the same
                    // value collect stores and cancelCollect replaces with "false".
                    imageView.setImageResource(TextUtils.equals("true", item.getIsCollect()) ? R.drawable.icon_list_collected : R.drawable.icon_list_uncollected);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored while a collect request is still running. Without a
                        // login nothing is sent and clickable stays true.
                        if (!clickable) return;
                        if (TApplication.checkLogin(context)) {
                            clickable = false;
                            // The adapter position is reduced by one for the header. The current
                            // isCollect value decides whether the tap cancels or adds the
                            // collection.
                            if (noticeList.get(helper.getAdapterPosition() - 1).getIsCollect().equals("true")) {
                                cancelCollect(helper.getAdapterPosition() - 1);
                            } else {
                                collect(helper.getAdapterPosition() - 1);
                            }
                        }
                    }
                });
            }
        };

        rv.setAdapter(adapter);
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(this);
        // Load-more reuses the existing area and areaList and only updates page, which
        // onNoticeLoaded has already advanced.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestParams.put("page", String.valueOf(page));
                presenter.loadNotices(requestParams);
            }
        }, rv);

        adapter.disableLoadMoreIfNotFullPage();
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every other method reaches resources, prefs and the receiver through this context, so
        // they all need the fragment to be attached first.
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        // Most tiles require a login through checkLogin. ll_mfgg and iv_activity open without one.
        // Each notice list is chosen by the INTENT_KEY_TYPE number passed in its bundle.
        switch (view.getId()) {
            case R.id.ll_zbgg:
                if (TApplication.checkLogin(context)) {
                    UMADplus.track(context, "sy_zbgg");
                    bundle = new Bundle();
                    bundle.putInt("INTENT_KEY_TYPE", 52);
                    bundle.putString("INTENT_KEY_TITLE", context.getString(R.string.activity_notice_list2));
                    IntentUtils.startActivity(context, NoticeList_NewActivity.class, bundle);
                }
                break;
            case R.id.ll_zbxx:
                if (TApplication.checkLogin(context)) {
                    UMADplus.track(context, "sy_zbxx");
                    bundle = new Bundle();
                    bundle.putInt("INTENT_KEY_TYPE", 101);
                    bundle.putString("INTENT_KEY_TITLE", context.getString(R.string.activity_notice_list3));
                    IntentUtils.startActivity(context, NoticeList_NewActivity.class, bundle);
                }
                break;
            case R.id.ll_nzj:
                if (TApplication.checkLogin(context)) {
                    IntentUtils.startActivity(context, FictitiousProjectActivity.class);
                }
                break;
            case R.id.ll_mfgg:
                UMADplus.track(context, "sy_mfgg");
                bundle = new Bundle();
                bundle.putInt("INTENT_KEY_TYPE", 9);
                bundle.putString("INTENT_KEY_TITLE", context.getString(R.string.activity_notice_list1));
                IntentUtils.startActivity(context, NoticeListFreeActivity.class, bundle);
                break;
            case R.id.ll_zzxm:
                if (TApplication.checkLogin(context)) {
                    IntentUtils.startActivity(context, QualityProjectActivity.class);
                }
                break;
            case R.id.ll_search:
                if (TApplication.checkLogin(context)) {
                    IntentUtils.startActivity(context, IndexSearchActivity.class);
                }
                break;
            case R.id.ll_refer_to_more:
                if (TApplication.checkLogin(context)) {
                    UMADplus.track(context, "sy_ckgd");
                    bundle = new Bundle();
                    bundle.putInt("INTENT_KEY_TYPE", 99);
                    bundle.putString("INTENT_KEY_TITLE", context.getString(R.string.activity_notice_list4));
                    IntentUtils.startActivity(context, NoticeList_NewActivity.class, bundle);
                }
                break;
            case R.id.ll_more:
                if (TApplication.checkLogin(context)) {
                    UMADplus.track(context, "sy_gdfl");
                    // Storing isApproval hides the exclusive icon now and on every later
                    // initHeader.
                    prefs.put("isApproval", "true");
                    exclusiveIcon.setVisibility(View.GONE);
                    IntentUtils.startActivity(context, TypeActivity.class);
                }
                break;
            case R.id.ll_sjk:
                if (TApplication.checkLogin(context)) {
                    IntentUtils.startActivity(context, CompanyLibActivity.class);
                }
                break;
            case R.id.ll_zb_sjk:
                if (TApplication.checkLogin(context)) {
                    IntentUtils.startActivity(context, WinProjectActivity.class);
                }
                break;
            // Suffixes are stripped before the current area is passed to the picker. A city equal
            // to its province, as after a location failure, becomes "全部". With no location bean at
            // all, the nationwide defaults are sent. The picker is started for a result with
            // request code 1004.
            case R.id.ll_area:
                if (TApplication.checkLogin(context)) {
                    UMADplus.track(context, "sy_dq");
                    bundle = new Bundle();
                    bundle.putInt("allArea", 1);
                    if (TApplication.locationBean != null) {
                        String cityName = TApplication.locationBean.getCityName();
                        if (cityName.contains("市")) {
                            bundle.putString("city", cityName.replace("市", ""));
                        } else {
                            bundle.putString("city", cityName);
                        }
                        String provinceName = TApplication.locationBean.getProvinceName();
                        if (provinceName.contains("省")) {
                            bundle.putString("province", provinceName.replace("省", ""));
                        } else if (!provinceName.contains("市")) {
                            bundle.putString("province", provinceName);
                        } else {
                            bundle.putString("province", provinceName.replace("市", ""));
                        }
                        if (cityName.equals(provinceName)) {
                            bundle.putString("city", "全部");
                        }
                    } else {
                        bundle.putString("province", "全国");
                        bundle.putString("city", "全部");
                    }
                    IntentUtils.startActivityForResult(context, AreaSelectionSingleActivity.class, bundle, 1004);
                }
                break;
            case R.id.iv_activity:
                UMADplus.track(context, "xin_chun_activity");
                IntentUtils.startActivity(getActivity(), MemberCenterActivity.class);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call builds the view and all its state. Later calls reuse rootView and detach
        // it from its old parent, because Android throws when a view that already has a parent is
        // added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_index2, container, false);
            ButterKnife.bind(this, rootView);

            // cache and prefs must be set before initHeader and loadCachedData, which read them.
            cache = SpUtils.getInstance("jsonCache");
            prefs = SpUtils.getInstance(context);
            gson = new com.google.gson.Gson();

            rootView.findViewById(R.id.ll_area).setOnClickListener(this);
            rootView.findViewById(R.id.ll_search).setOnClickListener(this);
            ivActivity.setOnClickListener(this);
            context.startService(new Intent().setClass(context, AmapLocationService.class));
            requestParams = new HashMap<>();
            adParams = new HashMap<>();
            requestParams.put("keyword", "");
            requestParams.put("channelName", "52");

            requestParams.put("area", prefs.get("city") != null ? prefs.get("city") : "");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The date window runs from seven days before today to today, and it is fixed when the
            // view is first built.
            requestParams.put("beginTime", simpleDateFormat.format(IndexFragment.daysBefore(new Date(), 7)));
            requestParams.put("endTime", DateUtils.getCurrentDate("yyyy-MM-dd"));
            requestParams.put("page", String.valueOf(page));
            requestParams.put("pageSize", String.valueOf(10));

            adParams.put("adType", "20");
            // On the first build areaList is still null, so the first request carries only the
            // stored city as area.
            if (areaList != null && areaList.length() > 0)
                requestParams.put("areaList", areaList.toString());
            // The presenter is created and attached before initRecyclerView, whose refresh and
            // load-more listeners call it. initHeader must come before initRecyclerView because
            // the adapter adds headerView.
            presenter = new IndexPresenter();
            presenter.init();
            presenter.attachView(this);
            initHeader(inflater);
            initRecyclerView();
            presenter.loadNotices(requestParams);
            presenter.loadAdverts(adParams);
            registerLocationReceiver();
            EventBus.getDefault().register(this);
            // Runs after initRecyclerView because it fills noticeList and notifies the adapter.
            loadCachedData();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) flHeader.getLayoutParams();
            // The top margin equals the status bar height, which places the header below the
            // status bar.
            params.topMargin = StatusBarUtils.getStatusBarHeight(context);
            flHeader.setLayoutParams(params);
        } else {
            adapter.disableLoadMoreIfNotFullPage();
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        // The festival request is delayed by 2000 ms and repeats on every onCreateView, including
        // when rootView is reused, so the dialog can be shown again.
        ivActivity.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.loadFestival();
            }
        }, 2000);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both registrations happen once in onCreateView and are undone here; the receiver is
        // removed from the same context it was registered with.
        EventBus.getDefault().unregister(this);
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-in users whose level is neither "10" nor "90" have the activity icon hidden.
        // Every resume then reloads from page 1, which replaces any extra pages loaded earlier.
        adapter.setEnableLoadMore(true);
        if (TApplication.isLogin()) {
            String rank = TApplication.getUserInfo().getLevelId();
            if (!rank.equals("10") && !rank.equals("90")) {
                ivActivity.setVisibility(View.GONE);
            }
        }
        reloadNotices();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateItem(ItemUpdateEvent event) {
        for (int index = 0; index < noticeList.size(); index++) {
            IndexNotice.ListBean currentWord = noticeList.get(index);
            if (!TextUtils.isEmpty(currentWord.getId()) && currentWord.getId().equals(event.id)) {
                currentWord.setIsCollect(String.valueOf(event.isCollect));
                noticeList.set(index, currentWord);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Used by showBanner as the page holder. initView finds the image view before updateUI binds
     * each Advert.ListBean to it.
     */
    static class BannerHolder extends Holder {
        private ImageView imageView;

        public BannerHolder(View itemView) {
            super(itemView);
        }

        public void bind(Advert.ListBean banner) {
            // The image is loaded through the application context with a placeholder shown until
            // the picture is ready.
            Glide.with(TApplication.appContext).load(banner.getPicUrl()).placeholder(R.drawable.ic_default2).into(imageView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = (ImageView) itemView.findViewById(R.id.iv);
        }

        @Override
        public void updateUI(Object data) {
            bind((Advert.ListBean) data);
        }
    }

}
