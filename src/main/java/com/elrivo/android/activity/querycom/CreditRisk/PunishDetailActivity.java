/*
 * Shows the details of one record passed in the launch extras, choosing one of three layouts by
 * the integer "flag" extra. loadData reads the flag and up to three serialised objects from the
 * bundle, then inflates the matching layout into ll_content and fills its text views, with "-"
 * passed as the fallback for each field. The views come from the ButterKnife binding made in
 * initViews, so that binding must exist before loadData uses titleView. A tap on ll_origin2 hands
 * a fixed web address to any app that can view it.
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
import com.elrivo.android.bean.PunishmentBean;
import com.elrivo.android.bean.StockRightBean;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.widget.TitleView;

public class PunishDetailActivity extends BaseActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;  @BindView(R.id.ll_origin2)
    LinearLayout ll_origin2;

    /**
     * Only the object that matches flag is used; the others may be null or absent from the extras.
     */
    PunishmentBean.Punishment punishment;
    PunishmentBean.CreditChina creditChina;
    StockRightBean.StockRight stockRight;
    Context context;
    /**
     * When the extras carry no "flag" key, or there are no extras at all, the value stays 0 and
     * the punishment layout is shown.
     */
    private int flag = 0;      //flag 1,征信中国    2,股权出质
    @Override
    protected int getLayoutId() {
        return R.layout.activity_punish_detail;
    }

    @Override
    protected void initViews() {
        // Fills titleView, ll_content and ll_origin2; any code that touches them relies on this
        // having run first.
        ButterKnife.bind(this);
        context = this;
    }

    @Override
    protected void loadData() {

        titleView.setBgColor(R.color.blue_2, R.color.white);
        titleView.setLeftBtnImg();
        titleView.setTitle("详情");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getInt("flag",0);
            // Each getSerializable result is cast to its type; a key that is missing just leaves
            // that field null.
            punishment = (PunishmentBean.Punishment) bundle.getSerializable("trade");
            creditChina = (PunishmentBean.CreditChina) bundle.getSerializable("creditChina");
            stockRight = (StockRightBean.StockRight) bundle.getSerializable("stockRight");
        }

        // Any flag other than 0, 1 or 2 adds no detail view, leaving only the title bar.
        if (flag == 0){
            addPunishmentView();
        }else if (flag == 1) {
            addCreditChinaView();
        }else if (flag == 2) {
            // Only this branch replaces the general title set above.
            titleView.setTitle("股权出质详情");
            addStockRightView();
        }
    }


    private void addPunishmentView() {
        View view = getLayoutInflater().inflate(R.layout.trade_fragment_detail, null);
        TextView tv_docNum = (TextView) view.findViewById(R.id.tv_docNum);
        TextView tv_filing_time = (TextView) view.findViewById(R.id.tv_filing_time);
        TextView tv_decide = (TextView) view.findViewById(R.id.tv_decide);
        TextView tv_illegal = (TextView) view.findViewById(R.id.tv_illegal);
        TextView tv_punish_content = (TextView) view.findViewById(R.id.tv_punish_content);

        // The layout is added before the null check, so a missing record still shows the empty
        // form rather than nothing.
        ll_content.addView(view);
        if (punishment == null) return;
        StringUtils.setTextOrDefault(tv_docNum, punishment.getPunishNumber(),"-");
        StringUtils.setTextOrDefault(tv_filing_time, punishment.getDecisionDate(),"-");
        StringUtils.setTextOrDefault(tv_decide, punishment.getDepartmentName(),"-");
        StringUtils.setTextOrDefault(tv_illegal, punishment.getType(),"-");
        StringUtils.setTextOrDefault(tv_punish_content, punishment.getContent(),"-");

    }


    private void addCreditChinaView() {
        // Inflated with no parent and then added to ll_content, like the other two detail layouts.
        View view = getLayoutInflater().inflate(R.layout.fragment_credit_china_detail, null);
        TextView tv_punish_name = (TextView) view.findViewById(R.id.tv_punish_name);
        TextView tv_decisionNum = (TextView) view.findViewById(R.id.tv_decisionNum);
        TextView tv_punish_reason = (TextView) view.findViewById(R.id.tv_punish_reason);
        TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
        TextView tv_punish_time = (TextView) view.findViewById(R.id.tv_punish_time);
        TextView tv_punish_type = (TextView) view.findViewById(R.id.tv_punish_type);
        TextView tv_punish_type2 = (TextView) view.findViewById(R.id.tv_punish_type2);
        TextView tv_depend = (TextView) view.findViewById(R.id.tv_depend);
        TextView tv_result = (TextView) view.findViewById(R.id.tv_result);
        TextView tv_department = (TextView) view.findViewById(R.id.tv_department);

        ll_content.addView(view);
        // Without a creditChina object the ten fields keep the text from the layout.
        if (creditChina == null) return;
        //    处罚人名称
//    处罚决定书文号
        StringUtils.setTextOrDefault(tv_punish_name, creditChina.getPunishName(),"-");
        StringUtils.setTextOrDefault(tv_decisionNum, creditChina.getPunishNumber(),"-");
        StringUtils.setTextOrDefault(tv_punish_reason, creditChina.getReason(),"-");
        StringUtils.setTextOrDefault(tv_status, creditChina.getPunishStatus(),"-");
        StringUtils.setTextOrDefault(tv_punish_time, creditChina.getDecisionDate(),"-");
        StringUtils.setTextOrDefault(tv_punish_type, creditChina.getType(),"-");
        StringUtils.setTextOrDefault(tv_punish_type2, creditChina.getTypeSecond(),"-");
        StringUtils.setTextOrDefault(tv_depend, creditChina.getEvidence(),"-");
        StringUtils.setTextOrDefault(tv_result, creditChina.getResult(),"-");
        StringUtils.setTextOrDefault(tv_department, creditChina.getDepartmentName(),"-");


    }

    private void addStockRightView() {

        View view = getLayoutInflater().inflate(R.layout.stock_right_detail, null);
        TextView tv_docNum = (TextView) view.findViewById(R.id.tv_docNum);
        TextView tv_status = (TextView) view.findViewById(R.id.tv_status);
        TextView tv_pledgor = (TextView) view.findViewById(R.id.tv_pledgor);
        TextView tv_illegal = (TextView) view.findViewById(R.id.tv_illegal);
        TextView tv_stock_right = (TextView) view.findViewById(R.id.tv_stock_right);
        TextView tv_pledgee = (TextView) view.findViewById(R.id.tv_pledgee);
        TextView tv_pldgeeNum = (TextView) view.findViewById(R.id.tv_pldgeeNum);
        TextView tv_login_date = (TextView) view.findViewById(R.id.tv_login_date);

        // Added first, so a null stockRight leaves the eight fields as the layout defines them.
        ll_content.addView(view);
        if (stockRight == null) return;

        StringUtils.setTextOrDefault(tv_docNum, stockRight.getRegNumber(),"-");
        StringUtils.setTextOrDefault(tv_status, stockRight.getState(),"-");
        StringUtils.setTextOrDefault(tv_pledgor, stockRight.getPledgor(),"-");
        StringUtils.setTextOrDefault(tv_illegal, stockRight.getCertifNumber(),"-");
        // Every field, including the equity amount, is passed on as returned by the getter, with
        // "-" as the fallback argument.
        StringUtils.setTextOrDefault(tv_stock_right, stockRight.getEquityAmount(),"-");
        StringUtils.setTextOrDefault(tv_pledgee, stockRight.getPledgee(),"-");
        StringUtils.setTextOrDefault(tv_pldgeeNum, stockRight.getCertifNumberR(),"-");
        StringUtils.setTextOrDefault(tv_login_date, stockRight.getRegDate(),"-");

    }
    @Override
    protected void initListeners() {
    }

    @Override
    protected void bindEvents() {
        // The address is a constant, and ACTION_VIEW lets the system pick the app that opens it.
        ll_origin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.tianyancha.com";
                if (StringUtils.isEmpty(url)) return;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }
}
