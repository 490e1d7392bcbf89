/*
 * Shows a category menu: it inflates fragment_type, looks up twenty-three text entries and one
 * layout, and gives them all one shared click listener. Each tap first goes through
 * TApplication.checkLogin. When that returns true, the clicked view's id picks three things: a
 * target activity, optional Bundle extras under INTENT_KEY_TYPE and INTENT_KEY_TITLE, and an
 * analytics event name sent through UMADplus. The view fields are read from rootView, which
 * createView sets. So createView must run before initData, and initData before initListeners and
 * initViews, which dereference those fields.
 */
package com.elrivo.android.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.CompanyLibActivity;
import com.elrivo.android.activity.FictitiousProjectActivity;
import com.elrivo.android.activity.IndexToolsActivity;
import com.elrivo.android.activity.MyCollectActivity;
import com.elrivo.android.activity.NoticeListFreeActivity;
import com.elrivo.android.activity.NoticeList_NewActivity;
import com.elrivo.android.activity.WinProjectActivity;
import com.elrivo.android.activity.custom.MonitorActivity;
import com.elrivo.android.activity.custom.MyCustomActivity;
import com.elrivo.android.activity.fxs.flfg.FlfgListActivity;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.widget.TitleView;
import com.umeng.analytics.dplus.UMADplus;

/**
 * Holds only view references and the attached Context; all behaviour is wiring from views to
 * screens.
 */
public class TypeFragment extends BaseFragment{

	/**
	 * Header bar: coloured in initData, then given its title and back-arrow image in initViews.
	 */
	private TitleView titleView;
	/**
	 * txt1 to txt19 match layout ids txt1 to txt19. Several pairs lead to the same screen: txt1
	 * and txt15 both open MyCustomActivity with type "10", and txt6 and txt13 both open
	 * FlfgListActivity with type 15.
	 */
	private TextView txt1;
	private TextView txt2;
	private TextView txt3;
	private TextView txt4;
	private TextView txt5;
	private TextView txt6;
	private TextView txt7;
	private TextView txt8;
	private TextView txt9;
	private TextView txt10;
	private TextView txt11;
	private TextView txt12;
	private TextView txt13;
	private TextView txt14;
	private TextView txt15;
	private TextView txt16;
	private TextView txt17;
	private TextView txt18;
	private TextView txt19;
	private TextView winLibText;
	private TextView companyLibText;
	private TextView dyText;
	private TextView zzshText;
	/**
	 * 虚拟项目nzj
	 */
	private LinearLayout nzjLayout;

	/**
	 * Stored by onAttach(Context).
	 */
	private Context context;
	@Override
	protected View createView() {
		// Inflating with a null parent means the layout_ attributes on the root of fragment_type
		// are not applied against a container. The result is kept in rootView, which initData
		// reads.
		rootView = View.inflate(getActivity(), R.layout.fragment_type, null);
		return rootView;
	}

	@Override
	protected void initData() {
		// Each lookup needs its id to exist in fragment_type; a missing id leaves the field null,
		// and the matching setOnClickListener call in initListeners would then throw a
		// NullPointerException.
		titleView = rootView.findViewById(R.id.title_view);
		txt1 = rootView.findViewById(R.id.txt1);
		txt2 = rootView.findViewById(R.id.txt2);
		txt3 = rootView.findViewById(R.id.txt3);
		txt4 = rootView.findViewById(R.id.txt4);
		txt5 = rootView.findViewById(R.id.txt5);
		txt6 = rootView.findViewById(R.id.txt6);
		txt7 = rootView.findViewById(R.id.txt7);
		txt8 = rootView.findViewById(R.id.txt8);
		txt9 = rootView.findViewById(R.id.txt9);
		txt10 = rootView.findViewById(R.id.txt10);
		txt11 = rootView.findViewById(R.id.txt11);
		txt12 = rootView.findViewById(R.id.txt12);
		txt13 = rootView.findViewById(R.id.txt13);
		txt14 = rootView.findViewById(R.id.txt14);
		txt15 = rootView.findViewById(R.id.txt15);
		txt16 = rootView.findViewById(R.id.txt16);
		txt17 = rootView.findViewById(R.id.txt17);
		txt18 = rootView.findViewById(R.id.txt18);
		txt19 = rootView.findViewById(R.id.txt19);
		winLibText = rootView.findViewById(R.id.tv_type_win_lib);
		companyLibText = rootView.findViewById(R.id.tv_type_company_lib);
		dyText = rootView.findViewById(R.id.txt_dy);
		zzshText = rootView.findViewById(R.id.txt_zzsh);
		nzjLayout = rootView.findViewById(R.id.ll_nzj);
		
		// This runs in initData, before initViews sets the title and left button, so the colours
		// apply to a TitleView that does not yet have its content.
		titleView.setBgColor(R.color.white,R.color.blue_light);
	}

