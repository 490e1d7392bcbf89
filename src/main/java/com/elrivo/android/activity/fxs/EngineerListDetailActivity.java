/*
 * Shows the detail page of one engineer. start launches it with the engineer id in the "id" extra,
 * initListeners copies that extra into engineerId, and loadData sets the title and calls
 * reloadPage. reloadPage fetches the detail through ApiClient on TaskExecutor. On success it
 * stores the bean in userDetail and fills each text view whose source field is non-empty, leaving
 * the layout's own text in place otherwise. The shared actionClickListener reads userDetail, so
 * its phone-call and balance actions depend on a finished load.
 */
package com.elrivo.android.activity.fxs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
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
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.glide.ImageLoader;
import com.elrivo.android.widget.TitleView;

/**
 * 工师列表详情
 */
public class EngineerListDetailActivity extends BaseActivity {
	private Context activityContext;
	private TitleView titleView; //标题
	private View.OnClickListener actionClickListener;
	private ImageView portraitView; //头像
	private TextView nameView;	//名字
	private TextView companyView; //公司
	private TextView contactNameView; //联系人名字
	private TextView companyJobView; //职位
	private TextView phoneView;	//电话
	private TextView telView; //座机
	private TextView emailView; //电子邮箱
	private TextView cityView; //城市
	private TextView companyNameView;	//公司名称
	private TextView typeView; //公司类型
	private TextView qualificationView; //资质
	private TextView loginCountView; //登录次数
	private TextView lastLoginView; //最后一次登录时间
	private TextView tipsView; //消费提示
	private TextView contactView; //联系人按钮
	private String defaultValue = "0";
	/**
	 * Null until a successful load. Each successful reloadPage replaces it, and it becomes null
	 * again if the response carries no object.
	 */
	UserListDetailBean userDetail;
	/**
	 * Starts as "" and is overwritten by initListeners with the "id" extra. It is null if the
	 * intent had no such extra, and reloadPage sends whatever value it holds at call time.
	 */
	public String engineerId = "";

	/**
	 * The cast after startActivity means context must be an Activity; any other Context throws
	 * ClassCastException after the new screen has already been started.
	 */
	public static void start(Context context, String engineerId) {
		Intent intent = new Intent(context, EngineerListDetailActivity.class);
		intent.putExtra("id", engineerId);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.enter_exit, R.anim.enter_enter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_engineer_list_detail;
	}

	@Override
	protected void initViews() {
		titleView = (TitleView) findViewById(R.id.title_view);
		View view_header = findViewById(R.id.view_header);
		titleView.setBgColor(R.color.transparent, R.color.white);
		// The header is half the screen width minus 20 dp converted to pixels. For example, on a
		// 1080-pixel-wide screen it gets 540 pixels minus the pixel size of 20 dp.
		view_header.getLayoutParams().height = ScreenUtils.getScreenWidth(this) / 2 - ScreenUtils.dp2px(this, 20.0F);
		portraitView = (ImageView) findViewById(R.id.img_portrait);
		nameView = (TextView) findViewById(R.id.txt_name);
		companyView = (TextView) findViewById(R.id.txt_company);
		contactNameView = (TextView) findViewById(R.id.txt_contact_name);
		companyJobView = (TextView) findViewById(R.id.txt_company_job);
		phoneView = (TextView) findViewById(R.id.txt_phone);
		telView = (TextView) findViewById(R.id.txt_tel);
		emailView = (TextView) findViewById(R.id.txt_email);
		cityView = (TextView) findViewById(R.id.txt_city);
		companyNameView = (TextView) findViewById(R.id.txt_company_name);
		typeView = (TextView) findViewById(R.id.txt_type);
		qualificationView = (TextView) findViewById(R.id.txt_zizi);
		loginCountView = (TextView) findViewById(R.id.txt_num);
		lastLoginView = (TextView) findViewById(R.id.txt_date);
		contactView = (TextView) findViewById(R.id.txt_contact);
		tipsView = (TextView) findViewById(R.id.txt_tips);
	}

	@Override
	protected void loadData() {
		activityContext = this;
		titleView.setTitle(R.string.activity_engineer_list_detail);
		reloadPage();
	}

	@Override
	public void initListeners() {
		// This is the id that start put under "id", and it is the id reloadPage sends to
		// ApiClient.getEngineerDetail.
		engineerId = getIntent().getStringExtra("id");
	}

