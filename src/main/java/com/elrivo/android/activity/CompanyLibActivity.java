/*
 * Company search screen: it sends the trimmed keyword, page 1 and a page size of 20 to the
 * company-library API on an IO thread, then handles the answer on the main thread. The search runs
 * once when the screen opens, with the empty keyword box, and again each time the search button is
 * tapped. Only the first page is ever requested, and each answer replaces the whole list. The
 * screen reuses the simple notice list layout, with its search bar made visible.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.bean.RelativeComBean;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 企业库：按名称查企业，显示法定代表人、注册资本和状态
 */
public class CompanyLibActivity extends AppCompatActivity {
    /**
     * The adapter shares this list directly, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private final List<RelativeComBean.Company> companies = new ArrayList<>();
    private BaseQuickAdapter<RelativeComBean.Company, BaseViewHolder> adapter;
    private EditText etKeyword;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_simple_list);
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(R.string.company_lib);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        etKeyword = (EditText) findViewById(R.id.et_keyword);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the company name, then one info line made of the legal representative,
        // the registered capital and the registration status.
        adapter = new BaseQuickAdapter<RelativeComBean.Company, BaseViewHolder>(R.layout.item_notice_simple, companies) {
            @Override
            protected void convert(BaseViewHolder helper, RelativeComBean.Company item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_info, "法定代表人：" + item.getLegalPerson() + "  注册资本：" + item.getRegCapital()
                        + "  " + item.getRegStatus());
            }
        };
        rv.setAdapter(adapter);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first so that the results it would cover can be seen.
                KeyboardUtils.hideSoftInput(etKeyword, CompanyLibActivity.this);
                search();
            }
        });
        // This first search runs with the keyword box still empty, so it sends an empty keyword.
        search();
    }

    private void search() {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", etKeyword.getText().toString().trim());
        params.put("page", "1");
        params.put("pageSize", "20");
        // The request runs on an IO thread, and the callbacks run on the main thread because they
        // change views.
        new ApiService().getCompanyLib(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<ListModel<RelativeComBean.Company>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModel<ListModel<RelativeComBean.Company>> model) {
                        // The list is cleared before the status is checked, so a non-success
                        // answer also removes the previous results.
                        companies.clear();
                        // "10000" is the success status. Rows are added only when data and its
                        // list are both present.
                        if ("10000".equals(model.status) && model.data != null && model.data.list != null) {
                            companies.addAll(model.data.list);
                        }
                        adapter.notifyDataSetChanged();
                        // On success the empty view shows the generic "no results" text; on any
                        // other status it shows the server's info message. After a failed status
                        // the list is always empty, so that message is shown.
                        tvEmpty.setText("10000".equals(model.status) ? getString(R.string.list_empty) : model.info);
                        tvEmpty.setVisibility(companies.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list is not cleared on a network error, so earlier results stay in
                        // the adapter while the error text is shown.
                        tvEmpty.setText("网络异常，请稍后重试");
                        tvEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
