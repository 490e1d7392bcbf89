/*
 * Income screen with three tabs for all records, income records and withdrawal records. initViews
 * collects the tab views in a fixed order. initListeners connects each tab's array index to
 * showTab. loadData sets the title and opens tab 0. showTab builds a new fragment for the index,
 * marks only that tab as selected and swaps the fragment into fl_income_content.
 */
package com.elrivo.android.activity.fxs.income;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.fragment.income.AllRecordFragment;
import com.elrivo.android.fragment.income.SyRecordFragment;
import com.elrivo.android.fragment.income.TxRecordFragment;
import com.elrivo.android.widget.TitleView;

/**
 * 我的收益：全部、收益、提现三类流水，点标签切换
 */
public class MyIncomeActivity extends BaseActivity {
    private TitleView titleView;
    /**
     * The array index decides the fragment: 0 is all records, 1 is income and 2 is withdrawal,
     * which matches the mapping in showTab.
     */
    private TextView[] tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_income;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        tabs = new TextView[]{(TextView) findViewById(R.id.txt_income_all),
                (TextView) findViewById(R.id.txt_income_sy), (TextView) findViewById(R.id.txt_income_tx)};
    }

    @Override
    protected void initListeners() {
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of the loop counter, because the anonymous listener can capture only a
            // final or effectively final local.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg();
    }

    @Override
    protected void loadData() {
        titleView.setTitle("我的收益");
        showTab(0);
    }

    private void showTab(int index) {
        // Any index other than 0 or 1 gets TxRecordFragment, for example 2. A new fragment is
        // built on every call, so tapping the tab that is already open reloads it.
        Fragment fragment = index == 0 ? new AllRecordFragment() : index == 1 ? new SyRecordFragment() : new TxRecordFragment();
        for (int i = 0; i < tabs.length; i++) {
            // Only the chosen tab is selected; for example, showTab(1) leaves the tabs as false,
            // true, false.
            tabs[i].setSelected(i == index);
        }
        // replace drops the previous tab's fragment from the container instead of stacking a new
        // one on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_income_content, fragment).commit();
    }
}
