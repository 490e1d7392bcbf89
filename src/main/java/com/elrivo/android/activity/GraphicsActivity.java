/*
 * Builds a request from the intent. company comes from the url's query string, and orgName comes
 * from the extra or else the url. orgId, flag and the current user id are added, and
 * ApiService.getRelations is called on the io scheduler with results on the main thread. A
 * successful reply with a non-empty list feeds both the pie chart and the RecyclerView through
 * show; anything else shows a message in tvEmpty. The adapter reads the same items list that show
 * fills, so show adds to items and then notifies.
 */
package com.elrivo.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.CompetitorListBean;
import com.elrivo.android.widget.TitleView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 关系图（传入 INTENT_KEY_TITLE、url，以及 orgId、orgName、flag）：url 里的企业与其招标人、代理机构、
 * 中标人共同出现的次数，以饼图和列表显示；数据向本应用的服务器请求，不访问 url 的地址
 */
public class GraphicsActivity extends AppCompatActivity {
    /**
     * This is the backing list handed to the adapter; rows reach the screen by adding here and
     * then calling notifyDataSetChanged.
     */
    private final List<CompetitorListBean.Item> items = new ArrayList<>();
    private BaseQuickAdapter<CompetitorListBean.Item, BaseViewHolder> adapter;
    private PieChart pieChart;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_simple_list);
        // With no extras an empty Bundle is used, so every lookup below returns its default.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(extras.getString("INTENT_KEY_TITLE", ""));
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        pieChart = (PieChart) findViewById(R.id.pie_chart);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<CompetitorListBean.Item, BaseViewHolder>(R.layout.item_notice_simple, items) {
            @Override
            protected void convert(BaseViewHolder helper, CompetitorListBean.Item item) {
                helper.setText(R.id.tv_name, item.name);
                // The count string resource is formatted with item.number as its argument.
                helper.setText(R.id.tv_info, getString(R.string.graphics_count, item.number));
            }
        };
        rv.setAdapter(adapter);

        Uri url = Uri.parse(extras.getString("url", ""));
        Map<String, String> params = new HashMap<>();
        // An absent or empty company query parameter is sent as an empty string, never as null.
        params.put("company", TextUtils.isEmpty(url.getQueryParameter("company")) ? "" : url.getQueryParameter("company"));
        // The orgName extra wins; the url's orgName applies only when the extra is missing or
        // null. For example, with no extra and a url containing orgName=X, X is sent; if both are
        // absent, an empty string is sent.
        String orgName = extras.getString("orgName", url.getQueryParameter("orgName"));
        params.put("orgName", orgName == null ? "" : orgName);
        params.put("orgId", extras.getString("orgId", ""));
        // flag defaults to 0 and is sent as its decimal string.
        params.put("flag", String.valueOf(extras.getInt("flag", 0)));
        params.put("userid", TApplication.getCurrentUserId());
        new ApiService().getRelations(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompetitorListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CompetitorListBean bean) {
                        if ("10000".equals(bean.status) && bean.data != null && bean.data.list != null
                                && !bean.data.list.isEmpty()) {
                            show(bean.data.list);
                        } else {
                            // A 10000 status with a null or empty list shows the graphics_empty
                            // text; any other status shows the server's info.
                            showEmpty("10000".equals(bean.status) ? getString(R.string.graphics_empty) : bean.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showEmpty("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void show(List<CompetitorListBean.Item> list) {
        List<PieEntry> entries = new ArrayList<>();
        for (CompetitorListBean.Item item : list) {
            // Each number string is parsed as a float to size its slice, so it must be numeric;
            // the name labels the slice.
            entries.add(new PieEntry(Float.parseFloat(item.number), item.name));
        }
        pieChart.setData(new PieData(new PieDataSet(entries, "")));
        pieChart.setVisibility(View.VISIBLE);
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private void showEmpty(String message) {
        tvEmpty.setText(message);
        tvEmpty.setVisibility(View.VISIBLE);
    }
}
