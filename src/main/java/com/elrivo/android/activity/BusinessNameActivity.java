/*
 * Lets the user pick or type a business name and returns it to the calling screen. Text typed into
 * the input is sent to a BusinessNamePresenter as a search. The presenter answers through a
 * SearchCallback, which refills the shared businessNames list shown by the RecyclerView and
 * switches the page among four view states: prompt, results, empty and failure. Choosing a row or
 * pressing the title's right button ends the activity with the chosen name as its result. The
 * presenter and callback are built in initListeners, and the text watcher and item listener set up
 * in bindEvents need both to exist before they fire.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.adapter.BusinessNameAdapter;
import com.elrivo.android.bean.BusinessNameInfoBean;
import com.elrivo.android.http.HttpClient;
import com.elrivo.android.presenter.BusinessNamePresenter;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class BusinessNameActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.et_inform_business)
    EditText etInformBusiness;
    @BindView(R.id.rv_business_name)
    RecyclerView rvBusinessName;
    @BindView(R.id.line_content)
    LinearLayout lineContent;

    @BindView(R.id.tv_fail_tips)
    TextView tvFailTips;
    @BindView(R.id.tv_fail_tips2)
    TextView tvFailTips2;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;

    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.ll_empty_parent)
    LinearLayout llEmptyParent;

    @BindView(R.id.line_rv)
    LinearLayout lineRv;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    /**
     * Backs the adapter, and item clicks read it by adapter position, so it is cleared and
     * refilled in place and never reassigned.
     */
    List<BusinessNameInfoBean> businessNames;
    BusinessNameAdapter adapter;
    BusinessNamePresenter presenter;
    /**
     * Built by createCallback and handed to the presenter, which reports each search outcome
     * through it.
     */
    SearchCallback callback;

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.view_bg)
    View viewBg;

    public BusinessNameActivity() {
    }

    /**
     * Contract between the presenter and this screen: onResults receives the matching names,
     * possibly an empty list, and onError receives a failure message.
     */
    public interface SearchCallback {
        void onResults(List<BusinessNameInfoBean> list);

        void onError(String msg);
    }

    /**
     * Shared exit for a row click and the save button: hides the keyboard, puts the name under the
     * "bussinessName" extra (the same key the caller's extras are read from) and finishes with
     * result code 0x3ff.
     */
    private void finishWithName(String businessName) {
        KeyboardUtils.setSoftInputVisible(this, false);
        Intent intent = new Intent();
        intent.putExtra("bussinessName", businessName);
        setResult(0x3ff, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_name;
    }

    @Override
    protected void initViews() {
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        businessNames = new ArrayList<>();
        rvBusinessName.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance that replaceList later mutates, which is how new
        // results reach the screen after notifyDataSetChanged.
        adapter = new BusinessNameAdapter(businessNames);
        rvBusinessName.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

        // Starts in the prompt state, before any search has run.
        reloadPage();
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("企业名称");
        titleView.setRightBtnTxt(14.0F);


    }

    @Override
    protected void initListeners() {
        // The callback must exist before setCallback, or the presenter would be handed null.
        createCallback();
        presenter = new BusinessNamePresenter();
        presenter.setCallback(callback);
        presenter.setBaseUrl(HttpClient.baseUrl);
        Bundle extras = getIntent().getExtras();
        // Empty-state hint that repeats the right button's label in colour, built as an HTML
        // fragment and rendered with Html.fromHtml.
        String str = "没有找到相关企业，点击右上角“" + StringUtils.toColorHtml("保存", "#0074C1") + "”即可添加。";
        tvEmptyTips.setText(Html.fromHtml(str));
        // A name passed in by the caller prefills the input with the cursor at its end. If the
        // name is non-empty, a search starts right away so results show without typing.
        if (extras != null) {
            String businessName = extras.getString("bussinessName");
            etInformBusiness.setText(businessName);
            etInformBusiness.setSelection(businessName.length());
            if (!TextUtils.isEmpty(businessName)) {
                presenter.search(businessName);
                ivClear.setVisibility(View.VISIBLE);
            }

        }
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.setSoftInputVisible(BusinessNameActivity.this, false);
                finish();
                overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
            }
        });
        titleView.setRightBtnTxt("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving returns whatever is typed, trimmed, even if it matches no search result.
                finishWithName(etInformBusiness.getText().toString().trim());

            }
        });
    }

    @Override
    protected void bindEvents() {
        etInformBusiness.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, down to a single keystroke, runs a fresh search. Clearing the text
                // instead empties the list, hides the clear icon and returns to the prompt state.
                String search = s.toString();
                if (!TextUtils.isEmpty(search)) {
                    presenter.search(search);
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    businessNames.clear();
                    adapter.notifyDataSetChanged();
                    ivClear.setVisibility(View.GONE);
                    reloadPage();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes businessNames directly, which holds because the adapter
                // displays that same list.
                finishWithName(businessNames.get(position).getEnterpriseName());

            }
        });
    }


    private void createCallback() {
        callback = new SearchCallback() {
            @Override
            public void onResults(List<BusinessNameInfoBean> list) {
                // An empty result shows the empty state without replacing the list, so earlier
                // rows stay in businessNames while their container is hidden.
                if (list.size() == 0) {
                    showEmpty();
                } else {
                    showResults();
                    replaceList(list);
                }

            }

            @Override
            public void onError(String msg) {
                // Any error switches to the failure layout, whatever the message says.
                showFailure();
            }
        };

    }


    /**
     * Clears and refills in place rather than reassigning, keeping the list shared with the
     * adapter and the item click handler.
     */
    private void replaceList(List<BusinessNameInfoBean> list) {
        businessNames.clear();
        businessNames.addAll(list);
        adapter.notifyDataSetChanged();
    }


    /**
     * Prompt state: the content area and background overlay show, the tip reads as an input prompt
     * on white, and the list, failure and empty layouts are hidden.
     */
    public void reloadPage() {

        lineContent.setVisibility(View.VISIBLE);
        viewBg.setVisibility(View.VISIBLE);
        lineRv.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText("请输入并选择您所在的企业名称");
        tvTips.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Results state: the list shows, the overlay is hidden, and the tip is reworded on a light
     * grey background.
     */
    public void showResults() {
        lineContent.setVisibility(View.VISIBLE);
        viewBg.setVisibility(View.GONE);
        lineRv.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.GONE);
        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText("请选择您所在的企业名称");
        tvTips.setBackgroundColor(Color.parseColor("#F9F9F9"));
    }

    /**
     * Empty state: the empty hint layout shows, while the tip, list and failure layout are hidden.
     */
    public void showEmpty() {
        lineContent.setVisibility(View.VISIBLE);
        viewBg.setVisibility(View.GONE);
        lineRv.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);
        llEmptyParent.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.GONE);
    }

    /**
     * Failure state: the content area, list, empty layout and tip are hidden, and only the failure
     * layout shows.
     */
    public void showFailure() {
        lineContent.setVisibility(View.GONE);
        lineRv.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        llEmptyParent.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);

    }

    /**
     * Bound to the clear icon through the view binding, and the id check ignores any other view
     * routed here. It hides the keyboard, empties the input, the list and the adapter, and goes
     * back to the prompt state.
     */
    @OnClick(R.id.iv_clear)
    public void onViewClicked(View view) {
        if (view.getId() != R.id.iv_clear) {
            return;
        }
        KeyboardUtils.setSoftInputVisible(BusinessNameActivity.this, false);
        etInformBusiness.setText("");
        businessNames.clear();
        adapter.notifyDataSetChanged();
        reloadPage();
    }
}
