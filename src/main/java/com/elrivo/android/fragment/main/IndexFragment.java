/*
 * Home-screen fragment that lists notices under a header of advertisement banners and a region
 * label. Banners and page 1 of the list are first filled from JSON saved in the "jsonCache" store,
 * then refreshed by background requests whose results are saved back. initData must run before
 * initViews, because initViews, setupList and loadBanners all use the views, cacheManager and gson
 * that initData creates. pageIndex links the pull-down and pull-up handlers to loadNotices. A
 * sticky EventBus subscription updates the collect flag of a listed notice.
 */
package com.elrivo.android.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.api.UserApi;
import com.elrivo.android.activity.CommercePKActivity;
import com.elrivo.android.activity.SelectProvinceActivity;
import com.elrivo.android.activity.fxs.MineActivity;
import com.elrivo.android.adapter.NoticeListAdapter;
import com.elrivo.android.bean.AdvertisementBean;
import com.elrivo.android.bean.ItemUpdateEvent;
import com.elrivo.android.bean.NoticeListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.service.AmapLocationService;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.DateUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.view.IndexHeaderView;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.dplus.UMADplus;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @类功能说明:首页
 */
public class IndexFragment extends BaseFragment {

    /**
     * For user types other than 20, the text shown here when a request starts is sent as the
     * region filter in loadNotices.
     */
    public TextView locationView;//定位
    protected NoticeListAdapter adapter;
    public PullToRefreshListView listView;
    private IndexHeaderView headerView;
    /**
     * Next page for load-more. It starts at 1.
     */
    protected int pageIndex = 1;
    private SpUtils cacheManager;
    private Gson gson;
    /**
     * This list is handed to the adapter's constructor and is only changed in place (clear,
     * addAll, set), each time followed by notifyDataSetChanged.
     */
    protected ArrayList<NoticeListBean> noticeList = new ArrayList<>();
    boolean firstLoad = true;
    private int role;
    public ImageView mineView;
    private ScaleAnimation scaleAnimation;

