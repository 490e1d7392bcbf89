/*
 * Shows the detail of one record passed in by a list screen: an equity pledge, a chattel mortgage
 * or a tax-arrears notice, chosen by the "flag" extra. loadData reads the flag and the three
 * possible Serializable beans, sets the title and calls one add*Detail method. That method
 * inflates the record's own layout into ll_content and fills its fields, showing "-" for blank
 * values. The mortgage view also has three collapsible sections whose open state lives in boolean
 * fields, plus two fixed lists of people and pledged goods. bindEvents makes a source row open a
 * fixed web page.
 */
package com.elrivo.android.activity.querycom.CreditRisk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.ChattelBean;
import com.elrivo.android.bean.OwingTaxesBean;
import com.elrivo.android.bean.StockRightBean;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class StockRightDetailAct extends BaseActivity {

    /**
     * Set to this activity in initViews and used when building layout managers.
     */
    Context context;


    // ---------------- 股权出质 ---------------------------

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Each of these three beans is read from its own extra key; only the one matching flag is
     * displayed.
     */
    StockRightBean.StockRight stockRight;

    // ---------------- 动产抵押 ---------------------------
    ChattelBean.Chattel chattel;

    // ---------------- 欠税公告 ---------------------------
    OwingTaxesBean.OwingTaxes owingTaxes;


    @Override
    protected int getLayoutId() {
        // The shared detail layout supplies title_view, ll_content and ll_origin2, and each record
        // type adds its own sub-layout into ll_content.
        return R.layout.activity_punish_detail;
    }

    @Override
    protected void initViews() {
        // Binding must happen before any @BindView field such as titleView or ll_content is read.
        ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void loadData() {

        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave flag at 0 and the beans null, which gives the equity-pledge
            // view with its fields left unfilled.
            flag = bundle.getInt("flag", 0);
            stockRight = (StockRightBean.StockRight) bundle.getSerializable("stockRight");
            chattel = (ChattelBean.Chattel) bundle.getSerializable("chattel");
            owingTaxes = (OwingTaxesBean.OwingTaxes) bundle.getSerializable("owingTaxes");
        }

        // Only 0 and 1 pick their own views; every other value, such as 2, falls through to the
        // tax-arrears view.
        if (flag == 0) {
            titleView.setTitle("股权出质详情");
            addStockRightDetail();
        } else if (flag == 1) {
            titleView.setTitle("抵押详情");
            addChattelDetail();
        } else {
            titleView.setTitle("欠税公告详情");
            addOwingTaxesDetail();
        }
    }


    private void addStockRightDetail() {

        //股权出质详情
        View view_1 = getLayoutInflater().inflate(R.layout.stock_right_detail, null);
        TextView tv_docNum = (TextView) view_1.findViewById(R.id.tv_docNum);
        TextView tv_status = (TextView) view_1.findViewById(R.id.tv_status);
        TextView tv_pledgor = (TextView) view_1.findViewById(R.id.tv_pledgor);
        TextView tv_illegal = (TextView) view_1.findViewById(R.id.tv_illegal);
        TextView tv_stock_right = (TextView) view_1.findViewById(R.id.tv_stock_right);
        TextView tv_pledgee = (TextView) view_1.findViewById(R.id.tv_pledgee);
        TextView tv_pldgeeNum = (TextView) view_1.findViewById(R.id.tv_pldgeeNum);
        TextView tv_login_date = (TextView) view_1.findViewById(R.id.tv_login_date);
        // The layout is added before the null check, so a missing bean still shows the section
        // with its layout's default text.
        ll_content.addView(view_1);

        if (stockRight == null) return;
        StringUtils.setTextOrDefault(tv_docNum, stockRight.getRegNumber(), "-");
        StringUtils.setTextOrDefault(tv_status, stockRight.getState(), "-");
        StringUtils.setTextOrDefault(tv_pledgor, stockRight.getPledgor(), "-");
        StringUtils.setTextOrDefault(tv_illegal, stockRight.getCertifNumber(), "-");
        // An empty amount is passed through unchanged so setTextOrDefault can fall back to "-";
        // otherwise the 万元 unit is appended, so "50" becomes "50万元".
        StringUtils.setTextOrDefault(tv_stock_right, StringUtils.isEmpty(stockRight.getEquityAmount()) ? stockRight.getEquityAmount() : (stockRight.getEquityAmount() + "万元"), "-");
        StringUtils.setTextOrDefault(tv_pledgee, stockRight.getPledgee(), "-");
        StringUtils.setTextOrDefault(tv_pldgeeNum, stockRight.getCertifNumberR(), "-");
        StringUtils.setTextOrDefault(tv_login_date, stockRight.getRegDateString(), "-");

    }

    private void addChattelDetail() {

        //动产抵押详情
        View view_2 = getLayoutInflater().inflate(R.layout.chattel_detail, null);
        TextView tv_regNum = (TextView) view_2.findViewById(R.id.tv_regNum);
        TextView tv_regDate = (TextView) view_2.findViewById(R.id.tv_regDate);
        TextView tv_regDepartment = (TextView) view_2.findViewById(R.id.tv_regDepartment);
        TextView tv_chattel_type = (TextView) view_2.findViewById(R.id.tv_chattel_type);
        TextView tv_chattel_amount = (TextView) view_2.findViewById(R.id.tv_chattel_amount);
        TextView tv_term = (TextView) view_2.findViewById(R.id.tv_term);
        TextView tv_scope = (TextView) view_2.findViewById(R.id.tv_scope);
        TextView tv_remark = (TextView) view_2.findViewById(R.id.tv_remark);
        TextView tv_survey = (TextView) view_2.findViewById(R.id.tv_survey);
        RecyclerView survey_list = (RecyclerView) view_2.findViewById(R.id.rv_survey);
        RecyclerView chattel_list = (RecyclerView) view_2.findViewById(R.id.rv_chattel);

        // Each of the three collapsible sections has a header row, an arrow icon and a body; the
        // people and goods sections also have a count label.
        RelativeLayout rl_regInfo = (RelativeLayout) view_2.findViewById(R.id.rl_regInfo);
        ImageView iv_regInfo = (ImageView) view_2.findViewById(R.id.iv_regInfo);
        LinearLayout ll_regInfo = (LinearLayout) view_2.findViewById(R.id.ll_regInfo);
        RelativeLayout rl_pawnInfo = (RelativeLayout) view_2.findViewById(R.id.rl_pawnInfo);
        ImageView iv_pawnInfo = (ImageView) view_2.findViewById(R.id.iv_pawnInfo);
        LinearLayout ll_pawnInfo = (LinearLayout) view_2.findViewById(R.id.ll_survey);
        TextView tv_pawnNum = (TextView) view_2.findViewById(R.id.tv_pawnNum);

        RelativeLayout rl_chattel = (RelativeLayout) view_2.findViewById(R.id.rl_chattel);
        ImageView iv_chattelInfo = (ImageView) view_2.findViewById(R.id.iv_chattelInfo);
        LinearLayout ll_chattel = (LinearLayout) view_2.findViewById(R.id.ll_chattel);
        TextView tv_chattelNum = (TextView) view_2.findViewById(R.id.tv_chattelNum);

        ll_content.addView(view_2);
        if (chattel == null) return;

        // getBaseInfo must not return null here; each text field falls back to "-".
        ChattelBean.Chattel.BaseInfoBean baseInfo = chattel.getBaseInfo();
        StringUtils.setTextOrDefault(tv_regNum, baseInfo.regNum, "-");
        StringUtils.setTextOrDefault(tv_regDate, baseInfo.regDate, "-");
        StringUtils.setTextOrDefault(tv_regDepartment, baseInfo.regDepartment, "-");
        StringUtils.setTextOrDefault(tv_chattel_type, baseInfo.type, "-");
        // The amount is shown raw, with no unit suffix, and as "-" when empty.
        if (StringUtils.isEmpty(baseInfo.amount)) tv_chattel_amount.setText("-");
        else StringUtils.setText(tv_chattel_amount, baseInfo.amount);
        StringUtils.setTextOrDefault(tv_term, baseInfo.term, "-");
        StringUtils.setTextOrDefault(tv_scope, baseInfo.scope, "-");
        StringUtils.setTextOrDefault(tv_remark, baseInfo.remark, "-");


        // Gives the no-people placeholder its "-" text; the placeholder only becomes visible when
        // the people list is empty.
        StringUtils.setTextOrDefault(tv_survey, "", "-");

        rl_regInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle reads the flag before flipping it, so an open section hides and gets
                // a down arrow. Example: the first tap with regInfoExpanded true hides the body,
                // shows arrow_down and sets the flag false; the next tap reverses all three.
                ll_regInfo.setVisibility(regInfoExpanded ? View.GONE : View.VISIBLE);
                iv_regInfo.setImageDrawable(regInfoExpanded ? getResources().getDrawable(R.drawable.arrow_down) : getResources().getDrawable(R.drawable.arrow_up));
                regInfoExpanded = !regInfoExpanded;
            }
        });

        rl_pawnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle for the people section, whose body is the ll_survey layout.
                ll_pawnInfo.setVisibility(pawnInfoExpanded ? View.GONE : View.VISIBLE);
                iv_pawnInfo.setImageDrawable(pawnInfoExpanded ? getResources().getDrawable(R.drawable.arrow_down) : getResources().getDrawable(R.drawable.arrow_up));
                pawnInfoExpanded = !pawnInfoExpanded;
            }
        });

        rl_chattel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle for the pledged-goods section.
                ll_chattel.setVisibility(chattelInfoExpanded ? View.GONE : View.VISIBLE);
                iv_chattelInfo.setImageDrawable(chattelInfoExpanded ? getResources().getDrawable(R.drawable.arrow_down) : getResources().getDrawable(R.drawable.arrow_up));
                chattelInfoExpanded = !chattelInfoExpanded;
            }
        });

        List<ChattelBean.Chattel.PeopleInfoBean> peopleBeanList = new ArrayList<>();
        // With no people the body is hidden and the placeholder shown. Otherwise a copy of the
        // list feeds the adapter and the count appears in full-width brackets, so 3 people give
        // （3）.
        if (chattel.getPeopleInfo() == null || chattel.getPeopleInfo().size() == 0) {
            ll_pawnInfo.setVisibility(View.GONE);
            tv_survey.setVisibility(View.VISIBLE);
        } else {
            peopleBeanList.addAll(chattel.getPeopleInfo());
            tv_pawnNum.setText("（" + chattel.getPeopleInfo().size() + "）");
        }
        survey_list.setLayoutManager(new LinearLayoutManager(this.context));

        com.chad.library.adapter.base.BaseQuickAdapter<ChattelBean.Chattel.PeopleInfoBean, com.chad.library.adapter.base.BaseViewHolder> mPeopleAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<ChattelBean.Chattel.PeopleInfoBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_survey_list, peopleBeanList) {

            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ChattelBean.Chattel.PeopleInfoBean item) {

                TextView tv_chattel_name = helper.getView(R.id.tv_chattel_name);
                TextView tv_cardType = helper.getView(R.id.tv_cardType);
                TextView tv_cardNum = helper.getView(R.id.tv_cardNum);

                StringUtils.setTextOrDefault(tv_chattel_name, item.peopleName, "-");
                StringUtils.setTextOrDefault(tv_cardType, item.liceseType, "-");
                StringUtils.setTextOrDefault(tv_cardNum, item.licenseNum, "-");
            }
        };
        survey_list.setAdapter(mPeopleAdapter);
        // The whole list is already in memory, so paging is switched off.
        mPeopleAdapter.setEnableLoadMore(false);


        List<ChattelBean.Chattel.PawnInfoBean> chattelBeanList = new ArrayList<>();
        // Unlike the people section, an empty goods list hides nothing and leaves the count label
        // as laid out.
        if (chattel.getPawnInfoList() != null && chattel.getPawnInfoList().size() != 0) {
            chattelBeanList.addAll(chattel.getPawnInfoList());
            tv_chattelNum.setText("（" + chattel.getPawnInfoList().size() + "）");
        }
        chattel_list.setLayoutManager(new LinearLayoutManager(this.context));

        com.chad.library.adapter.base.BaseQuickAdapter<ChattelBean.Chattel.PawnInfoBean, com.chad.library.adapter.base.BaseViewHolder> mChattelAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<ChattelBean.Chattel.PawnInfoBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_chattel_list, chattelBeanList) {

            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ChattelBean.Chattel.PawnInfoBean item) {

                // The local names are reused from the people adapter; here they map to the name,
                // ownership, detail and remark fields of a goods row.
                TextView tv_chattel_name = helper.getView(R.id.tv_name);
                TextView tv_cardType = helper.getView(R.id.tv_owing);
                TextView tv_cardNum = helper.getView(R.id.tv_situation);
                TextView tv_remark = helper.getView(R.id.tv_remark);

                StringUtils.setTextOrDefault(tv_chattel_name, item.pawnName, "-");
                StringUtils.setTextOrDefault(tv_cardType, item.ownership, "-");
                StringUtils.setTextOrDefault(tv_cardNum, item.detail, "-");
                StringUtils.setTextOrDefault(tv_remark, item.remark, "-");
            }
        };
        chattel_list.setAdapter(mChattelAdapter);
        mChattelAdapter.setEnableLoadMore(false);
    }

    private void addOwingTaxesDetail() {

        //欠税公告详情
        View view_3 = getLayoutInflater().inflate(R.layout.owing_taxes_detail, null);

        TextView tv_taxPayerType = (TextView) view_3.findViewById(R.id.tv_taxPayerType);
        TextView tv_taxPayerNum = (TextView) view_3.findViewById(R.id.tv_taxPayerNum);
        TextView tv_personInCharge = (TextView) view_3.findViewById(R.id.tv_personInCharge);
        TextView tv_cardNum = (TextView) view_3.findViewById(R.id.tv_cardNum);
        TextView tv_place = (TextView) view_3.findViewById(R.id.tv_place);
        TextView tv_taxType = (TextView) view_3.findViewById(R.id.tv_taxType);
        TextView tv_owing_amount = (TextView) view_3.findViewById(R.id.tv_owing_amount);
        TextView tv_balance = (TextView) view_3.findViewById(R.id.tv_balance);
        TextView tv_now_owing_amount = (TextView) view_3.findViewById(R.id.tv_now_owing_amount);
        TextView tv_tax_department = (TextView) view_3.findViewById(R.id.tv_tax_department);
        TextView tv_public_time = (TextView) view_3.findViewById(R.id.tv_public_time);


        // Added before the null check, as in the other sections, so the layout always appears.
        ll_content.addView(view_3);

        if (owingTaxes == null) return;

        StringUtils.setTextOrDefault(tv_taxPayerType, owingTaxes.getTaxpayerType(), "-");
        StringUtils.setTextOrDefault(tv_taxPayerNum, owingTaxes.getTaxIdNumber(), "-");
        StringUtils.setTextOrDefault(tv_personInCharge, owingTaxes.getLegalpersonName(), "-");
        StringUtils.setTextOrDefault(tv_cardNum, owingTaxes.getPersonIdNumber(), "-");
        StringUtils.setTextOrDefault(tv_place, owingTaxes.getLocation(), "-");
        StringUtils.setTextOrDefault(tv_taxType, owingTaxes.getTaxCategory(), "-");
        StringUtils.setTextOrDefault(tv_tax_department, owingTaxes.getDepartment(), "-");
        StringUtils.setTextOrDefault(tv_public_time, owingTaxes.getPublishDate(), "-");

        // Each amount is checked for emptiness first so that a blank value shows "-" rather than a
        // lone unit; the owing amount gets 元 and the two balances get 万元.
        if (StringUtils.isEmpty(owingTaxes.getOwnTaxAmount())) StringUtils.setText(tv_owing_amount, "-");
        else StringUtils.setTextOrDefault(tv_owing_amount, owingTaxes.getOwnTaxAmount() + "元", "-");

        if (StringUtils.isEmpty(owingTaxes.getOwnTaxBalance())) StringUtils.setText(tv_balance, "-");
        else StringUtils.setTextOrDefault(tv_balance, owingTaxes.getOwnTaxBalance() + "万元", "-");

        if (StringUtils.isEmpty(owingTaxes.getNewOwnTaxBalance())) StringUtils.setText(tv_now_owing_amount, "-");
        else StringUtils.setTextOrDefault(tv_now_owing_amount, owingTaxes.getNewOwnTaxBalance() + "万元", "-");
    }


    //header -------------------------------------------------
    @BindView(R.id.title_view)
    TitleView titleView;


    /**
     * Row that opens the source web page; its listener is set in bindEvents.
     */
    @BindView(R.id.ll_origin2)
    LinearLayout ll_origin2;

    private int flag = 0;// 0 股权出质 1 动产抵押 2 欠税公告
    /**
     * True means the section body is treated as visible; each toggle listener flips its own flag
     * after hiding or showing that body.
     */
    boolean regInfoExpanded = true;
    boolean pawnInfoExpanded = true;
    boolean chattelInfoExpanded = true;


    @Override
    protected void initListeners() {

    }

    @Override
    protected void bindEvents() {

        // Opens a fixed web address with ACTION_VIEW and leaves the choice of app to the system.
        ll_origin2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String text = "http://www.tianyancha.com";
                if (StringUtils.isEmpty(text)) return;

                Uri uri = Uri.parse(text);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

}
