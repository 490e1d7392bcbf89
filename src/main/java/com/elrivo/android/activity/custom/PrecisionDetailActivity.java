/*
 * Shows a static help page under a title bar reading "如何提高精准度?" with a back arrow; initViews binds
 * the title view, loadData colours it, and bindEvents sets its text and icon.
 */
package com.elrivo.android.activity.custom;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.widget.TitleView;

public class PrecisionDetailActivity extends BaseActivity {


    private TitleView titleView;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_precision_detail;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);

    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void bindEvents() {
        titleView.setTitle("如何提高精准度?");
        // No click listener is passed here, unlike the other screens, which give setLeftBtnImg
        // their own handler.
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);

    }


}
