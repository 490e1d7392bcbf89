package com.elrivo.android.activity.querycom.cominfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elrivo.android.R;
import com.elrivo.android.bean.CopyRegWorkBean;
import com.elrivo.android.utils.StringUtils;

public class CopyRightDetailActivity extends MBaseActivity {
    @BindView(R.id.tv_patentName)
    TextView tv_patentName;
    @BindView(R.id.tv_regNum)
    TextView tv_regNum;
    @BindView(R.id.tv_workType)
    TextView tv_workType;
    @BindView(R.id.tv_finishTime)
    TextView tv_finishTime;
    @BindView(R.id.tv_publish_time)
    TextView tv_publish_time;
    @BindView(R.id.tv_regDate)
    TextView tv_regDate;
    @BindView(R.id.tv_software)
    TextView tv_software;
    @BindView(R.id.tv_classifyCode)
    TextView tv_classifyCode;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_copyRightOwner)
    TextView tv_copyRightOwner;
    /**
     * Record read from the intent extras. It stays null when there is no "copy" extra, and in that
     * case fillDetails is skipped entirely.
     */
    CopyRegWorkBean.CopyRegWork work;

    @Override
    protected void loadData() {
        // super.loadData sets up the title bar, the hotline tips and the loading animation, so it
        // runs before the title is changed here.
        super.loadData();
        titleView.setTitle("详情");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            work = (CopyRegWorkBean.CopyRegWork) bundle.getSerializable("copy");

        }
        if (work == null) return;

        fillDetails();

    }

    private void fillDetails() {
        // The full name uses setText with no fallback, while every other field passes "-" as its
        // default.
        StringUtils.setText(tv_patentName, work.getFullname());
        StringUtils.setTextOrDefault(tv_regNum, work.getRegnum(), "-");
        StringUtils.setTextOrDefault(tv_workType, work.getType(), "-");
        StringUtils.setTextOrDefault(tv_finishTime, work.getFinishTime(), "-");
        StringUtils.setTextOrDefault(tv_publish_time, work.getPublishtime(), "-");
        StringUtils.setTextOrDefault(tv_regDate, work.getRegtime(), "-");
        StringUtils.setTextOrDefault(tv_software, "","-");
        StringUtils.setTextOrDefault(tv_classifyCode, "","-");
        StringUtils.setTextOrDefault(tv_version,"", "-");
        StringUtils.setTextOrDefault(tv_copyRightOwner, work.getAuthorNationality(), "-");
    }

    @Override
    public View createContentView() {
        // Inflated without a parent. MBaseActivity.initViews adds the returned view to its content
        // container before binding fields, so the TextViews here can be found.
        contentView = LayoutInflater.from(this).inflate(R.layout.copy_right_detail, null);
        return contentView;
    }
}
