/*
 * Shows the details of one project query whose code arrives as the "queryCode" intent extra.
 * onCreate binds the views, builds a QueryDetailPresenter and requests the details; the presenter
 * answers through the QueryDetailView callbacks, either showQueryDetails or one of the error
 * methods. showQueryDetails fills four sections from the response: the query content with a
 * status-driven progress strip, the numbered results, the contact details, and the schedule log.
 * The evaluate button opens EvaluationQueryDialog, whose confirmation sends an evaluation through
 * the same presenter behind a loading dialog. A successful evaluation reloads the details with the
 * stored request parameters.
 */
package com.elrivo.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.bean.QueryDetails;
import com.elrivo.android.executor.LoadingDialogUtil;
import com.elrivo.android.interf.QueryDetailView;
import com.elrivo.android.presenter.QueryDetailPresenter;
import com.elrivo.android.utils.StatusBarUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.EvaluationQueryDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工程查询详情页
 */

public class ProjectQueryDetailActivity extends AppCompatActivity implements QueryDetailView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_fail_parent)
    LinearLayout llFailParent;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_limit_time)
    TextView tvLimitTime;
    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_first_party_name)
    TextView tvFirstPartyName;
    @BindView(R.id.tv_project_address)
    TextView tvProjectAddress;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_not_handler)
    TextView tvNotHandler;
    @BindView(R.id.tv_evaluate_tip)
    TextView tvEvaluateTip;
    @BindView(R.id.ll_item_result)
    LinearLayout llItemResult;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.iv_evaluation)
    ImageView ivEvaluation;
    @BindView(R.id.line_evaluation)
    View lineEvaluation;
    @BindView(R.id.v_evaluate_tip)
    View vEvaluateTip;
    @BindView(R.id.ll_query_content)
    LinearLayout llQueryContent;
    @BindView(R.id.ll_query_result)
    LinearLayout llQueryResult;
    @BindView(R.id.ll_query_schedule)
    LinearLayout llQuerySchedule;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.iv_public)
    ImageView ivPublic;
    @BindView(R.id.line_public)
    View linePublic;
    @BindView(R.id.tv_public)
    TextView tvPublic;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.iv_receiver)
    ImageView ivReceiver;
    @BindView(R.id.line_receiver)
    View lineReceiver;
    @BindView(R.id.tv_handler)
    TextView tvHandler;
    @BindView(R.id.iv_handler)
    ImageView ivHandler;
    @BindView(R.id.line_handler)
    View lineHandler;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.line_finish1)
    View lineFinish1;
    @BindView(R.id.line_finish2)
    View lineFinish2;
    @BindView(R.id.ll_query_schedule_item)
    LinearLayout llQueryScheduleItem;

    /**
     * Created only when a non-empty query code was passed in, so it stays null otherwise;
     * onDestroy checks for that.
     */
    private QueryDetailPresenter presenter;
    /**
     * Read once in onCreate and sent again as "queryCode" with every evaluation request.
     */
    private String queryCode;
    /**
     * Holds the single "queryCode" entry; it is kept so showEvaluateSuccess can repeat the exact
     * detail request without rebuilding it.
     */
    private Map<String, String> queryParams;
    /**
     * Created on every launch, whether or not a query code arrived; the evaluate flow shows it and
     * each evaluate callback dismisses it.
     */
    private LoadingDialogUtil loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind, because binding looks the annotated
        // ids up in this content view.
        setContentView(R.layout.activity_project_query_detail);
        StatusBarUtils.setColor(this,getResources().getColor(R.color.blue_2));
        ButterKnife.bind(this);
        // This line relies on bind having run, since tvTitle is null until then.
        tvTitle.setText(R.string.query_detail);

        // Without extras, or with an empty code, no presenter is made and no request is sent, so
        // the progress bar is never shown.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            queryCode = bundle.getString("queryCode");
            if (!TextUtils.isEmpty(queryCode)) {

                presenter = new QueryDetailPresenter();
                // The presenter is initialised and given this view before the first request, so
                // its reply has somewhere to go.
                presenter.init();
                presenter.attachView(this);

                queryParams = new HashMap<>();
                queryParams.put("queryCode", queryCode);
                presenter.queryDetails(queryParams);

                // The progress bar stays up until showQueryDetails, showNetError or showError
                // hides it.
                progress.setVisibility(View.VISIBLE);
            }
        }

        loadingDialog = new LoadingDialogUtil(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the presenter only exists when a query code was passed in
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showNetError() {
        // The detail panel is replaced by the failure panel, and the toast shows the generic
        // network error text.
        progress.setVisibility(View.GONE);
        llDetail.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        ToastUtils.show(this, getResources().getString(R.string.exception_net_except));
    }

    @Override
    public void showQueryDetails(QueryDetails queryDetails) {
        // Switches from loading to content; the failure panel is hidden because a reload can
        // follow an earlier failure.
        llDetail.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
        llFailParent.setVisibility(View.GONE);

        // Each of the four sections is shown only when its part of the response is present, and is
        // hidden otherwise.
        QueryDetails.ContentBean contentBean = queryDetails.getContent();
        if (contentBean != null) {
            llQueryContent.setVisibility(View.VISIBLE);
            // The status string picks the label and the stages lit in the strip; the stages are
            // public, receiver, handler, evaluation and finish. A stage is lit by its icon, line
            // and red_orange text. No branch turns a stage back off, so a reload keeps any stage
            // lit earlier. A status outside "1" to "8" changes neither the label nor the strip.
            String status = contentBean.getStatus();
            if ("1".equals(status)) {
                tvState.setText("已发起");
                tvEvaluate.setVisibility(View.GONE);
                tvEvaluateTip.setVisibility(View.GONE);
                // For status "1" only the public stage is lit, and tvNotHandler is also made
                // visible.
                vEvaluateTip.setVisibility(View.VISIBLE);
                ivPublic.setImageResource(R.mipmap.ic_query_public);
                linePublic.setBackgroundColor(getResources().getColor(R.color.red_orange));
                tvPublic.setTextColor(getResources().getColor(R.color.red_orange));
                tvNotHandler.setVisibility(View.VISIBLE);
            } else if ("2".equals(status)) {
                tvState.setText("已取消");
                tvEvaluate.setVisibility(View.GONE);
                tvEvaluateTip.setVisibility(View.GONE);
                vEvaluateTip.setVisibility(View.VISIBLE);
                ivPublic.setImageResource(R.mipmap.ic_query_public);
                linePublic.setBackgroundColor(getResources().getColor(R.color.red_orange));

                // For status "2" the strip jumps from public straight to finish, with lineFinish2
                // lit and the middle stages left alone; status "3" below does the same.
                ivFinish.setImageResource(R.mipmap.ic_query_finish);
                lineFinish2.setBackgroundColor(getResources().getColor(R.color.red_orange));

                tvPublic.setTextColor(getResources().getColor(R.color.red_orange));
                tvFinish.setTextColor(getResources().getColor(R.color.red_orange));
            } else if ("3".equals(status)) {
                tvState.setText("查询撤销");
                tvEvaluate.setVisibility(View.GONE);
                tvEvaluateTip.setVisibility(View.GONE);
                vEvaluateTip.setVisibility(View.VISIBLE);
                ivPublic.setImageResource(R.mipmap.ic_query_public);
                linePublic.setBackgroundColor(getResources().getColor(R.color.red_orange));

                ivFinish.setImageResource(R.mipmap.ic_query_finish);
                lineFinish2.setBackgroundColor(getResources().getColor(R.color.red_orange));

                tvPublic.setTextColor(getResources().getColor(R.color.red_orange));
                tvFinish.setTextColor(getResources().getColor(R.color.red_orange));
            } else if ("4".equals(status)) {
                tvState.setText("已受理");
                tvEvaluate.setVisibility(View.GONE);
                ivPublic.setImageResource(R.mipmap.ic_query_public);
                tvEvaluateTip.setVisibility(View.GONE);
                vEvaluateTip.setVisibility(View.VISIBLE);
                linePublic.setBackgroundColor(getResources().getColor(R.color.red_orange));
                // For status "4" the strip is lit through the receiver stage.
                ivReceiver.setImageResource(R.mipmap.ic_query_receiver);
                lineReceiver.setBackgroundColor(getResources().getColor(R.color.red_orange));
                tvPublic.setTextColor(getResources().getColor(R.color.red_orange));
                tvReceiver.setTextColor(getResources().getColor(R.color.red_orange));
            } else if ("5".equals(status)) {
                tvState.setText("已处理");
                // Status "5" is the only branch that shows the evaluate button and its tip, and it
                // hides vEvaluateTip; the strip is lit through handler. So only status "5" can
                // reach the evaluation dialog.
                tvEvaluate.setVisibility(View.VISIBLE);
                tvEvaluateTip.setVisibility(View.VISIBLE);
                vEvaluateTip.setVisibility(View.GONE);
                ivPublic.setImageResource(R.mipmap.ic_query_public);
                linePublic.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivReceiver.setImageResource(R.mipmap.ic_query_receiver);
                lineReceiver.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivHandler.setImageResource(R.mipmap.ic_query_handler);
                lineHandler.setBackgroundColor(getResources().getColor(R.color.red_orange));
                tvPublic.setTextColor(getResources().getColor(R.color.red_orange));
                tvReceiver.setTextColor(getResources().getColor(R.color.red_orange));
                tvHandler.setTextColor(getResources().getColor(R.color.red_orange));
            } else if ("6".equals(status)) {
                tvState.setText("查询成功");
                tvEvaluate.setVisibility(View.GONE);
                tvEvaluateTip.setVisibility(View.GONE);
                vEvaluateTip.setVisibility(View.VISIBLE);
                ivPublic.setImageResource(R.mipmap.ic_query_public);
                linePublic.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivReceiver.setImageResource(R.mipmap.ic_query_receiver);
                lineReceiver.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivHandler.setImageResource(R.mipmap.ic_query_handler);
                lineHandler.setBackgroundColor(getResources().getColor(R.color.red_orange));
                // For status "6" all five stages are lit, including both finish lines; status "7"
                // below lights the same set.
                ivEvaluation.setImageResource(R.mipmap.ic_query_evaluation);
                lineEvaluation.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivFinish.setImageResource(R.mipmap.ic_query_finish);
                lineFinish1.setBackgroundColor(getResources().getColor(R.color.red_orange));
                lineFinish2.setBackgroundColor(getResources().getColor(R.color.red_orange));
                tvPublic.setTextColor(getResources().getColor(R.color.red_orange));
                tvReceiver.setTextColor(getResources().getColor(R.color.red_orange));
                tvHandler.setTextColor(getResources().getColor(R.color.red_orange));
                tvEvaluation.setTextColor(getResources().getColor(R.color.red_orange));
                tvFinish.setTextColor(getResources().getColor(R.color.red_orange));
            } else if ("7".equals(status)) {
                tvState.setText("查询失败");
                tvEvaluate.setVisibility(View.GONE);
                tvEvaluateTip.setVisibility(View.GONE);
                vEvaluateTip.setVisibility(View.VISIBLE);
                ivPublic.setImageResource(R.mipmap.ic_query_public);
                linePublic.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivReceiver.setImageResource(R.mipmap.ic_query_receiver);
                lineReceiver.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivHandler.setImageResource(R.mipmap.ic_query_handler);
                lineHandler.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivEvaluation.setImageResource(R.mipmap.ic_query_evaluation);
                lineEvaluation.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivFinish.setImageResource(R.mipmap.ic_query_finish);
                lineFinish1.setBackgroundColor(getResources().getColor(R.color.red_orange));
                lineFinish2.setBackgroundColor(getResources().getColor(R.color.red_orange));
                tvPublic.setTextColor(getResources().getColor(R.color.red_orange));
                tvReceiver.setTextColor(getResources().getColor(R.color.red_orange));
                tvHandler.setTextColor(getResources().getColor(R.color.red_orange));
                tvEvaluation.setTextColor(getResources().getColor(R.color.red_orange));
                tvFinish.setTextColor(getResources().getColor(R.color.red_orange));

            } else if ("8".equals(status)) {
                tvState.setText("已评价");
                tvEvaluate.setVisibility(View.GONE);
                tvEvaluateTip.setVisibility(View.GONE);
                vEvaluateTip.setVisibility(View.VISIBLE);
                ivPublic.setImageResource(R.mipmap.ic_query_public);
                linePublic.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivReceiver.setImageResource(R.mipmap.ic_query_receiver);
                lineReceiver.setBackgroundColor(getResources().getColor(R.color.red_orange));
                ivHandler.setImageResource(R.mipmap.ic_query_handler);
                lineHandler.setBackgroundColor(getResources().getColor(R.color.red_orange));
                // For status "8" the strip is lit through evaluation, and finish stays as it was.
                ivEvaluation.setImageResource(R.mipmap.ic_query_evaluation);
                lineEvaluation.setBackgroundColor(getResources().getColor(R.color.red_orange));
                tvPublic.setTextColor(getResources().getColor(R.color.red_orange));
                tvReceiver.setTextColor(getResources().getColor(R.color.red_orange));
                tvHandler.setTextColor(getResources().getColor(R.color.red_orange));
                tvEvaluation.setTextColor(getResources().getColor(R.color.red_orange));
            }

            // Every field is shown as a label plus a value. The span colours only the label grey,
            // so its end index must equal the label length. Here "查询编号：" has 5 characters with the
            // full-width colon, so the span covers 0 to 5. Java string concatenation turns a null
            // value into the text "null".
            SpannableString ss_code = new SpannableString("查询编号：" + contentBean.getQueryCode());
            ss_code.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvCode.setText(ss_code);

            SpannableString ss_publishTime = new SpannableString("发起时间：" + contentBean.getCreateTime());
            ss_publishTime.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvPublishTime.setText(ss_publishTime);

            SpannableString ss_endTime = new SpannableString("查询截止时间：" + contentBean.getEndTime());
            // "查询截止时间：" is 7 characters long, so this span ends at 7 and not at 5.
            ss_endTime.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvLimitTime.setText(ss_endTime);

            SpannableString ss_projectName = new SpannableString("项目名称：" + contentBean.getProjectName());
            ss_projectName.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvProjectName.setText(ss_projectName);

            SpannableString ss_ownerName = new SpannableString("甲方名称：" + contentBean.getOwnerName());
            ss_ownerName.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvFirstPartyName.setText(ss_ownerName);

            SpannableString ss_projectAddress = new SpannableString("项目地址：" + contentBean.getProjectAddr());
            ss_projectAddress.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvProjectAddress.setText(ss_projectAddress);

            SpannableString ss_queryContent = new SpannableString("查询内容：" + contentBean.getQueryContent());
            ss_queryContent.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvContent.setText(ss_queryContent);

            SpannableString ss_remark = new SpannableString("备注：" + contentBean.getRemark());
            // "备注：" is 3 characters long, so the grey span covers 0 to 3.
            ss_remark.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvRemark.setText(ss_remark);
        }else {
            llQueryContent.setVisibility(View.GONE);
        }

        List<QueryDetails.ResultBean> resultBeans = queryDetails.getResult();
        if (resultBeans != null && resultBeans.size() > 0) {
            llQueryResult.setVisibility(View.VISIBLE);
            // The old rows are removed first, because showQueryDetails runs again after a
            // successful evaluation and would otherwise stack a second copy of the rows.
            llItemResult.removeAllViews();
            for (int i = 0; i < resultBeans.size(); i++) {
                QueryDetails.ResultBean resultBean = resultBeans.get(i);
                // Inflated without a parent, so the row's root layout params are not applied;
                // addView below therefore passes match_parent width and wrap_content height
                // explicitly.
                View view = getLayoutInflater().inflate(R.layout.item_query_result, null);
                TextView tvAcceptTime = (TextView) view.findViewById(R.id.tv_accept_time);
                TextView tvHandleTime = (TextView) view.findViewById(R.id.tv_handler_time);
                TextView tvHandlerResult = (TextView) view.findViewById(R.id.tv_handler_result);
                TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
                View line = view.findViewById(R.id.line);

                SpannableString ss_acceptTime = new SpannableString("受理时间：" + resultBean.getCheckTime());
                ss_acceptTime.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvAcceptTime.setText(ss_acceptTime);

                SpannableString ss_handleTime = new SpannableString("处理时间：" + resultBean.getDealTime());
                ss_handleTime.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvHandleTime.setText(ss_handleTime);

                SpannableString ss_handlerResult = new SpannableString("处理结果：" + resultBean.getDealResult());
                ss_handlerResult.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvHandlerResult.setText(ss_handlerResult);

                // The row label counts from one: index 0 shows "第1次查询" and index 2 shows "第3次查询".
                tvCount.setText("第" + (i + 1) + "次查询");
                // Only the last row hides its divider, so the dividers appear only between rows.
                if (i == resultBeans.size() - 1) {
                    line.setVisibility(View.GONE);
                }
                llItemResult.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }else {
            // With no results the section is still kept visible when the status is "1", and hidden
            // for every other status or when the content is missing.
            if (contentBean != null && "1".equals(contentBean.getStatus())){
                //已发起 状态显示出来
                llQueryResult.setVisibility(View.VISIBLE);
            }else {
                llQueryResult.setVisibility(View.GONE);
            }
        }

        QueryDetails.UserBean userBean = queryDetails.getUser();
        if (userBean != null) {
            llContact.setVisibility(View.VISIBLE);
            SpannableString ss_companyName = new SpannableString("公司名称：" + userBean.getCompanyName());
            ss_companyName.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvCompanyName.setText(ss_companyName);

            SpannableString ss_contacName = new SpannableString("联系人：" + userBean.getContactName());
            // "联系人：" has 4 characters, one fewer than the other contact labels, so its span ends
            // at 4.
            ss_contacName.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvContact.setText(ss_contacName);

            SpannableString ss_contactPhone = new SpannableString("联系电话：" + userBean.getPhone());
            ss_contactPhone.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvContactPhone.setText(ss_contactPhone);

            SpannableString ss_email = new SpannableString("电子邮箱：" + userBean.getEmail());
            ss_email.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvEmail.setText(ss_email);
        }else {
            llContact.setVisibility(View.GONE);
        }

        List<QueryDetails.LogBean> logBeans = queryDetails.getLog();
        if (logBeans != null && logBeans.size() > 0) {
            llQuerySchedule.setVisibility(View.VISIBLE);
            // Cleared for the same reason as the result rows: a reload after evaluation rebuilds
            // the whole log.
            llQueryScheduleItem.removeAllViews();
            for (int i = 0; i < logBeans.size(); i++) {
                QueryDetails.LogBean logBean = logBeans.get(i);
                View view = getLayoutInflater().inflate(R.layout.item_query_schedule, null);
                View lineTop = view.findViewById(R.id.line_top);
                View lineDot = view.findViewById(R.id.v_dot);
                View lineBottom = view.findViewById(R.id.line_bottom);
                TextView tvSchedule = (TextView) view.findViewById(R.id.tv_schedule);

                // The first entry hides its top connector and gets the focused dot. The last entry
                // hides its bottom connector. INVISIBLE keeps the space, so the dots stay aligned.
                // Because of the else-if, a log with one entry takes only the first branch, and
                // its bottom connector stays visible.
                if (i == 0) {
                    lineTop.setVisibility(View.INVISIBLE);
                    lineDot.setBackgroundResource(R.drawable.shape_query_schedule_dot_focus);
                } else if (i == logBeans.size() - 1) {
                    lineBottom.setVisibility(View.INVISIBLE);
                }

                // The text is createTime, two spaces, name, two spaces and remark. The three spans
                // are measured from the lengths of createTime (c) and name (n).
                SpannableString ss_schedule = new SpannableString(logBean.getCreateTime() + "  " + logBean.getName() + "  " + logBean.getRemark());
                // The time is grey over 0 to c. With c = 10 and n = 4, this span covers 0 to 10.
                ss_schedule.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, logBean.getCreateTime().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // The blue span runs from c to c+n+2, which covers the first two spaces and the
                // name. In the example that is 10 to 16, with the name at 12 to 15.
                ss_schedule.setSpan(new ForegroundColorSpan(Color.parseColor("#0074C1")), logBean.getCreateTime().length(), logBean.getCreateTime().length() + logBean.getName().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // The dark span starts at c+n+4, just after the second pair of spaces, and runs to
                // the end, so it covers the remark. In the example it starts at 18, and 16 to 17
                // keep the TextView's default colour.
                ss_schedule.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), logBean.getCreateTime().length() + logBean.getName().length() + 4, ss_schedule.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                tvSchedule.setText(ss_schedule);
                llQueryScheduleItem.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }else {
            llQuerySchedule.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String info) {
        // Same failure layout as showNetError, but the toast shows the message supplied by the
        // presenter.
        progress.setVisibility(View.GONE);
        llDetail.setVisibility(View.GONE);
        llFailParent.setVisibility(View.VISIBLE);
        ToastUtils.show(this, info);
    }

    @Override
    public void showEvaluateSuccess() {
        // The loading dialog opened in onEvaluationConfirmed is closed first. The detail panel
        // stays visible under the progress bar while the same request runs again, and its reply
        // refreshes the status, strip and lists.
        loadingDialog.dismissDialog();
        progress.setVisibility(View.VISIBLE);
        llFailParent.setVisibility(View.GONE);
        presenter.queryDetails(queryParams);
        ToastUtils.show(this, getResources().getString(R.string.evaluated_success));
    }

    @Override
    public void showEvaluateError(String msg) {
        // On failure only the dialog is closed and the message is shown; the page is not reloaded,
        // so the evaluate button stays available for another try.
        loadingDialog.dismissDialog();
        ToastUtils.show(this, msg);
    }

    @Override
    public void showEvaluateNetError() {
        // Same as showEvaluateError, except that the toast shows the generic network error text.
        loadingDialog.dismissDialog();
        ToastUtils.show(this, getResources().getString(R.string.exception_net_except));
    }

    @OnClick({R.id.img_left, R.id.tv_evaluate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            // The button is visible only while the status is "5", as set in showQueryDetails.
            case R.id.tv_evaluate:
                EvaluationQueryDialog dialog = new EvaluationQueryDialog();
                dialog.setOnEvaluationListener(new EvaluationQueryDialog.OnEvaluationConfirmListener() {

                    @Override
                    public void onEvaluationConfirmed(int result, int score, String advise) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("queryCode", queryCode);
                        params.put("type", String.valueOf(result));
                        if (result == 1) {
                            params.put("satisfaction", String.valueOf(score));
                        }
                        params.put("remark", advise);

                        presenter.evaluate(params);
                        // The loading dialog is shown right after the request is sent, and one of
                        // the three evaluate callbacks dismisses it.
                        loadingDialog.showWithMessage(getResources().getString(R.string.process_handle_wait), false);
                    }
                });
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The dialog fragment is added through a transaction and tagged with its simple
                // class name.
                fragmentTransaction.add(dialog, EvaluationQueryDialog.class.getSimpleName());
                fragmentTransaction.commit();
                break;
        }
    }
}
