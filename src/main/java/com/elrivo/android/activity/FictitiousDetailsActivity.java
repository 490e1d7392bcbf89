/*
 * Shows one planned or under-construction project. onCreate sends the intent's id to
 * ApiService.getFictitiousDetail on the io scheduler and handles the reply on the main thread. A
 * status of 10000 with non-null data goes to show, which writes the summary text and appends one
 * TextView per contact and per follow-up record. Any other reply puts the server's info text into
 * the name view, and a network error puts a fixed message there. The subscription is kept in
 * disposable and disposed in onDestroy.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.FictitiousDetail;
import com.elrivo.android.widget.TitleView;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 拟在建项目详情（FictitiousProjectActivity 传入 id）：项目概况、联系人和项目进展
 */
public class FictitiousDetailsActivity extends AppCompatActivity {
    private TextView tvName;
    private TextView tvInfo;
    private LinearLayout llContacts;
    private LinearLayout llFollows;
    /**
     * Set in onSubscribe; disposing it in onDestroy stops delivery to the views of a destroyed
     * activity.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fictitious_details);
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(R.string.fictitious_detail);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        llContacts = (LinearLayout) findViewById(R.id.ll_contacts);
        llFollows = (LinearLayout) findViewById(R.id.ll_follows);
        Map<String, String> params = new HashMap<>();
        // A missing id extra puts null into the map.
        params.put("id", getIntent().getStringExtra("id"));
        new ApiService().getFictitiousDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel<FictitiousDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseModel<FictitiousDetail> model) {
                        if ("10000".equals(model.status) && model.data != null) {
                            show(model.data);
                        } else {
                            tvName.setText(model.info);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvName.setText("网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void show(FictitiousDetail detail) {
        tvName.setText(detail.getName());
        // Each field goes through text, so an empty or null value prints as a dash; for example, a
        // null end time gives the line 竣工时间：-.
        tvInfo.setText("项目类型：" + text(detail.getType())
                + "\n项目地区：" + text(detail.getArea())
                + "\n总投资：" + text(detail.getInvestment())
                + "\n开工时间：" + text(detail.getBegintime())
                + "\n竣工时间：" + text(detail.getEndtime())
                + "\n更新时间：" + text(detail.getTime())
                + "\n项目概况：" + text(detail.getSummary()));
        // A null list skips the section, and its container keeps the visibility the layout gives
        // it, since only addLine makes containers visible.
        if (detail.getContactList() != null) {
            for (FictitiousDetail.ContactListBean contact : detail.getContactList()) {
                // Each contact becomes three lines: company type and company, then name and phone,
                // then address.
                addLine(llContacts, text(contact.getCompanyType()) + "：" + text(contact.getCompany())
                        + "\n" + text(contact.getName()) + "  " + text(contact.getPhone())
                        + "\n" + text(contact.getAddress()));
            }
        }
        if (detail.getFollowList() != null) {
            for (FictitiousDetail.FollowListBean follow : detail.getFollowList()) {
                addLine(llFollows, text(follow.getTime()) + "  " + text(follow.getRemark()));
            }
        }
    }

    /**
     * Appends one padded TextView to parent and makes parent visible, so a section appears only
     * once it holds at least one line.
     */
    private void addLine(LinearLayout parent, String line) {
        TextView tv = new TextView(this);
        tv.setText(line);
        tv.setPadding(0, 12, 0, 12);
        parent.addView(tv);
        parent.setVisibility(View.VISIBLE);
    }

    /**
     * Maps null or empty to a dash so that blank fields still show a placeholder.
     */
    private static String text(String s) {
        return TextUtils.isEmpty(s) ? "-" : s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
