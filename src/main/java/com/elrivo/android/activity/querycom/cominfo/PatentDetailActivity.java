/*
 * Shows one patent record passed in by the list screen. loadData reads the serialized Patent from
 * the launching intent's extras under the key "patent". showPatent then copies its fields into the
 * bound text views, passing "-" as the fallback for each, and loads the attachment image with
 * Glide when a URL is present. The views come from the layout inflated in createContentView and
 * are bound by PatentDetailActivity_ViewBinding, together with the base screen's title view.
 */
package com.elrivo.android.activity.querycom.cominfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.elrivo.android.R;
import com.elrivo.android.bean.PatentInfoBean;
import com.elrivo.android.utils.StringUtils;

/**
 * 专利信息详情
 */
public class PatentDetailActivity extends MBaseActivity {

    @BindView(R.id.tv_patentName)
    TextView tv_patentName;
    @BindView(R.id.tv_regNum)
    TextView tv_regNum;
    @BindView(R.id.tv_regDate)
    TextView tv_regDate;
    @BindView(R.id.tv_publishCode)
    TextView tv_publishCode;
    @BindView(R.id.tv_publish_time)
    TextView tv_publish_time;
    @BindView(R.id.tv_classifyCode)
    TextView tv_classifyCode;
    @BindView(R.id.tv_classify)
    TextView tv_classify;
    @BindView(R.id.tv_applyPeople)
    TextView tv_applyPeople;
    @BindView(R.id.tv_creativePeople)
    TextView tv_creativePeople;
    @BindView(R.id.tv_agencyPeople)
    TextView tv_agencyPeople;
    @BindView(R.id.tv_agency)
    TextView tv_agency;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_attachment)
    ImageView iv_attachment;

    /**
     * Null until loadData finds it in the extras; it stays null when the extras or the key are
     * absent, and then nothing is filled in.
     */
    PatentInfoBean.Patent patent;

    @Override
    public View createContentView() {
        // Inflated with a null parent, so the layout is not attached to any container at this
        // point.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_patten_detail, null);
        return contentView;
    }

    /**
     * Requires patent to be non-null, which loadData checks before calling. When getImgUrl is
     * empty per StringUtils.isEmpty, no Glide request is made and iv_attachment keeps whatever the
     * layout gives it.
     */
    private void showPatent() {
        //专利名称
        StringUtils.setTextOrDefault(tv_patentName, patent.getPatentName(), "-");
        //登记号
        StringUtils.setTextOrDefault(tv_regNum, patent.getAppnumber(), "-");
        //登记日期
        StringUtils.setTextOrDefault(tv_regDate, patent.getApplicationTime(), "-");
        //公告号
        StringUtils.setTextOrDefault(tv_publishCode, patent.getPubnumber(), "-");
        //公告日期
        StringUtils.setTextOrDefault(tv_publish_time, patent.getPubDate(), "-");
        //分类号
        StringUtils.setTextOrDefault(tv_classifyCode, patent.getAllCatNum(), "-");
        //专利分类
        StringUtils.setTextOrDefault(tv_classify, patent.getPatentType(), "-");
        //申请人
        StringUtils.setTextOrDefault(tv_applyPeople, patent.getApplicantName(), "-");
        //发明人
        StringUtils.setTextOrDefault(tv_creativePeople, patent.getInventor(), "-");
        //专利代理人
        StringUtils.setTextOrDefault(tv_agencyPeople, patent.getAgent(), "-");
        //专利代理机构
        StringUtils.setTextOrDefault(tv_agency, patent.getAgency(), "-");
        //地址
        StringUtils.setTextOrDefault(tv_location, patent.getAddress(), "-");
        //摘要
        StringUtils.setTextOrDefault(tv_content, patent.getAbstracts(), "-");
        //附件图片
        if (!StringUtils.isEmpty(patent.getImgUrl()))
            Glide.with(context).load(patent.getImgUrl()).into(iv_attachment);
    }

    @Override
    protected void loadData() {
        super.loadData();
        titleView.setTitle("专利信息详情");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patent = (PatentInfoBean.Patent) bundle.getSerializable("patent");
        }
        // Without a patent extra the screen still gets its title, but every field stays as laid
        // out.
        if (patent == null) return;
        showPatent();
    }
}