    /**
     * Subtracting from the day of month relies on Calendar's lenient rollover. For example, March
     * 3 minus 7 gives February 24 in a 28-day February. The time of day is kept.
     */
    public static Date daysBefore(Date date, int nums) { // nums 天之前
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) - nums);
        return cal.getTime();
    }

    /**
     * 创建列表
     */
    @SuppressWarnings("unchecked")
    private void setupList() {
        // User type 10 gets the two-argument adapter, and every other type passes 2.
        if (TApplication.getUserType() == 10)
            adapter = new NoticeListAdapter(getActivity(), noticeList);
        else
            adapter = new NoticeListAdapter(getActivity(), noticeList, 2);

        // The header is added before setAdapter, an order that older ListView versions require.
        listView.getRefreshableView().addHeaderView(headerView);
        listView.getRefreshableView().setAdapter(adapter);
        // This is the same key that loadNotices writes after a page-1 success, so the last
        // refreshed list is shown at once while the request runs.
        String cacheJson = cacheManager.getString(IndexFragment.class.getName() + "json", "");
        if (!TextUtils.isEmpty(cacheJson)) {
            Type type = new TypeToken<ArrayList<NoticeListBean>>() {
            }.getType();
            List<NoticeListBean> cacheList = (List<NoticeListBean>) gson.fromJson(cacheJson, type);
            noticeList.addAll(cacheList);
            adapter.notifyDataSetChanged();
        }
        // pageIndex is 1 here, so the page-1 branch of onSuccess clears the cached rows before the
        // fresh ones are added.
        loadNotices(pageIndex, 10);
    }

    /**
     * 加载轮播图
     */
    private void loadBanners() {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                // The second argument is "20" for user type 10 and "21" for any other type.
                return UserApi.getAdvertisements(TApplication.getUserType() == 10 ? getActivity() : getActivity(), TApplication.getUserType() == 10 ? "20" : "21");
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ArrayList<AdvertisementBean> list = (ArrayList<AdvertisementBean>) responseBean.getObject();
                headerView.initViewPageData(list);
                // Saved under the class name so that initViews can show these banners on the next
                // start. On failure nothing is done, so earlier banners stay.
                cacheManager.putString(AdvertisementBean.class.getName(), gson.toJson(list));
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
            }
        });
    }

    @Override
    protected View createView() {
        rootView = View.inflate(getActivity(), R.layout.fragment_index, null);
        return rootView;
    }

    /**
     * 加载信息
     *
     * @param page  页码
     * @param count 每页条数
     */
    protected void loadNotices(final int page, final int count) {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {

                // Type 20 asks for notices from 30 to 7 days ago with no region. For example, on
                // the 31st of a 31-day month that is the 1st to the 24th. Other types ask for the
                // last 7 days through today, filtered by region.
                if (TApplication.getUserType() == 20) {
                    // A new formatter for each call is needed, because SimpleDateFormat is not
                    // thread-safe and this runs in the background.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//设置你想要的格式
                    String start = format.format(daysBefore(new Date(), 30));
                    String end = format.format(daysBefore(new Date(), 7));
                    return NoticeApi.getNoticeList(getActivity(), "", "52", "", start, end, page + "", count + "", "", "", "");
                } else {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//设置你想要的格式
                    String start = format.format(daysBefore(new Date(), 7));
                    String end = DateUtils.getCurrentDate("yyyy-MM-dd");
                    return NoticeApi.getNoticeList(getActivity(), "", "52", locationView.getText().toString(), start, end, page + "", count + "", "");
                }
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The pull indicator is stopped first on success and on failure alike.
                listView.onRefreshComplete();
                ArrayList<NoticeListBean> list = (ArrayList<NoticeListBean>) responseBean.getObject();
                // Page 1 replaces the list instead of appending to it. Only page-1 results are
                // cached, so after a pull-down the cache holds every row that was reloaded.
                if (page == 1) {
                    noticeList.clear();
                    cacheManager.putString(IndexFragment.class.getName() + "json", gson.toJson(list));
                    if (firstLoad)
                        firstLoad = false;
                }
                noticeList.addAll(list);
                adapter.notifyDataSetChanged();
                //判断请求过来的数据是多余0条
                if (page > 1 ? list.size() < 10 : list.size() == 0) {
                    listView.onRefreshCompleteAndAll();
                } else {
                    listView.setClickCompleteAndAll();
                }
                // pageIndex moves to the next page only after a success, so a failed load-more
                // asks for the same page again. After a page-1 reload it moves one past the pages
                // that the refresh covered.
                pageIndex++;
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                listView.onRefreshComplete();
                // The server's message is shown, and noticeList and pageIndex stay as they were.
                ToastUtils.show(getActivity(), responseBean.getInfo());
            }
        });
    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // This uses the same name rule as initViews. A province name without "市" loses "省",
        // otherwise "市" is removed, so "浙江省" becomes "浙江" and "上海市" becomes "上海". The result is
        // saved as "area". No reload of notices is started here.
        if (intent.getAction().equals("com.android.base.location.success")) {
            if (TApplication.locationBean != null) {
                if (!TApplication.locationBean.getProvinceName().contains("市")) {
                    locationView.setText(TApplication.locationBean.getProvinceName().replace("省", ""));
                    cacheManager.putString("area", TApplication.locationBean.getProvinceName().replace("省", ""));
                } else {
                    locationView.setText(TApplication.locationBean.getProvinceName().replace("市", ""));
                    cacheManager.putString("area", TApplication.locationBean.getProvinceName().replace("市", ""));
                }
            }
        }
    }

    @Override
    protected void initData() {
        locationView = (TextView) rootView.findViewById(R.id.txt_location);
        mineView = (ImageView) rootView.findViewById(R.id.txt_mine);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_base);
        // setupList, loadBanners and initViews all read these two fields, so they must be set
        // first.
        cacheManager = SpUtils.getInstance("jsonCache");
        gson = new Gson();

        rootView.findViewById(R.id.bt_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("company", "示例企业");
                // Opens the comparison screen with a fixed sample company name.
                IntentUtils.startActivity(hostActivity, CommercePKActivity.class, bundle);
            }
        });

    }

    @Override
    protected void initListeners() {
        // The scale animation is built before any listener is attached.
        initialize();

        locationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The picker opens only for a logged-in user. It records the "sy_dq" event and
                // starts with request code 1004.
                if (TApplication.checkLogin(getActivity())) {
                    UMADplus.track(getActivity(), "sy_dq");
                    IntentUtils.startActivityForResult(getActivity(), SelectProvinceActivity.class, 1004);
                }
            }
        });

        if (role == 1) {
            mineView.setVisibility(View.VISIBLE);
            mineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtils.startActivity(getActivity(), MineActivity.class);
                }
            });
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onPullToDownRefresh() {
                // A pull-down refresh reloads everything shown so far in one request. For example,
                // after pages 1 to 3 pageIndex is 4, so page 1 is fetched with 40 rows. That keeps
                // the list length, and pageIndex then moves on to 5 in onSuccess.
                int pageSize = pageIndex * 10;
                // Page 1 with the enlarged page size, so the list keeps its length.
                loadNotices(1, pageSize);
            }

            @Override
            public void onPullToUpRefresh() {
                // Load-more asks for pageIndex with 10 rows. Because pageIndex only grows on
                // success, a failed page is asked for again.
                loadNotices(pageIndex, 10);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
    }

    @Override
    protected void initViews() {
        // User type 20 gets the header variant built with 1.
        if (TApplication.getUserType() != 20)
            headerView = new IndexHeaderView(getActivity());
        else {
            headerView = new IndexHeaderView(getActivity(), 1);
        }
        // headerView must already exist, because loadBanners fills it and setupList attaches it to
        // the list.
        loadBanners();
        setupList();
        // When a location is already known it is shown at once. Otherwise the location service is
        // started, and its success broadcast is handled in handleBroadcast.
        if (TApplication.locationBean != null) {
            if (!TApplication.locationBean.getProvinceName().contains("市")) {
                locationView.setText(TApplication.locationBean.getProvinceName().replace("省", ""));
                cacheManager.putString("area",TApplication.locationBean.getProvinceName().replace("省", ""));
            } else {
                locationView.setText(TApplication.locationBean.getProvinceName().replace("市", ""));
                cacheManager.putString("area",TApplication.locationBean.getProvinceName().replace("市", ""));
            }
        } else {
            getActivity().startService(new Intent().setClass(getActivity(), AmapLocationService.class));
        }
        // The last saved banners fill the header so it is not empty while loadBanners is running.
        String cacheJson = cacheManager.getString(AdvertisementBean.class.getName(), "");
        if (!TextUtils.isEmpty(cacheJson)) {
            Type type = new TypeToken<ArrayList<AdvertisementBean>>() {
            }.getType();
            ArrayList<AdvertisementBean> objectArrayList = (ArrayList<AdvertisementBean>) gson.fromJson(cacheJson, type);
            headerView.initViewPageData(objectArrayList);
        }

        // Because the subscriber is sticky, the latest ItemUpdateEvent posted before this call is
        // delivered as soon as it registers. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initPresenter() {

    }

    public void initialize() {

        // Scales from 1 to 1.2 about the view centre for 800 ms and repeats without end.
        scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on the main thread. It finds the first notice whose id equals event.id, stores
     * event.isCollect as a string and refreshes the list. It stops at the first match, and if
     * nothing matches the list is unchanged. A sticky delivery at registration may only find
     * cached rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateItem(ItemUpdateEvent event){
        for(int i=0;i<noticeList.size();i++){
            NoticeListBean noticeListBean = noticeList.get(i);
            if(noticeListBean.getId().equals(event.id)){
                noticeListBean.setIsCollect(String.valueOf(event.isCollect));
                noticeList.set(i,noticeListBean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