	@Override
	protected void initListeners() {
		// One listener serves all twenty-four views and tells them apart by v.getId(). A new entry
		// therefore needs a field, a findViewById, a case here and a setOnClickListener call.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// check if login or not.
				if (TApplication.checkLogin(getActivity())){
					Bundle bundle;
					// A switch on resource ids needs them to be compile-time constants, which
					// holds in an application module but not in an Android library module.
					switch (v.getId()){
						case R.id.txt1:
							bundle = new Bundle();
							// INTENT_KEY_TYPE is a String here but an int in the notice-list
							// cases. The receiving activity must read it with the matching getter,
							// since Bundle.getInt on a String value returns the default 0.
							bundle.putString("INTENT_KEY_TYPE", "10");
							IntentUtils.startActivity(getActivity(), MyCustomActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_zbdz");
							break;

						case R.id.txt15:
							bundle = new Bundle();
							bundle.putString("INTENT_KEY_TYPE", "10");
							IntentUtils.startActivity(getActivity(), MyCustomActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_zbdz");
							break;

						case R.id.txt3://免费信息
							bundle = new Bundle();
							// Example: tapping txt3 sends type 5 and the title from
							// R.string.fragment_type5 to NoticeListFreeActivity and records
							// cate_mfxx; txt7 opens the same activity with type 9.
							bundle.putInt("INTENT_KEY_TYPE", 5);
							bundle.putString("INTENT_KEY_TITLE", getString(R.string.fragment_type5));
							IntentUtils.startActivity(getActivity(), NoticeListFreeActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_mfxx");
							break;
						case R.id.txt4://常用工具: 常用公告
							// Opens without a Bundle. txt4 and txt14 open the same screen but
							// record different events, cate_cygg and cate_cygj.
							IntentUtils.startActivity(getActivity(), IndexToolsActivity.class);
							UMADplus.track(getActivity(),"cate_cygg");
							break;

						// txt2 and txt9 both send type 52 and log cate_zbgg; they differ only in
						// the title string resource.
						case R.id.txt2:
							bundle = new Bundle();
							bundle.putInt("INTENT_KEY_TYPE", 52);
							bundle.putString("INTENT_KEY_TITLE", getString(R.string.fragment_type4));
							IntentUtils.startActivity(getActivity(), NoticeList_NewActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_zbgg");
							break;
						case R.id.txt5://用章监控
							bundle = new Bundle();
							// MonitorActivity is opened with type strings "20" (txt5, txt16), "40"
							// (txt17) or "30" (txt18).
							bundle.putString("INTENT_KEY_TYPE", "20");
							IntentUtils.startActivity(getActivity(), MonitorActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_yzjc");
							break;
						case R.id.txt6://法律法规
							bundle = new Bundle();
							bundle.putInt("INTENT_KEY_TYPE", 15);
							IntentUtils.startActivity(getActivity(), FlfgListActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_flfg");
							break;
						case R.id.txt7://免费公告
							bundle = new Bundle();
							bundle.putInt("INTENT_KEY_TYPE", 9);
							bundle.putString("INTENT_KEY_TITLE", getString(R.string.fragment_type9));
							IntentUtils.startActivity(getActivity(), NoticeListFreeActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_mfgg");
							break;
						case R.id.txt8:
							bundle = new Bundle();
							// Notice-list type codes used across these cases are 51, 52, 101, 102,
							// 103, 104 and 105, each paired with its own title and event name. For
							// example, txt8 sends 102 with R.string.fragment_type10 and records
							// cate_zbyg.
							bundle.putInt("INTENT_KEY_TYPE", 102);
							bundle.putString("INTENT_KEY_TITLE", getString(R.string.fragment_type10));
							IntentUtils.startActivity(getActivity(), NoticeList_NewActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_zbyg");
							break;
						case R.id.txt9://中标公告
							bundle = new Bundle();
							bundle.putInt("INTENT_KEY_TYPE", 52);
							bundle.putString("INTENT_KEY_TITLE", getString(R.string.fragment_type11));
							IntentUtils.startActivity(getActivity(), NoticeList_NewActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_zbgg");
							break;
						case R.id.txt10:
							bundle = new Bundle();
							bundle.putInt("INTENT_KEY_TYPE", 51);
							bundle.putString("INTENT_KEY_TITLE", getString(R.string.fragment_type12));
							IntentUtils.startActivity(getActivity(), NoticeList_NewActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_ggbg");
							break;
						case R.id.txt11://招标信息
							bundle = new Bundle();
							bundle.putInt("INTENT_KEY_TYPE", 101);
							bundle.putString("INTENT_KEY_TITLE", getString(R.string.fragment_type13));
							IntentUtils.startActivity(getActivity(), NoticeList_NewActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_zbxx");
							break;
						case R.id.txt12://招标文件
							bundle = new Bundle();
							bundle.putInt("INTENT_KEY_TYPE", 104);
							bundle.putString("INTENT_KEY_TITLE", getString(R.string.fragment_type14));
							IntentUtils.startActivity(getActivity(), NoticeList_NewActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_zbwj");
							break;
						case R.id.txt13:
							bundle = new Bundle();
							bundle.putInt("INTENT_KEY_TYPE", 15);
							IntentUtils.startActivity(getActivity(), FlfgListActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_flfg");
							break;
						case R.id.txt14://常用工具
							IntentUtils.startActivity(getActivity(), IndexToolsActivity.class);
							UMADplus.track(getActivity(),"cate_cygj");
							break;
						case R.id.txt16:
							bundle = new Bundle();
							bundle.putString("INTENT_KEY_TYPE", "20");
							IntentUtils.startActivity(getActivity(), MonitorActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_yzjc");
							break;
						case R.id.txt17://待搜检查
							bundle = new Bundle();
							bundle.putString("INTENT_KEY_TYPE", "40");
							IntentUtils.startActivity(getActivity(), MonitorActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_dsjc");
							break;
						case R.id.txt18://单菱检查
							bundle = new Bundle();
							bundle.putString("INTENT_KEY_TYPE", "30");
							IntentUtils.startActivity(getActivity(), MonitorActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_dljc");
							break;
						case R.id.txt19://我的收藏
							IntentUtils.startActivity(getActivity(), MyCollectActivity.class);
							UMADplus.track(getActivity(),"cate_wdsc");
							break;
						case R.id.tv_type_win_lib:
							IntentUtils.startActivity(getActivity(), WinProjectActivity.class);
							UMADplus.track(getActivity(),"cate_zbsjk");
							break;
						case R.id.tv_type_company_lib:
							IntentUtils.startActivity(getActivity(), CompanyLibActivity.class);
							UMADplus.track(getActivity(),"cate_qysjk");
							break;
						case R.id.txt_dy:
							bundle = new Bundle();
							bundle.putInt("INTENT_KEY_TYPE", 103);
							// The title is a literal here rather than a string resource, unlike
							// the other notice-list cases.
							bundle.putString("INTENT_KEY_TITLE", "招标答疑");
							IntentUtils.startActivity(getActivity(), NoticeList_NewActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_zbdy");
							break;
						case R.id.txt_zzsh:
							bundle = new Bundle();
							bundle.putInt("INTENT_KEY_TYPE", 105);
							bundle.putString("INTENT_KEY_TITLE", "资审结果");
							IntentUtils.startActivity(getActivity(), NoticeList_NewActivity.class, bundle);
							UMADplus.track(getActivity(),"cate_shjg");
							break;
						// This last case has no break; nothing follows it, so control leaves the
						// switch either way.
						case R.id.ll_nzj:
							IntentUtils.startActivity(getActivity(), FictitiousProjectActivity.class);
							UMADplus.track(getActivity(),"cate_nzj");
					}
				}
			}

		};
		txt1.setOnClickListener(onClickListener);
		txt2.setOnClickListener(onClickListener);
		txt3.setOnClickListener(onClickListener);
		txt4.setOnClickListener(onClickListener);
		txt5.setOnClickListener(onClickListener);
		txt6.setOnClickListener(onClickListener);
		txt7.setOnClickListener(onClickListener);
		txt8.setOnClickListener(onClickListener);
		txt9.setOnClickListener(onClickListener);
		txt10.setOnClickListener(onClickListener);
		txt11.setOnClickListener(onClickListener);
		txt12.setOnClickListener(onClickListener);
		txt13.setOnClickListener(onClickListener);
		txt14.setOnClickListener(onClickListener);
		txt15.setOnClickListener(onClickListener);
		txt16.setOnClickListener(onClickListener);
		txt17.setOnClickListener(onClickListener);
		txt18.setOnClickListener(onClickListener);
		txt19.setOnClickListener(onClickListener);
		winLibText.setOnClickListener(onClickListener);
		companyLibText.setOnClickListener(onClickListener);
		dyText.setOnClickListener(onClickListener);
		zzshText.setOnClickListener(onClickListener);
		nzjLayout.setOnClickListener(onClickListener);
	}

	@Override
	protected void initViews() {
		// Sets the header text and the left button image; no click handling for that button is set
		// in this class.
		titleView.setTitle(R.string.fragment_type);
		titleView.setLeftBtnImg(R.drawable.nav_arrow_blue);
	}

	/**
	 * Empty: this screen creates no presenter.
	 */
	@Override
	public void initPresenter() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}
}