	@Override
	protected void bindEvents() {
		titleView.setLeftBtnImg(R.drawable.arrow_left_white, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// One listener serves both the contact button and the balance tip. The tip only receives
		// it in onSuccess, and only when the balance is positive.
		actionClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.txt_contact: { //联系人按钮
						// userDetail is only set by a successful reloadPage, so this click does
						// nothing until that load has finished.
						if (userDetail != null && !StringUtils.isEmpty(userDetail.getPhone())) {
							// Html.fromHtml(...).toString() drops the color markup, so the dialog
							// gets only the plain text of the prompt followed by the number.
							Spanned spanned = Html.fromHtml("拨打电话：" + StringUtils.toColorHtml(userDetail.getPhone(), "#0075c1"));
							DialogUtils.showConfirmDialog(EngineerListDetailActivity.this, "提示", spanned.toString(), getString(R.string.sure), getString(R.string.cancel), new CustomDialog.ButtonClickListener() {

								@Override
								public void onAction(CustomDialog dialog, int which, Object object) {
									dialog.dismiss();
									// ACTION_CALL is tried first. If starting it throws, for
									// example because no handler exists or call permission is
									// refused, the dial screen is opened with the number prefilled
									// instead.
									try {
										Intent intent = new Intent();
										intent.setAction(Intent.ACTION_CALL);
										intent.setData(Uri.parse("tel:" + userDetail.getPhone()));
										startActivity(intent);
									} catch (Exception localActivityNotFoundException) {
										Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + userDetail.getPhone()));
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(intent);
									}
								}
							}, new CustomDialog.ButtonClickListener() {

								@Override
								public void onAction(CustomDialog dialog, int which, Object object) {
									dialog.dismiss();
								}
							});
						}
						break;
					}
					// Opens FirstUserDetailActivity with the user id under "INTENT_KEY_STRING" and
					// the balance under "balance", the two keys that activity's initListeners
					// reads.
					case R.id.txt_tips: {
						Bundle bundle = new Bundle();
						bundle.putString("INTENT_KEY_STRING", userDetail.getRuserid());
						bundle.putString("balance", userDetail.getBalance());
						IntentUtils.startActivity(EngineerListDetailActivity.this, FirstUserDetailActivity.class, bundle);
						break;
					}
				}

			}
		};
		// Only the contact button is wired here; tipsView is attached later inside onSuccess.
		contactView.setOnClickListener(actionClickListener);
	}

	/**
	 * Runs the request off the UI thread through TaskExecutor with a wait message. onSuccess or
	 * onFailure then works on the result.
	 */
	public void reloadPage() {
		TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait),
				true) {
			@Override
			public ResponseBean doInBackground() {
				return ApiClient.getEngineerDetail(EngineerListDetailActivity.this, engineerId);
			}

			@Override
			public void onSuccess(ResponseBean result) {
				// The server's info text is shown on success as well as on failure.
				ToastUtils.show(EngineerListDetailActivity.this, result.getInfo());
				userDetail = (UserListDetailBean) result.getObject();
				if (userDetail != null){
					if (!StringUtils.isEmpty(userDetail.getPortrait()))
						ImageLoader.loadImage(EngineerListDetailActivity.this, userDetail.getPortrait(), portraitView);
					if (!StringUtils.isEmpty(userDetail.getName())) {
						nameView.setText(userDetail.getName());
						contactNameView.setText(userDetail.getName());
					}
					if (!StringUtils.isEmpty(userDetail.getCompanyName())) {
						companyNameView.setText(userDetail.getCompanyName());
						companyView.setText(userDetail.getCompanyName());
					}
					if (!StringUtils.isEmpty(userDetail.getCompanypost()))
						companyJobView.setText(userDetail.getCompanypost());
					if (!StringUtils.isEmpty(userDetail.getPhone()))
						phoneView.setText(userDetail.getPhone());
					if (!StringUtils.isEmpty(userDetail.getMobile()))
						telView.setText(userDetail.getMobile());
					if (!StringUtils.isEmpty(userDetail.getEmail()))
						emailView.setText(userDetail.getEmail());
					// Province and city are joined with no separator, so province "P" and city "C"
					// display as "PC".
					if (!StringUtils.isEmpty(userDetail.getProvince()) || !StringUtils.isEmpty(userDetail.getCity()))
						cityView.setText(userDetail.getProvince() + userDetail.getCity());
					if (!StringUtils.isEmpty(userDetail.getCompanytype()))
						typeView.setText(userDetail.getCompanytype());
					if (!StringUtils.isEmpty(userDetail.getDqualification()))
						qualificationView.setText(userDetail.getDqualification());
					if (!StringUtils.isEmpty(userDetail.getLoginsCounter()))
						loginCountView.setText(userDetail.getLoginsCounter());
					if (!StringUtils.isEmpty(userDetail.getLatelyLoginTime()))
						lastLoginView.setText(userDetail.getLatelyLoginTime());

					// This is a numeric comparison. A missing or unparsable balance counts as zero.
					if (isPositiveBalance(userDetail.getBalance())) { //消费大于0
						tipsView.setTextColor(getResources().getColor(R.color.blue_btn));
                        // The balance is formatted into the string resource, and every occurrence
                        // of that text is then wrapped in orange color markup. For balance "30",
                        // each "30" in the resulting text is shown in #ff802c.
                        String title = String.format(getString(R.string.activity_engineer_list_detail12), userDetail.getBalance());
						title = title.replace(userDetail.getBalance(), StringUtils.toColorHtml(userDetail.getBalance(), "#ff802c"));
                        CharSequence styledText = Html.fromHtml(title);
						tipsView.setText(styledText);
						tipsView.setOnClickListener(actionClickListener);
						Drawable drawable = getResources().getDrawable(R.drawable.icon_double_arrow); //加载图片
						// setCompoundDrawables uses the drawable's bounds as given, so it is sized
						// to its minimum width and height before being placed on the right side.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						tipsView.setCompoundDrawables(null, null, drawable, null);//在ComponentDrawables四周(左,上,右,下)添加图片
					} else {
						// For a zero, missing or unparsable balance, a different resource is
						// filled with "20%", a prefix line ending in a line break is prepended,
						// and "20%" is colored. tipsView gets no click listener in this branch.
						String title = String.format(getString(R.string.activity_engineer_list_detail13), "20%");
						title = "Ta推荐付费会员后<br>" + title;
						title = title.replace("20%", StringUtils.toColorHtml("20%", "#ff802c"));
                        CharSequence styledText = Html.fromHtml(title);
						tipsView.setText(styledText);
					}
				}
			}

			@Override
			public void onFailure(ResponseBean result) {
				ToastUtils.show(EngineerListDetailActivity.this, result.getInfo());
			}
		});
	}

	/**
	 * Parses the balance as a double and returns true only above zero. For example, "12.5" gives
	 * true, while "0", "-3", "" and "abc" all give false.
	 */
	private static boolean isPositiveBalance(String balance) {
		if (StringUtils.isEmpty(balance)) {
			return false;
		}
		try {
			return Double.parseDouble(balance) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
