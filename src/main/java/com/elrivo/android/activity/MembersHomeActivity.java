/*
 * Shows the user's membership grades. Each time the screen resumes, it loads the portrait, fetches
 * the grade list and sorts it by annual fee. The full list goes in one list view and the grades
 * still in force go in another. When no grade is in force, it shows the ordinary-member label and
 * sets that level on the cached user info. A result of OK for request 1015 closes the screen.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.adapter.ActiveGradeAdapter;
import com.elrivo.android.adapter.GradeListAdapter;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.GradeListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.glide.ImageLoader;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.AutoSizeListView;
import com.elrivo.android.widget.TitleView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class MembersHomeActivity extends BaseActivity
{
    private TitleView titleView;
    private ImageView portraitView;
    private TextView membersTextView;
    /**
     * memberListView holds the grades still in force, and baseListView holds the full sorted list.
     */
    protected AutoSizeListView memberListView,baseListView;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_members_home;
    }

    @Override
    protected void initViews()
    {
        titleView = (TitleView)findViewById(R.id.view_title);
        titleView.setBgColor(R.color.blue, R.color.white);
        memberListView = (AutoSizeListView)findViewById(R.id.lv_members);
        baseListView = (AutoSizeListView)findViewById(R.id.lv_base);
        portraitView = (ImageView)findViewById(R.id.img_portrait);
        membersTextView = (TextView)findViewById(R.id.txt_members);
    }

    @Override
    protected void loadData()
    {
        titleView.setTitle("会员等级");
    }

    @Override
    protected void initListeners()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String title = bundle.getString("INTENT_KEY_TITLE", "");
        }
    }

    @Override
    protected void bindEvents()
    {
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 1015 with RESULT_OK closes this screen; every result is still passed
        // on to super.
        if (requestCode == 1015 && resultCode == RESULT_OK)
        {
            finish();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The portrait loads only when user info exists and has a portrait path. The grade list is
        // fetched on every resume, so returning from another screen shows fresh data.
        if(TApplication.getUserInfo() != null && !StringUtils.isEmpty(TApplication.getUserInfo().getPortrait()))
        ImageLoader.loadImage(MembersHomeActivity.this, TApplication.getUserInfo().getPortrait(), portraitView);
        reloadPage();
    }

    private void reloadPage() {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.getGradeList(MembersHomeActivity.this);
            }

            @Override
            public void onSuccess(ResponseBean body) {
                // The body object is cast straight to a grade list, so the grade-list call must
                // return that type.
                ArrayList<GradeListBean> instructions = ((ArrayList<GradeListBean>) body.getObject());
                for (int i = 0; i < instructions.size(); i++) {
                    LogUtils.log("##:"+instructions.get(i).toString());
                }
                // The sort is done in place, so both adapters below see the grades ordered by fee,
                // cheapest first.
                Collections.sort(instructions, new AnnualFeeComparator());

                for (int i = 0; i < instructions.size(); i++) {
                    LogUtils.log("###:"+instructions.get(i).toString());
                }

                baseListView.setAdapter(new GradeListAdapter(MembersHomeActivity.this, instructions));

                ArrayList<GradeListBean> listBeen = new ArrayList<GradeListBean>();

                // grades that have not expired yet
                for (int i = 0; i < instructions.size(); i++) {
                    // A grade is kept when its remaining time is present and toInt of it is zero
                    // or more, so a value of 0 still counts as in force.
                    if (!StringUtils.isEmpty(instructions.get(i).getSurplusTime()) && StringUtils.toInt(instructions.get(i).getSurplusTime()) >= 0) {
                        listBeen.add(instructions.get(i));
                    }
                }

                try {
                    // With no grade in force, the label reads 普通会员 (ordinary member) and the
                    // cached level is set to match; otherwise the label is hidden.
                    if (listBeen.size() <= 0) {
                        membersTextView.setText("普通会员");
                        membersTextView.setVisibility(View.VISIBLE);
                        if (TApplication.getUserInfo() != null){
                            TApplication.getUserInfo().setLevel("普通会员");
                        }
                    }else {
                        membersTextView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The active list is rebuilt on every load, even when it is empty.
                memberListView.setAdapter(new ActiveGradeAdapter(MembersHomeActivity.this, listBeen));
            }

            // A failed fetch leaves both lists as they were.
            @Override
            public void onFailure(ResponseBean body) {
            }
        });
    }

    /**
     * Orders grades by annual fee as a number, ascending, not as text. Fees 98, 298 and 30 sort as
     * 30, 98, 298, whereas text order would put 298 before 30.
     */
    public class AnnualFeeComparator implements Comparator
    {
        @Override
        public int compare(Object o1, Object o2)
        {
            GradeListBean item1 = (GradeListBean) o1;
            GradeListBean item2 = (GradeListBean) o2;
            return compareByAnnualFee(item1, item2);
        }

        public int compareByAnnualFee(GradeListBean o1, GradeListBean o2)
        {
            return compareAnnualFeeValues(o1, o2);
        }

        private int compareAnnualFeeValues(GradeListBean o1, GradeListBean o2)
        {
            Collator collator = Collator.getInstance(Locale.CHINA);
            // Each fee is parsed with the Double constructor, so a fee that is null or not a
            // number makes the comparison, and with it the whole sort, throw.
            return new Double(o1.getAnnualFee()).compareTo(new Double(o2.getAnnualFee()));
        }
    }

}
