/*
 * Shows one bill entry, either income or withdrawal, chosen by the BillListBean passed under
 * "datas". initListeners reads the type and id and hides the layout for the other kind. loadData
 * sets the title and calls reloadPage, which fetches the detail through ApiClient and fills both
 * layouts' fields. The withdrawal status is rendered as coloured HTML followed by the audit text.
 */
package com.elrivo.android.activity.fxs;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.BillDetailBean;
import com.elrivo.android.bean.BillListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

public class BillDetailActivity extends BaseActivity {
	/**
	 * 业务类型为“收入”
	 */
	private String typeIncome = "1";

	/**
	 * 业务类型为“提现”
	 */
	private String typeWithdraw = "2";

	/**
	 * 查询的业务类型
	 */
	private String orderType = "-1";

	/**
	 * 业务id
	 */
	private String orderId;

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * Action Bar
	 */
	private TitleView titleView;

	/**
	 * 提现布局
	 */
	private LinearLayout withdrawLayout;

	/**
	 * 收入布局
	 */
	private LinearLayout incomeLayout;

	/**
	 * 到账时间布局
	 */
	private LinearLayout endTimeLayout;

	/**
	 * 收入详情
	 */
	private TextView incomeDetail;

	/**
	 * 收入百分比
	 */
	private TextView incomePercent;

	/**
	 * 收入金额
	 */
	private TextView incomeMoney;

	/**
	 * 收入订单号
	 */
	private TextView incomeNum;

	/**
	 * 提现人
	 */
	private TextView withdrawPeople;

	/**
	 * 提现金额
	 */
	private TextView withdrawMoney;

	/**
	 * 提现申请时间
	 */
	private TextView withdrawCreateTime;

	/**
	 * 到账时间|审核详情
	 */
	private TextView withdrawEndTimeStatus;

	/**
	 * 预计到账时间|审核时间
	 */
	private TextView withdrawEndTime;

	/**
	 * 提现状态
	 */
	private TextView withdrawStatus;

	/**
	 * 提现单号
	 */
	private TextView withdrawNum;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_bill_detail;
	}

	@Override
	protected void initViews() {
		//actionBar
		titleView = findViewById(R.id.tv_title);
		// 提现
		withdrawLayout = findViewById(R.id.ll_tx_parent);
		// 收益
		incomeLayout = findViewById(R.id.ll_sy_parent);
		// 收入详情
		incomeDetail = findViewById(R.id.tv_sy_detail);
		// 收入百分比
		incomePercent = findViewById(R.id.tv_sy_percent);
		// 收入金额
		incomeMoney = findViewById(R.id.tv_sy_money);
		// 收入单号
		incomeNum = findViewById(R.id.tv_sy_num);
		// 提现人
		withdrawPeople = findViewById(R.id.tv_tx_people);
		// 提现金额
		withdrawMoney = findViewById(R.id.tv_tx_money);
		// 提现申请时间
		withdrawCreateTime = findViewById(R.id.tv_tx_createtime);
		// 到账时间|审核详情
		withdrawEndTimeStatus = findViewById(R.id.tv_tx_endtime_status);
		// 预计到账时间|审核时间
		withdrawEndTime = findViewById(R.id.tv_tx_endtime);
		// 提现状态
		withdrawStatus = findViewById(R.id.tv_tx_status);
		// 提现单号
		withdrawNum = findViewById(R.id.tv_tx_num);
		//到账时间布局
		endTimeLayout = findViewById(R.id.ll_endtime);
	}

	@Override
	protected void loadData() {
		// reloadPage's callbacks use this field, so reloadPage must not run before loadData.
		context = this;
		titleView.setBgColor(R.color.white, R.color.blue_btn);
		titleView.setLeftBtnImg(R.drawable.nav_arrow_blue);

		// The title reads orderType, so it reflects the passed bean only if initListeners has
		// already run; otherwise the default gives the withdrawal title.
		if (typeIncome.equals(orderType)) {
			titleView.setTitle("收入详情");
		} else {
			titleView.setTitle("提现详情");
		}
		reloadPage();
	}

	@Override
	protected void initListeners() {
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			BillListBean bean = (BillListBean) bundle.getSerializable("datas");
			orderType = bean.getOrdertype();
			orderId = bean.getId();

			// Only the other kind's layout is hidden; the matching one keeps its layout
			// visibility.
			if (typeIncome.equals(orderType)) {
				withdrawLayout.setVisibility(View.GONE);
			} else {
				incomeLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void bindEvents() {

	}

	public void reloadPage() {
		TaskExecutor.execute(new TaskCallback() {
			@Override
			public ResponseBean doInBackground() {
				return ApiClient.getBillDetail(context, orderType, orderId);
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				// The server message is toasted on success as well as on failure.
				ToastUtils.show(context, responseBean.getInfo());
				BillDetailBean bean = (BillDetailBean) responseBean.getObject();
				/**
				 * 收入详情赋值
				 */
				incomeDetail.setText(bean.getTitle());
				incomeMoney.setText(bean.getMoney() + "元");
				incomePercent.setText(bean.getRatio());
				incomeNum.setText(bean.getNo());

				/**
				 * 提现详情赋值
				 */
				withdrawPeople.setText(bean.getBankname());
				withdrawMoney.setText(bean.getMoney() + "元");
				withdrawCreateTime.setText(bean.getApplytime());//申请时间
				withdrawEndTime.setText(bean.getPlaytime());//预计到账时间
				withdrawNum.setText(bean.getNo());//提现单号

				//提现状态
				String statusStr = "";
				if ("审核中".equals(bean.getStatus())) {//提现详情,审核中
					statusStr = StringUtils.toColorHtml(bean.getStatus(), "#89c2e7") + bean.getAuditcontent();
				} else if ("已审核待打款".equals(bean.getStatus())) {//提现详情，已审核待打款
					statusStr = StringUtils.toColorHtml(bean.getStatus(), "#79bc22") + bean.getAuditcontent();
				} else if ("审核不通过".equals(bean.getStatus())) {//提现详情，审核不通过
					statusStr = StringUtils.toColorHtml(bean.getStatus(), "#d64027") + bean.getAuditcontent();
					//到账时间隐藏
					endTimeLayout.setVisibility(View.GONE);
				} else if ("已打款".equals(bean.getStatus())) { //提现详情,已打款
					statusStr = StringUtils.toColorHtml(bean.getStatus(), "#79bc22") + bean.getAuditcontent();
					withdrawEndTimeStatus.setText("到账时间");
				} else {
					statusStr = StringUtils.toColorHtml(bean.getStatus(), "#79bc22") + bean.getAuditcontent();
				}

				withdrawStatus.setText(Html.fromHtml(statusStr));
			}

			@Override
			public void onFailure(ResponseBean responseBean) {
				ToastUtils.show(context, responseBean.getInfo());
			}

		});
	}

}
