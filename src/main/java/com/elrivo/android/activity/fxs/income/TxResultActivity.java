/*
 * Result screen: it finds the title bar in initViews, then styles it in bindEvents with colour
 * resources and a white back arrow; loadData is empty and does nothing.
 */
package com.elrivo.android.activity.fxs.income;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.widget.TitleView;

/**
 * 办理结果：标题栏和一行提示，子类填写提示内容
 */
public class TxResultActivity extends BaseActivity {
    /**
     * Protected so that subclasses can set the title and message after initViews has assigned it;
     * it is null before then.
     */
    protected TitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tx_result;
    }

    @Override
    protected void initViews() {
        // This layout uses the id view_title, not title_view as in the other screens.
        titleView = (TitleView) findViewById(R.id.view_title);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
    }

    @Override
    protected void loadData() {
    }
}
