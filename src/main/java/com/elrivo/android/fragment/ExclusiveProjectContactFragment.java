/*
 * Shows the contact part of a project detail: a list of contact cards, a flow of functional-unit
 * tags, and hints about whether the user may see the full information. onCreateView inflates the
 * view once and binds it with ButterKnife, and onAttach stores the context, so showDetail has to
 * run after both. showDetail fills the RecyclerView with an adapter that hides each empty row of a
 * card and appends a clickable phone icon to landline and mobile numbers through makePhoneSpan.
 * Clicking the icon opens the dialer, or, for a number containing '*', offers to dial a
 * customer-service line instead. The upgrade and permission texts depend on the detail's canSee
 * flag and on isVip.
 */
package com.elrivo.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.bean.ExclusiveProjectDetail;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ExclusiveProjectContactFragment extends Fragment {
	@BindView(R.id.rv_contact)
	RecyclerView       rvContact;
	@BindView(R.id.flowLayout)
	FlowLayout         flowLayout;
	@BindView(R.id.tv_no_follow_up_info)
	TextView           tvNoFollowUpInfo;
	@BindView(R.id.v_line)
	View               vLine;
	@BindView(R.id.tv_no_permission_tip)
	TextView           tvNoPermissionTip;
	@BindView(R.id.tv_update)
	TextView           tvUpdate;
	/**
	 * Set in onAttach and used for resources, toasts, dialogs and inflation.
	 */
	private Context    context;
	/**
	 * Cached across onCreateView calls so the inflated views and their bindings survive when the
	 * fragment's view is recreated.
	 */
	private View       rootView;

	/**
	 拨打电话
	 *
	 * @param number 电话号码
	 */
	private void dialPhone(String number) {
		// ACTION_DIAL opens the dialer with the number filled in instead of calling directly, so
		// no call permission is needed. If startActivity throws, the user gets a toast saying the
		// call failed.
		try {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + number));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.show(context, "呼叫失败");
		}
	}

	/**
	 * Returns three spaces; the last one is drawn as the phone icon and made clickable. The caller
	 * must set LinkMovementMethod on the TextView, or the ClickableSpan receives no taps.
	 */
	public SpannableString makePhoneSpan(final String phone) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_detail_company_phone);
		ImageSpan span = new ImageSpan(context, bitmap);
		// The image span covers [2,3), the last of the three spaces, so the first two spaces act
		// as a gap after the number text.
		SpannableString spanString = new SpannableString("   ");
		spanString.setSpan(span, 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 第二个和第三个代表图片在下标哪个位置开始
		ClickableSpan clickStr = new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// phone is captured when the span is created, so each icon acts on its own row's
				// number.
				if (!phone.contains("*")) {
					dialPhone(phone);
				} else {
					// masked number: offer to call customer service instead
					Spanned spanned = Html.fromHtml("获取详细信息，请联系客服" + StringUtils.toColorHtml("400-000-0000", "#0075c1"));
					// The confirm button dismisses the dialog and dials the service number; the
					// cancel button only dismisses it.
					DialogUtils.showConfirmDialog(context, getString(R.string.prompt), spanned.toString(), "呼叫", "取消",
							new CustomDialog.ButtonClickListener() {
								@Override
								public void onAction(CustomDialog dialog, int position, Object params) {
									dialog.dismiss();
									dialPhone("400-000-0000");
								}
							}, new CustomDialog.ButtonClickListener() {
								@Override
								public void onAction(CustomDialog dialog, int position, Object params) {
									dialog.dismiss();
								}
							});
				}
			}
		};
		// The clickable span runs from index 2 to the length, which is 3, so it covers the same
		// character as the image.
		spanString.setSpan(clickStr, 2, spanString.length(), 0);
		return spanString;
	}

	/**
	 * Fills every section from detail. Both tvNoPermissionTip and tvUpdate appear whenever canSee
	 * is not exactly "true", and that includes null.
	 */
	public void showDetail(ExclusiveProjectDetail detail) {
		final List<ExclusiveProjectDetail.ContactBean> contact = detail.getContact();
		// A null or empty contact list falls through to the placeholder text in the else branch.
		if (contact != null && contact.size() > 0) {
			tvNoFollowUpInfo.setVisibility(View.GONE);
			vLine.setVisibility(View.GONE);
			BaseQuickAdapter<ExclusiveProjectDetail.ContactBean, BaseViewHolder> adapter;
			adapter = new BaseQuickAdapter<ExclusiveProjectDetail.ContactBean, BaseViewHolder>
					(R.layout.item_exclusive_contact, contact) {
				@Override
				protected void convert(final BaseViewHolder helper, ExclusiveProjectDetail.ContactBean bean) {
					LinearLayout llFirstParty = (LinearLayout) helper.getView(R.id.ll_first_party);
					LinearLayout llCompanyName = (LinearLayout) helper.getView(R.id.ll_company_name);
					LinearLayout llContact = (LinearLayout) helper.getView(R.id.ll_contact);
					LinearLayout llContactNumber = (LinearLayout) helper.getView(R.id.ll_contact_number);
					LinearLayout llPhoneNumber = (LinearLayout) helper.getView(R.id.ll_phone_number);
					LinearLayout llFaxNumber = (LinearLayout) helper.getView(R.id.ll_fax_number);
					LinearLayout llEmail = (LinearLayout) helper.getView(R.id.ll_email);
					LinearLayout llContactAddress = (LinearLayout) helper.getView(R.id.ll_contact_address);
					LinearLayout llRemarks = (LinearLayout) helper.getView(R.id.ll_remarks_info);

					llFirstParty.setTag(String.valueOf(helper.getAdapterPosition()));
					if (llFirstParty.getTag().equals(String.valueOf(helper.getAdapterPosition()))) {
						// Each row is shown only when its field is non-empty; TextUtils.isEmpty
						// treats null and "" alike. A recycled card is therefore reset to GONE
						// when a later bean lacks that field.
						if (!TextUtils.isEmpty(bean.getType())) {
							llFirstParty.setVisibility(View.VISIBLE);
							helper.setText(R.id.tv_first_party, bean.getType());
						} else {
							llFirstParty.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(bean.getCompanyName())) {
							llCompanyName.setVisibility(View.VISIBLE);
							helper.setText(R.id.tv_company, bean.getCompanyName());
						} else {
							llCompanyName.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(bean.getName())) {
							llContact.setVisibility(View.VISIBLE);
							helper.setText(R.id.tv_contact, bean.getName());
						} else {
							llContact.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(bean.getLandline())) {
							llContactNumber.setVisibility(View.VISIBLE);
							TextView tv = (TextView) helper.getView(R.id.tv_contact_number);
							// LinkMovementMethod lets the ClickableSpan from makePhoneSpan receive
							// taps. The number is set first and the icon is appended after it.
							tv.setMovementMethod(LinkMovementMethod.getInstance());
							tv.setText(bean.getLandline());
							tv.append(makePhoneSpan(bean.getLandline()));
						} else {
							llContactNumber.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(bean.getPhone())) {
							llPhoneNumber.setVisibility(View.VISIBLE);
							TextView tv = (TextView) helper.getView(R.id.tv_phone_number);
							tv.setMovementMethod(LinkMovementMethod.getInstance());
							tv.setText(bean.getPhone());
							tv.append(makePhoneSpan(bean.getPhone()));
						} else {
							llPhoneNumber.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(bean.getFax())) {
							llFaxNumber.setVisibility(View.VISIBLE);
							helper.setText(R.id.tv_fax_number, bean.getFax());
						} else {
							llFaxNumber.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(bean.getEmail())) {
							llEmail.setVisibility(View.VISIBLE);
							helper.setText(R.id.tv_email, bean.getEmail());
						} else {
							llEmail.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(bean.getAddress())) {
							llContactAddress.setVisibility(View.VISIBLE);
							helper.setText(R.id.tv_contact_address, bean.getAddress());
						} else {
							llContactAddress.setVisibility(View.GONE);
						}
						if (!TextUtils.isEmpty(bean.getRemark())) {
							llRemarks.setVisibility(View.VISIBLE);
							// The prefix 备注信息： is five characters long, so the grey span [0,5)
							// covers exactly the label and leaves the remark in the default
							// colour.
							SpannableString text = new SpannableString("备注信息：" + bean.getRemark());
							text.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 5,
									Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							helper.setText(R.id.tv_remarks_info, text);
						} else {
							llRemarks.setVisibility(View.GONE);
						}
					}
				}
			};
			// Nested scrolling is turned off so the list scrolls with its parent, and
			// focusableInTouchMode false keeps the list from taking focus on touch.
			rvContact.setNestedScrollingEnabled(false);
			rvContact.setFocusableInTouchMode(false);
			rvContact.setLayoutManager(new LinearLayoutManager(context));
			rvContact.setAdapter(adapter);
			// A VIP who cannot see the data gets the text saying today's visits are used up. Other
			// users see the tip with its layout text.
			if (!"true".equals(detail.getCanSee())) {
				tvNoPermissionTip.setVisibility(View.VISIBLE);
				if (isVip()) {
					tvNoPermissionTip.setText("今日访问次数已用完，请明日再来");
				}
			} else {
				tvNoPermissionTip.setVisibility(View.GONE);
			}
		} else {
			// Index 0 holds the '*', which the span [0,1) colours red.
			SpannableString text = new SpannableString("* 暂无可公开的联系信息");
			text.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, 1,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			tvNoFollowUpInfo.setVisibility(View.VISIBLE);
			tvNoFollowUpInfo.setText(text);
			vLine.setVisibility(View.VISIBLE);
			tvNoPermissionTip.setVisibility(View.GONE);
		}
		final List<ExclusiveProjectDetail.FunctionType> functionalUnit = detail.getFunctionalUnit();
		if (functionalUnit != null && functionalUnit.size() > 0) {
			LayoutInflater inflater = LayoutInflater.from(context);
			for (int i = 0; i < functionalUnit.size(); i++) {
				ExclusiveProjectDetail.FunctionType functionType = functionalUnit.get(i);
				// The tag is inflated with a null parent, so the WRAP_CONTENT params passed to
				// addView decide its size.
				View itemFunctionView = inflater.inflate(R.layout.item_exclusive_function, null, false);
				TextView tvName = (TextView) itemFunctionView.findViewById(R.id.tv_name);
				TextView tvInfo = (TextView) itemFunctionView.findViewById(R.id.tv_info);
				TextView tvDot = (TextView) itemFunctionView.findViewById(R.id.tv_dot);
				tvName.setText(functionType.getType());
				if (!TextUtils.isEmpty(functionType.getNote())) {
					tvInfo.setVisibility(View.VISIBLE);
					tvInfo.setText("（" + functionType.getNote() + "）");
				} else {
					tvInfo.setVisibility(View.GONE);
				}
				// The separator dot is hidden on the last tag only: with three units, dots show
				// after the first two.
				if (i == functionalUnit.size() - 1) {
					tvDot.setVisibility(View.GONE);
				}
				flowLayout.addView(itemFunctionView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		if ("true".equals(detail.getCanSee())) {
			tvUpdate.setVisibility(View.GONE);
		} else {
			tvUpdate.setVisibility(View.VISIBLE);
			// For a VIP without access the method returns before the upgrade text and the
			// member-center click listener are set.
			if (isVip()) {
				tvUpdate.setText("今日访问次数已用完，请明日再来");
				return;
			}
			tvUpdate.setText("升级白金会员，立即查看完整信息");
			tvUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IntentUtils.startActivity(context, MemberCenterActivity.class);
				}
			});
		}
	}

	/**
	 * True only for a logged-in user with user info whose level id is "40", "50", "60" or "70".
	 * Any other id, or a null id, gives false.
	 */
	public boolean isVip() {
		if (TApplication.isLogin() && TApplication.getUserInfo() != null) {
			String levelId = TApplication.getUserInfo().getLevelId();
			return ("40".equals(levelId) || "50".equals(levelId) || "60".equals(levelId) || "70".equals(levelId));
		} else {
			return false;
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first call inflates and binds. Later calls reuse rootView, detaching it from its old
		// parent first, because a view can have only one parent and adding it again would throw.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_exclusive_project_contact, container, false);
			ButterKnife.bind(this, rootView);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

}
