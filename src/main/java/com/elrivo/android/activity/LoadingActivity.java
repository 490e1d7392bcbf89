/*
 * Shows a swipeable guide of three full-page images with a start button that appears on the last
 * page. loadData calls reloadPage, which needs the views that initViews looked up; it builds one
 * ImageView page and one dot per image and hands the pages to the pager. bindEvents keeps the dots
 * and the button in step with the selected page. Tapping the button finishes the activity, while
 * the back key is consumed.
 */
package com.elrivo.android.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.ViewPagerAdapter;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.widget.CustomViewPager4Lock;

import java.util.ArrayList;

/**
 * Description: 引导页
 */
public class LoadingActivity extends BaseActivity {

    private CustomViewPager4Lock viewPager;
    private LinearLayout dotsLayout;
    private Button startButton;

    /**
     * Page views in display order; the pager adapter built in reloadPage takes this list.
     */
    private ArrayList<View> pageViews = new ArrayList<>();

    private void reloadPage() {
        ArrayList<Integer> pageData = new ArrayList<>();
        pageData.add(R.drawable.guide_one);
        pageData.add(R.drawable.guide_two);
        pageData.add(R.drawable.guide_three);

        // Only the dot row is cleared before rebuilding; each image then gets a new page and a new
        // dot.
        dotsLayout.removeAllViews();
        for (int i = 0; i < pageData.size(); i++) {
            ImageView imageView = new ImageView(this);
            Glide.with(this)
                    .load(pageData.get(i))
                    .centerCrop()
                    .crossFade()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(imageView);
            pageViews.add(imageView);

            View dotView = new View(this);
            dotView.setBackgroundResource(R.drawable.selector_point_white_blue_bg1);
            // Dots are 20 by 20 raw pixels, and only the left margin is converted from 4dp.
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(20, 20);
            dotParams.leftMargin = ScreenUtils.dp2px(TApplication.appContext, 4.0F);
            dotView.setLayoutParams(dotParams);
            // Dots start disabled and the first is enabled right after the loop, so the enabled
            // state marks the current page.
            dotView.setEnabled(false);
            dotsLayout.addView(dotView);
        }
        dotsLayout.getChildAt(0).setEnabled(true);
        dotsLayout.setVisibility(View.GONE);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // With three pages, a limit of 2 keeps both other pages alive from any position, so none
        // is rebuilt while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void initViews() {
        viewPager = (CustomViewPager4Lock) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.view_dot);
        startButton = (Button) findViewById(R.id.btn_start);
    }

    @Override
    protected void loadData() {
        reloadPage();
    }

    @Override
    public void initListeners() {
        getIntent().getExtras();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                event.getRepeatCount();
            }
            // the back key is swallowed on the guide pages
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // For page 1 with three dots, dot 1 is enabled and dots 0 and 2 are disabled.
                if (arg0 < dotsLayout.getChildCount()) {
                    for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                        if (i == arg0) {
                            dotsLayout.getChildAt(i).setEnabled(true);
                        } else {
                            dotsLayout.getChildAt(i).setEnabled(false);
                        }
                    }
                }

                // The button shows only on the last page: with three dots that is index 2, and
                // swiping back to 0 or 1 hides it again.
                if (arg0 == dotsLayout.getChildCount() - 1) {
                    startButton.setVisibility(View.VISIBLE);
                } else {
                    startButton.setVisibility(View.GONE);
                }
                // The dot row is kept hidden on every page change, though its dot states are still
                // updated above.
                dotsLayout.setVisibility(View.GONE);
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
