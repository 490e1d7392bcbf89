/*
 * Shows the detail of one ordinary user, reached from EngineerListDetailActivity with the user id
 * and balance in the extras. initListeners copies those extras into userId and balance, and
 * onResume calls reloadPage, so the detail is fetched again each time the screen comes back to the
 * foreground. On success, the fetched bean fills the name, phone, pay type and grade views. The
 * balance line comes from the extra, not from the response.
 */
package com.elrivo.android.activity.fxs;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.UserListDetailBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.glide.ImageLoader;
import com.elrivo.android.widget.TitleView;

/**
 * 普通用户详情
 */
public class FirstUserDetailActivity extends BaseActivity {

	private Context context;
	private TitleView titleView; //标题
	private ImageView portraitView; //头像
	private TextView nameView; //名字
	private TextView balanceView; //消费金额
	private TextView realNameView; //真实姓名
	private TextView phoneView; //电话
	private TextView payTypeView; //付费类型
	private TextView levelView; //会员等级
	private UserListDetailBean userDetail;
	/**
	 * Holds "" until initListeners finds extras; that value is the id reloadPage sends to
	 * ApiClient.getUserDetail.
	 */
	private String userId = "";
	private String balance;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_first_user_detail;
	}

	@Override
	protected void initViews() {
		titleView = (TitleView) findViewById(R.id.title_view);
		portraitView = (ImageView) findViewById(R.id.img_portrait);
		nameView = (TextView) findViewById(R.id.txt_name);
		balanceView = (TextView) findViewById(R.id.txt_balance);
		realNameView = (TextView) findViewById(R.id.txt_real_name);
		phoneView = (TextView) findViewById(R.id.txt_phone);
		payTypeView = (TextView) findViewById(R.id.txt_pay_type);
		levelView = (TextView) findViewById(R.id.txt_lv);
	}

	@Override
	protected void loadData() {
		context = this;
		titleView.setTitle("详情");
		titleView.setBgColor(R.color.blue, R.color.white);
	}

	@Override
	protected void initListeners() {
		// Without extras, userId stays "" and balance stays null, and the request is still sent
		// with the empty id.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			userId = bundle.getString("INTENT_KEY_STRING");
			balance = bundle.getString("balance");
		}
	}

	@Override
	protected void bindEvents() {
		titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void reloadPage() {
		TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait),
				true) {
			@Override
			public ResponseBean doInBackground() {
				return ApiClient.getUserDetail(FirstUserDetailActivity.this, userId);//获取普通用户数据详情
			}

			@Override
			public void onSuccess(ResponseBean result) {
				ToastUtils.show(FirstUserDetailActivity.this, result.getInfo());
				userDetail = (UserListDetailBean) result.getObject();
				if (userDetail != null){
					if (!StringUtils.isEmpty(userDetail.getPortrait()))
						ImageLoader.loadImage(FirstUserDetailActivity.this, userDetail.getPortrait(), portraitView);
					if (!StringUtils.isEmpty(userDetail.getName())) {
						nameView.setText(userDetail.getName());
						realNameView.setText(userDetail.getName());
					}

					// This text is built from the launching screen's extra, so "30" shows as "30元"
					// whatever the response says.
					balanceView.setText(balance + "元");

					if (!StringUtils.isEmpty(userDetail.getPhone()))
						phoneView.setText(userDetail.getPhone());

					//根据是否付费显示付费类型
					if (userDetail.getIsPay().equals("true")) {
						payTypeView.setText(Html.fromHtml(StringUtils.toColorHtml(getString(R.string.activity_user_list_detail11), "#FF8F00")));
					} else {
						payTypeView.setText(Html.fromHtml(StringUtils.toColorHtml(getString(R.string.activity_user_list_detail10), "#30CE39")));
					}

					if (!StringUtils.isEmpty(userDetail.getGrade()))
						levelView.setText(userDetail.getGrade());

				}
			}

			@Override
			public void onFailure(ResponseBean result) {
				ToastUtils.show(FirstUserDetailActivity.this, result.getInfo());
			}
		});
	}

	/**
	 * Fetching here rather than in loadData means the request runs on first show and again after
	 * every return to this screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		reloadPage();
	}
}
