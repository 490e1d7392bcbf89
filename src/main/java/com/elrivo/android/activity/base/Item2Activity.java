/*
 * Screen with a side drawer: the title bar's right button opens it from the start edge, and
 * tapping the menu item closes it and shows a toast. Views are looked up in bindViews, which must
 * run before bindEvents uses them.
 */
package com.elrivo.android.activity.base;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

public class Item2Activity extends BaseActivity {

    public TitleView titleView;

    private DrawerLayout drawerLayout;
    private LinearLayout menuItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_item2;
    }

    @Override
    protected void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Dims the content behind the open drawer with the black_30 color.
        drawerLayout.setScrimColor(getResources().getColor(R.color.black_30));
        titleView = (TitleView) findViewById(R.id.title_view);
        // The view with id item1 must be a LinearLayout, or this cast fails.
        menuItem = (LinearLayout) findViewById(R.id.item1);
    }

    @Override
    protected void initData() {
        titleView.setTitle("侧滑菜单");
    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void bindEvents() {
        titleView.hideBackButton();
        titleView.setRightButton("open", new OnClickListener() {

            @Override
            public void onClick(View v) {
                // START follows the layout direction, so the drawer opens from the right in
                // right-to-left locales. The layout needs a drawer child with that gravity.
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Every callback is empty, so this listener has no effect on how the drawer behaves.
        drawerLayout.setDrawerListener(new DrawerListener() {
            /**
             * 抽屉状态改变时调用此方法
             */
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            /**
             * 抽屉被滑动/拖动时调用此方法
             */
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });

        menuItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes every open drawer, then shows the toast.
                drawerLayout.closeDrawers();
                ToastUtils.show(Item2Activity.this, "item1");
            }
        });
    }
}
