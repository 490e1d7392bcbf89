/*
 * Loads one exclusive project's details through ExclusiveProjectPresenter and passes the same
 * object to two fragments, which share one container and are switched by the tabs. The fragments
 * are added when the screen is first created and found by tag after it is recreated, so only one
 * of each exists. The detail request is sent on every onCreate, including after recreation. The
 * presenter is attached in onCreate and detached in onDestroy.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.bean.ExclusiveProjectDetail;
import com.elrivo.android.fragment.ExclusiveProjectContactFragment;
import com.elrivo.android.fragment.ExclusiveProjectDetailFragment;
import com.elrivo.android.presenter.ExclusiveProjectPresenter;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 独家项目详情（收藏的项目、独家项目列表打开，extras 里的 "id" 为项目 id）：
 * "项目详情"和"联系方式"两页，数据一次加载后交给两个 fragment
 */
public class ExclusiveProjectDetailsActivity extends AppCompatActivity
        implements ExclusiveProjectPresenter.DetailView, View.OnClickListener {
    private String projectId;
    private ExclusiveProjectPresenter presenter;
    private ExclusiveProjectDetailFragment detailFragment;
    private ExclusiveProjectContactFragment contactFragment;
    private TextView tvDetailTab;
    private TextView tvContactTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive_project_details);
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(R.string.exclusive_project_detail);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        tvDetailTab = (TextView) findViewById(R.id.tv_detail_tab);
        tvContactTab = (TextView) findViewById(R.id.tv_contact_tab);
        tvDetailTab.setOnClickListener(this);
        tvContactTab.setOnClickListener(this);

        // On the first creation both fragments are added with the contact page hidden. commitNow
        // applies this at once, so both fragments are attached before the detail can arrive.
        if (savedInstanceState == null) {
            detailFragment = new ExclusiveProjectDetailFragment();
            contactFragment = new ExclusiveProjectContactFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, detailFragment, "detail")
                    .add(R.id.fl_content, contactFragment, "contact")
                    .hide(contactFragment)
                    .commitNow();
        } else {
            // After recreation the FragmentManager has already restored both fragments, so looking
            // them up by tag avoids adding them twice.
            detailFragment = (ExclusiveProjectDetailFragment) getSupportFragmentManager().findFragmentByTag("detail");
            contactFragment = (ExclusiveProjectContactFragment) getSupportFragmentManager().findFragmentByTag("contact");
        }

        // Missing extras give a null id, which is still put into the request parameters.
        projectId = getIntent().getExtras() == null ? null : getIntent().getExtras().getString("id");
        presenter = new ExclusiveProjectPresenter();
        presenter.init();
        presenter.attachView(this);
        Map<String, String> params = new HashMap<>();
        params.put("id", projectId);
        presenter.loadDetail(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onDetailLoaded(ExclusiveProjectDetail detail) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        // The detail fragment also gets the project id; the contact fragment gets only the detail.
        detailFragment.showDetail(detail, projectId);
        contactFragment.showDetail(detail);
    }

    @Override
    public void onLoadFailed(String message) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        // The failure view is shown and the message is toasted; nothing here retries the request.
        findViewById(R.id.ll_fail_parent).setVisibility(View.VISIBLE);
        ToastUtils.show(this, message);
    }

    @Override
    public void onClick(View view) {
        // Only the two tabs have this listener, so any click that is not on the detail tab selects
        // the contact tab.
        boolean detail = view.getId() == R.id.tv_detail_tab;
        // commitAllowingStateLoss lets a tab switch after the state has been saved go through
        // without an exception, but that visibility change can be lost.
        getSupportFragmentManager().beginTransaction()
                .show(detail ? detailFragment : contactFragment)
                .hide(detail ? contactFragment : detailFragment)
                .commitAllowingStateLoss();
        // The tab colours follow the visible fragment: the selected tab is blue and the other is
        // grey.
        tvDetailTab.setTextColor(getResources().getColor(detail ? R.color.blue_2 : R.color.font_black_40));
        tvContactTab.setTextColor(getResources().getColor(detail ? R.color.font_black_40 : R.color.blue_2));
    }
}
