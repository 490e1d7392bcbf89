/*
 * Shows the membership grade screen, with a paged carousel of grades, a list of grade details and
 * a tip with a colored hotline number. The BaseActivity overrides bind the views, size the layout
 * and wire clicks. Every onResume fetches the grade list again in the background through
 * TaskExecutor. On success the grades are sorted by annual fee and filtered separately for the
 * list and the pager. The pager opens on the last grade that still has remaining time. Both the
 * back key and the title's left button report RESULT_OK to the caller before closing.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.adapter.GradeListAdapter;
import com.elrivo.android.adapter.MembersViewPagerAdapter;
import com.elrivo.android.bean.GradeListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.AutoSizeListView;
import com.elrivo.android.widget.MyPageTransformer;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.ViewPager4ScrollView;
import com.umeng.analytics.dplus.UMADplus;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 会员中心
 *
 */
public class MembersHome_NewActivity extends BaseActivity {

    private TitleView titleView;
    private TextView detailText;
    private ViewPager4ScrollView membersPager;
    private AutoSizeListView baseList;
    private TextView recommendText;
    private ArrayList<GradeListBean> gradeList;

    private LinearLayout membersParent;
    private RelativeLayout vpParent;
    /**
     * loadData replaces the hotline number in this text with a colored HTML span, so the number
     * here must match the one searched for there.
     */
    private String defaultTip = "您可根据需求选购合适的会员等级。如有疑问可咨询热线400-123-4567。";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_members_home_new;
    }

    /**
     * Sizes the pager to 70% of the screen width wide and 40% high (a 1080 px screen gives 756 by
     * 432). It turns off child clipping on the pager and its parent so neighbouring pages draw
     * beside the centred one. Touches on the parent are forwarded to the pager, so swipes on those
     * side areas still page.
     */
    private void reloadPage() {
        vpParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return membersPager.dispatchTouchEvent(event);
            }
        });
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) membersPager.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenWidth(this) * 4 / 10;
        layoutParams.width = ScreenUtils.getScreenWidth(this) * 7 / 10;
        membersPager.setLayoutParams(layoutParams);
        membersPager.setClipChildren(false);
        vpParent.setClipChildren(false);
        membersPager.setPageTransformer(true, new MyPageTransformer());
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        detailText = (TextView) findViewById(R.id.tv_menbers_detail);
        vpParent = (RelativeLayout) findViewById(R.id.rl_vp_parent);
        membersParent = (LinearLayout) findViewById(R.id.ll_members_parent);
        membersPager = (ViewPager4ScrollView) findViewById(R.id.vp_members);
        baseList = (AutoSizeListView) findViewById(R.id.lv_base);
        recommendText = (TextView) findViewById(R.id.tv_member_recommend);
    }

    @Override
    protected void loadData() {
        UMADplus.track(getActivity(), "hysj");
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setTitle("会员中心");
        // Only the hotline number is wrapped in a colored fragment, and Html.fromHtml turns the
        // whole tip into styled text.
        Spanned recommendTip = Html.fromHtml(defaultTip.replace("400-123-4567", StringUtils.toColorHtml("400-123-4567", "#0075c1")));

        recommendText.setText(recommendTip);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) membersParent.getLayoutParams();
        // The parent's height is 60% of the screen width, e.g. 648 px on a 1080 px wide screen.
        layoutParams.height = ScreenUtils.getScreenWidth(this) * 6 / 10;
        membersParent.setLayoutParams(layoutParams);
        reloadPage();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                setResult(RESULT_OK);
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                IntentUtils.finishActivity(MembersHome_NewActivity.this);
            }
        });

        detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMADplus.track(getActivity(), "sj_qy");
                IntentUtils.startActivity(MembersHome_NewActivity.this, MembersDetailActivity.class);
            }
        });
    }

    /**
     * Request code 1015 with RESULT_OK only closes this screen, while 1018 with RESULT_OK also
     * passes RESULT_OK on to this screen's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1015 && resultCode == RESULT_OK) {
            finish();
        }
        if (requestCode == 1018 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Grades reload on every resume, including the first, not once in loadData.
        super.onResume();
        loadGrades();
    }

    /**
     * Fetches grades off the main thread and builds both adapters in onSuccess. A failure leaves
     * whatever adapters were set before.
     */
    private void loadGrades() {
        TaskExecutor.execute(new TaskCallback() {

            @Override
            public ResponseBean doInBackground() {
                return CollectApi.getGradeList(MembersHome_NewActivity.this);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The result object is cast unchecked to a grade list. Ascending fee order puts
                // cheaper grades first in both the list and the pager.
                ArrayList<GradeListBean> beans = (ArrayList<GradeListBean>) result.getObject();
                Collections.sort(beans, new AnnualFeeComparator());
                ArrayList<GradeListBean> gradeBeans = new ArrayList<>();
                // The detail list skips grades whose level name is "普通会员".
                for (int i = 0; i < beans.size(); i++) {
                    if (!"普通会员".equals((beans.get(i).getLevelname()))) {
                        gradeBeans.add(beans.get(i));
                    }
                }
                baseList.setAdapter(new GradeListAdapter(MembersHome_NewActivity.this, gradeBeans));
                gradeList = new ArrayList<>();
                int index = 0;
                // The pager skips "新手福利" grades instead. For example, with filtered grades at fees
                // 0, 100 and 300 where the first two have positive remaining time, index ends at
                // 1.
                for (int i = 0; i < beans.size(); i++) {
                    if (!"新手福利".equals((beans.get(i).getLevelname()))) {
                        gradeList.add(beans.get(i));
                        // the last grade with remaining time becomes the current page
                        if (!TextUtils.isEmpty(beans.get(i).getSurplusTime()) && Integer.valueOf(beans.get(i).getSurplusTime()) > 0) {
                            // index is a position in gradeList, not beans, because skipped grades
                            // are not counted. With no matching grade it stays 0. A non-numeric
                            // remaining time makes Integer.valueOf throw.
                            index = gradeList.size() - 1;
                        }
                    }
                }
                // An empty filtered list has no element to mark, so no page is made current.
                if (!gradeList.isEmpty()) {
                    gradeList.get(index).setCurrent(true);
                }
                MembersViewPagerAdapter adapter = new MembersViewPagerAdapter(MembersHome_NewActivity.this, gradeList);
                membersPager.setAdapter(adapter);
                membersPager.setOffscreenPageLimit(gradeList.size());
                membersPager.setCurrentItem(index);
            }

            @Override
            public void onFailure(ResponseBean result) {
            }
        });
    }

    /**
     * A raw Comparator that casts both arguments to GradeListBean and compares annual fees as
     * Double values through compareFee and compareAnnualFee, so 50 sorts before 120.
     */
    public class AnnualFeeComparator implements Comparator {
        private int compareAnnualFee(GradeListBean one, GradeListBean another) {
            Collator.getInstance(Locale.CHINA);
            return new Double(one.getAnnualFee()).compareTo(new Double(another.getAnnualFee()));
        }

        public int compareFee(GradeListBean o1, GradeListBean o2) {
            return compareAnnualFee(o1, o2);
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareFee((GradeListBean) o1, (GradeListBean) o2);
        }
    }
}
