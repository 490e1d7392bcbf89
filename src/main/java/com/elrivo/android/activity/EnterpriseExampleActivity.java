/*
 * Shows a sample company page that needs no data or permissions. It has the same four tabs and
 * sliding indicator as EnterpriseDetailActivity, but every tab uses a fixed "Ex" fragment and
 * there is no presenter or access check. onCreate builds the fragments and commits the tender tab,
 * and each later tab click replaces the content area and moves the indicator by quarter screen
 * widths.
 */
package com.elrivo.android.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.fragment.BidRecordFragmentEx;
import com.elrivo.android.fragment.CreditInfoFragmentEx;
import com.elrivo.android.fragment.EnterpriseAptitudeFragmentEx;
import com.elrivo.android.fragment.TenderRecordFragment;
import com.elrivo.android.fragment.TenderRecordFragmentEx;
import com.elrivo.android.utils.ScreenUtils;

/**
 * 企业范例界面
 */

public class EnterpriseExampleActivity extends AppCompatActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.v_indicator)
    View vIndicator;
    /**
     * Created once in onCreate and reused on each tab switch, so a tab's fragment instance stays
     * the same while the activity lives.
     */
    private TenderRecordFragmentEx tenderRecordFragment;
    private BidRecordFragmentEx bidRecordFragment;
    private EnterpriseAptitudeFragmentEx enterpriseAptitudeFragment;
    private CreditInfoFragmentEx creditInfoFragment;
    private FragmentManager fragmentManager;

    @OnClick({R.id.img_left, R.id.tv_tender_record, R.id.tv_bid_record,
            R.id.tv_enterprise_aptitude, R.id.tv_credit_info})
    public void onClick(View v) {
        // Tab switches commit with state loss allowed, so a tap after the state is saved still
        // changes the content.
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_tender_record:
                fragmentManager.beginTransaction()
                        .replace(R.id.ll_content, tenderRecordFragment, TenderRecordFragmentEx.class.getName()).commitAllowingStateLoss();
                animateIndicator(0);
                break;
            case R.id.tv_bid_record:
                fragmentManager.beginTransaction()
                        .replace(R.id.ll_content, bidRecordFragment, BidRecordFragmentEx.class.getName()).commitAllowingStateLoss();
                // Quarter-width offsets as on the detail page: a 1080 px screen gives 0, 270, 540
                // and 810.
                animateIndicator(ScreenUtils.getScreenWidth(this) / 4);
                break;
            case R.id.tv_enterprise_aptitude:
                fragmentManager.beginTransaction()
                        .replace(R.id.ll_content, enterpriseAptitudeFragment, EnterpriseAptitudeFragmentEx.class.getName()).commitAllowingStateLoss();
                animateIndicator(ScreenUtils.getScreenWidth(this) / 2);
                break;
            case R.id.tv_credit_info:
                fragmentManager.beginTransaction()
                        .replace(R.id.ll_content, creditInfoFragment, CreditInfoFragmentEx.class.getName()).commitAllowingStateLoss();
                animateIndicator(ScreenUtils.getScreenWidth(this) / 4 * 3);
                break;
        }
    }

    public void animateIndicator(float xTranslate) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(vIndicator, "translationX",
                vIndicator.getTranslationX(), xTranslate);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_example);
        ButterKnife.bind(this);
        txtTitle.setText("范例");
        tenderRecordFragment = new TenderRecordFragmentEx();
        bidRecordFragment = new BidRecordFragmentEx();
        enterpriseAptitudeFragment = new EnterpriseAptitudeFragmentEx();
        creditInfoFragment = new CreditInfoFragmentEx();
        fragmentManager = getSupportFragmentManager();
        // The first tab is shown immediately and the indicator keeps its initial position, which
        // is the first tab's slot.
        fragmentManager.beginTransaction().replace(R.id.ll_content, tenderRecordFragment, TenderRecordFragment.class.getName()).commitAllowingStateLoss();
    }

}
