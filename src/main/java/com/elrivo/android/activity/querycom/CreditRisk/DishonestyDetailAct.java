/*
 * Shows the fields of one dishonesty record passed in the extras under "bean", and opens a fixed
 * web address when ll_origin2 is tapped. initViews binds the annotated views and stores the
 * context; loadData fills the title and text views and bindEvents attaches the click handler, so
 * both rely on the binding having run first. Empty values appear as "-", except the name, which
 * uses the plain setter.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.DishonestyBean;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;

//失信信息详情
public class DishonestyDetailAct extends BaseActivity {

    /**
     * Each annotated field is assigned by DishonestyDetailAct_ViewBinding when ButterKnife.bind
     * runs, and set back to null by its unbind.
     */
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_groupId)
    TextView tv_groupId;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.tv_filing_time)
    TextView tv_filing_time;
    @BindView(R.id.tv_publish_time)
    TextView tv_publish_time;
    @BindView(R.id.tv_action_com)
    TextView tv_action_com;
    @BindView(R.id.tv_court)
    TextView tv_court;
    @BindView(R.id.tv_docNum)
    TextView tv_docNum;
    @BindView(R.id.tv_caseNum)
    TextView tv_caseNum;
    @BindView(R.id.tv_duty)
    TextView tv_duty;
    @BindView(R.id.tv_perform_situation)
    TextView tv_perform_situation;
    @BindView(R.id.tv_action_situation)
    TextView tv_action_situation;
    @BindView(R.id.ll_origin2)
    LinearLayout ll_origin2;

    private Context context;
    /**
     * Record received from DishonestyActivity, cast from the Serializable stored under "bean".
     */
    DishonestyBean.Dishonesty dishonesty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dishonest_detail;
    }

    @Override
    protected void initViews() {
        // Binding must come before loadData and bindEvents, which dereference these fields.
        ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg();


        titleView.setTitle("失信详情");
        Bundle bundle = getIntent().getExtras();
        // Without extras the page keeps only its title and the layout's own text.
        if(bundle == null) return;
        dishonesty = (DishonestyBean.Dishonesty) bundle.getSerializable("bean");

        StringUtils.setText(tv_company, dishonesty.getIname());
        StringUtils.setTextOrDefault(tv_groupId, dishonesty.getCardnum(), "-");
        StringUtils.setTextOrDefault(tv_province, dishonesty.getAreaname(), "-");
        StringUtils.setTextOrDefault(tv_filing_time, dishonesty.getRegdate(), "-");
        StringUtils.setTextOrDefault(tv_publish_time, dishonesty.getPublishdate(), "-");
        StringUtils.setTextOrDefault(tv_action_com, dishonesty.getGistunit(), "-");
        StringUtils.setTextOrDefault(tv_court, dishonesty.getCourtname(), "-");
        StringUtils.setTextOrDefault(tv_docNum, dishonesty.getGistid(), "-");
        StringUtils.setTextOrDefault(tv_caseNum, dishonesty.getCasecode(), "-");
        StringUtils.setTextOrDefault(tv_duty, dishonesty.getDuty(), "-");
        StringUtils.setTextOrDefault(tv_perform_situation, dishonesty.getPerformance(), "-");
        StringUtils.setTextOrDefault(tv_action_situation, dishonesty.getDisruptTypeName(), "-");
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void bindEvents() {
        ll_origin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(StringUtils.isEmpty("http://www.tianyancha.com")) return;
                // The address is handed to ACTION_VIEW, so the system picks the app that opens it.
                Uri uri = Uri.parse("http://www.tianyancha.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }
}
