/*
 * Shows enterprise qualification search results for the text in the search box and opens a detail
 * screen for a tapped result. Each search, whether started by the keyboard search action, the
 * search button, pull-to-refresh or the first load, goes through loadPage. loadPage reads the box,
 * calls apiService on an IO thread and handles the reply on the main thread, filling resultList
 * through resultAdapter. The reply then picks one of the list, empty, loading, failure or
 * permission views. Typed keywords are kept per user as a search history of at most five entries,
 * and opened results are kept per user as a JSON viewing history. loadPage relies on apiService
 * from initListeners and on resultList and resultAdapter from setupRecyclerView.
 */
package com.elrivo.android.activity.fxs.qyzz;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.MemberCenterActivity;
import com.elrivo.android.api2.ApiService;
import com.elrivo.android.bean.BaseModel;
import com.elrivo.android.bean.EnterpriseQualification;
import com.elrivo.android.bean.QyzzSearchDetailBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.KeyboardUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the item click listener on resultAdapter, so taps arrive in onItemClick with
 * a position into resultList.
 */
public class QyzzSearchResultActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
	private ImageView backButton;
	protected LinearLayout emptyLayout;
	protected LinearLayout loadingLayout;
	protected LinearLayout failLayout;
	protected TextView emptyTips;
	protected TextView loadingTips;
	protected TextView failTips;
	protected ImageView loadingImage;

	/**
	 * Shared tip text for the empty, loading and failure views; loadData wraps its hotline number
	 * in colored HTML before setting it on all three.
	 */
	protected String serviceHint = "如有使用疑问，可咨询客服热线：400-000-0000";

	protected AnimationDrawable loadingAnimation;


	private SwipeRefreshLayout refreshLayout;
	private RecyclerView recyclerView;

	//搜索
	public int pageNo = 1;
	public EditText searchEdit;
	private TextView searchButton;
	/**
	 * Snapshot of the search box taken by loadPage; the adapter's convert highlights with this
	 * value, so highlighting follows the last request rather than the box's current text.
	 */
	private String keyword;
	private String historyKey = "",tempKeyword = "";
	private List<EnterpriseQualification> resultList;
	private BaseQuickAdapter<EnterpriseQualification, com.chad.library.adapter.base.BaseViewHolder> resultAdapter;
	private LinearLayout permissionLayout;
	private TextView updateTips;
	private ApiService apiService;
	private com.google.gson.Gson gson;
	private Context context;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_qggc_info_search;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.img_left);
		searchButton = (TextView) findViewById(R.id.txt_search);
		searchEdit = (EditText) findViewById(R.id.edit_search);
		searchEdit.setHint("请输入企业名称");
		searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
				// Accepts either the IME search action or an Enter key event; returning true
				// consumes it, false lets other actions pass through.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
					if (!StringUtils.isEmpty(searchEdit.getText().toString())){
						// 记录搜索历史，最多保留5条
						SpUtils spSearch = SpUtils.getInstance("SPKEY_FILE_QYZZ_SEARCH"+TApplication.getUserInfo().getUserId());
						// The stored list is copied entry by entry until one equals the new text;
						// a match sets flag and skips saving, so an existing keyword keeps its
						// place.
						ArrayList<Object> sourceStr = spSearch.getList("SPKEY_VALUE_CONTENT");
						ArrayList<Object> arrayList = new ArrayList<>();
						boolean flag = false;
						for (int i=0;i<sourceStr.size();i++){
							if (sourceStr.get(i).toString().equals(searchEdit.getText().toString())){
								flag = true;
								break;
							}
							arrayList.add(i,sourceStr.get(i).toString());
						}
						if (!flag){
							// New keywords go to the front and the list is cut to five, e.g.
							// stored [a,b,c,d,e] plus f becomes [f,a,b,c,d,e], then [f,a,b,c,d].
							arrayList.add(0,searchEdit.getText().toString());
							if (arrayList.size() > 5){
								ArrayList<Object> newArray = (ArrayList<Object>) arrayList.clone();
								arrayList.clear();
								for (int i=0;i<5;i++){
									arrayList.add(newArray.get(i));
								}
							}
							spSearch.putList("SPKEY_VALUE_CONTENT",arrayList);
						}
						// Restarts at page 1 and shows the loading view until handleResponse or
						// onError picks the next view.
						pageNo = 1;
						showLoading();
						loadPage(pageNo,10);
					}else
						ToastUtils.show(QyzzSearchResultActivity.this, "请输入企业名称！");
					return true;
				}
				return false;
			}
		});

		// 空页面
		emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_parent);
		emptyTips = (TextView) findViewById(R.id.tv_empty_tips2);
		// 加载中页面
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_parent);
		loadingImage = (ImageView) findViewById(R.id.iv_loading);
		loadingTips = (TextView) findViewById(R.id.tv_loading_tips1);
		// The iv_loading image must hold an AnimationDrawable, or this cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingImage.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
		// 加载失败页面
		failLayout = (LinearLayout) findViewById(R.id.ll_fail_parent);
		failTips = (TextView) findViewById(R.id.tv_fail_tips2);

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
		recyclerView = (RecyclerView) findViewById(R.id.rv);

		permissionLayout = (LinearLayout) findViewById(R.id.ll_company_lib_permission);
		updateTips = (TextView) findViewById(R.id.tv_company_lib_update);
		// 刷新控件颜色渐变
		refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.blue_2));
		// 下拉刷新事件
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Unlike the search paths, this skips showLoading, so the list stays in place
				// under the spinner until handleResponse or onError stops it.
				pageNo = 1;
				loadPage(pageNo,10);
			}
		});
		gson = new com.google.gson.Gson();
	}

	@Override
	protected void loadData() {
		// Must be set before setupRecyclerView, which builds its layout manager from this context.
		context = this;
		// Html.fromHtml turns the colored number markup into a styled Spanned, used by all three
		// tip views.
		Spanned tips = Html.fromHtml(serviceHint.replace("400-000-0000", StringUtils.toColorHtml("400-000-0000", "#0075c1")));
		emptyTips.setText(tips);
		loadingTips.setText(tips);
		failTips.setText(tips);

		setupRecyclerView();
		showLoading();
		// On first load this searches whatever text initListeners put in the box from the intent.
		loadPage(pageNo,10);
	}

	/**
	 * Builds the name, page and pageSize query from the current box text, runs the request on the
	 * IO scheduler and delivers the result on the main thread, where handleResponse updates
	 * resultList and the visible view.
	 */
	public void loadPage(final int page, final int pageSize){
		keyword = searchEdit.getText().toString();
		Map<String,String> params = new HashMap<>();
		params.put("name",keyword);
		params.put("page",String.valueOf(page));
		params.put("pageSize",String.valueOf(pageSize));
		apiService.searchQualification(params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel<EnterpriseQualification>>() {
			@Override
			public void onSubscribe(io.reactivex.disposables.Disposable d) {

			}

			@Override
			public void onNext(BaseModel<EnterpriseQualification> baseModel) {
				handleResponse(baseModel);
			}

			// Runs on the main thread because of the observeOn scheduler above. A "10000" status
			// with an empty data id adds nothing, so a first page with no id shows the empty view.
			// Statuses other than "10000" and "30000" stop the refresh spinner and show the
			// failure view.
			public void handleResponse(BaseModel<EnterpriseQualification> model) {
				refreshLayout.setRefreshing(false);
				if (model.status.equals("10000")){
					// Page 1 replaces earlier results, so the list is cleared before anything new
					// is added.
					if (page == 1){
						resultList.clear();
						resultAdapter.notifyDataSetChanged();
					}
					// data is a single EnterpriseQualification, so each response adds at most one
					// entry.
					if (!TextUtils.isEmpty(model.data.getId())){
						resultList.add(model.data);
						resultAdapter.notifyDataSetChanged();
					}
					// Hides the refresh layout when the list is empty, and reloadPage or showEmpty
					// then set the final view.
					updateListVisibility();
					if (resultList.size()>0)
						reloadPage();
					else
						showEmpty();
				}else if (model.status.equals("30000")){
					// showPermissionTip does not stop any other flow; the spinner was already
					// stopped above.
					showPermissionTip();
				}else{
					showFailure();
				}
			}

			@Override
			public void onComplete() {

			}

			@Override
			public void onError(Throwable e) {
				// Network or parsing errors take the same failure view as an unknown status, plus
				// a toast.
				refreshLayout.setRefreshing(false);
				showFailure();
				ToastUtils.show(QyzzSearchResultActivity.this,getResources().getString(R.string.exception_net_except));
			}
		});
	}

	private void updateListVisibility() {
		refreshLayout.setVisibility(resultList.size() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void initListeners() {
		// Prefills the box from the INTENT_KEY_STRING extra and puts the cursor at its end; with
		// no extras the box keeps its layout text.
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String value = bundle.getString("INTENT_KEY_STRING", "");
			searchEdit.setText(value);
			searchEdit.setSelection(value.length());
		}

		// loadPage calls searchQualification on this instance, so it must exist before any load
		// runs.
		apiService = new ApiService();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on both down and up so super never handles it; only the first
		// non-repeated down finishes the activity.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void bindEvents() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()){
					case R.id.img_left:
						KeyboardUtils.setSoftInputVisible(QyzzSearchResultActivity.this,false);
						finish();
						break;
					case R.id.txt_search:
						// Hides the keyboard first so the result views are not covered.
						KeyboardUtils.hideSoftInput(searchEdit,QyzzSearchResultActivity.this);
						if (!StringUtils.isEmpty(searchEdit.getText().toString())){
							// 记录搜索历史，最多保留5条
							SpUtils spSearch = SpUtils.getInstance("SPKEY_FILE_QYZZ_SEARCH"+TApplication.getUserInfo().getUserId());
							// Same five-entry, newest-first history update as the editor action
							// path, stored in the per-user file.
							ArrayList<Object> sourceStr = spSearch.getList("SPKEY_VALUE_CONTENT");
							ArrayList<Object> arrayList = new ArrayList<>();
							boolean flag = false;
							for (int i=0;i<sourceStr.size();i++){
								if (sourceStr.get(i).toString().equals(searchEdit.getText().toString())){
									flag = true;
									break;
								}
								arrayList.add(i,sourceStr.get(i).toString());
							}
							if (!flag){
								arrayList.add(0,searchEdit.getText().toString());
								if (arrayList.size() > 5){
									ArrayList<Object> newArray = (ArrayList<Object>) arrayList.clone();
									arrayList.clear();
									for (int i=0;i<5;i++){
										arrayList.add(newArray.get(i));
									}
								}
								spSearch.putList("SPKEY_VALUE_CONTENT",arrayList);
							}

							pageNo = 1;
							showLoading();
							loadPage(pageNo,10);
						}else
							ToastUtils.show(QyzzSearchResultActivity.this,"请输入企业名称！");
						break;
					case R.id.tv_company_lib_update:
						// 会员中心
						if (TApplication.checkLogin(context)) {
							IntentUtils.startActivity(context, MemberCenterActivity.class);
						}
						break;
				}
			}
		};

		backButton.setOnClickListener(listener);
		searchButton.setOnClickListener(listener);
		updateTips.setOnClickListener(listener);
	}

	/**
	 * Starts the loading frame animation on pre-draw, when the image is attached and about to
	 * draw; returning true lets the draw continue.
	 */
	ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			loadingAnimation.start();
			return true;
		}
	};

	/**
	 * Shows the result list and hides the empty, loading and failure views.
	 */
	public void reloadPage() {
		refreshLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.GONE);
	}

	public void showLoading() {
		refreshLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		failLayout.setVisibility(View.GONE);


	}

	public void showEmpty() {
		refreshLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides the four other views and shows permissionLayout; none of the other view methods here
	 * change permissionLayout's visibility.
	 */
	public void showPermissionTip(){
		refreshLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.GONE);
		permissionLayout.setVisibility(View.VISIBLE);
	}

	public void showFailure() {
		refreshLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Creates resultList and hands that same list to the adapter, so handleResponse changes it in
	 * place and only needs notifyDataSetChanged.
	 */
	public void setupRecyclerView() {
		resultList = new ArrayList<>();
		recyclerView.setLayoutManager(new LinearLayoutManager(context));
		resultAdapter = new BaseQuickAdapter<EnterpriseQualification, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_qyzz_search_result_listview, resultList) {
			@Override
			protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, final EnterpriseQualification item) {
				TextView name = holder.getView(R.id.txt_name);
				TextView represent = holder.getView(R.id.txt_content);
				TextView area = holder.getView(R.id.txt_address);
				// With a keyword, every occurrence in the name is wrapped in red HTML, e.g. name
				// "ABC" and keyword "BC" shows A plain and BC red; an empty keyword shows the raw
				// name.
				name.setText(StringUtils.isEmpty(keyword)?item.getName():Html.fromHtml(item.getName().replace(keyword,StringUtils.toColorHtml(keyword,"#FF444B"))));
				represent.setText("法定代表:"+item.getRepresentative());
				area.setText("地区: "+item.getArea());
				// Padding values are dp converted to pixels for the device: 15 on left, top and
				// right, 7 on bottom.
				name.setPadding(ScreenUtils.dp2px(mContext,15.0F),ScreenUtils.dp2px(mContext,15.0F),ScreenUtils.dp2px(mContext,15.0F),ScreenUtils.dp2px(mContext,7.0F));
				represent.setVisibility(View.VISIBLE);
				area.setVisibility(View.VISIBLE);
			}
		};
		resultAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(resultAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
		// The position indexes resultList directly because the adapter was built on that list.
		openDetail(resultList.get(position));
	}


	protected void openDetail(final EnterpriseQualification item) {
		// doInBackground fetches the detail off the main thread; onSuccess and onFailure handle
		// the ResponseBean it returns.
		TaskExecutor.execute(new TaskCallback(this, getString(R.string.process_handle_wait), true) {
			@Override
			public ResponseBean doInBackground() {
				return ApiClient.fetchQyzzDetail(QyzzSearchResultActivity.this, item.getId());
			}

			@Override
			public void onSuccess(ResponseBean resp) {
				// Only status "10000" records history and opens the detail screen; any other
				// status shows the confirmation dialog instead.
				if (resp.getStatus().equals("10000")){
					// 记入查看历史
					String str = SpUtils.getInstance(QyzzSearchResultActivity.this).get("SPKEY_FILE_QYZZ_SEARCH_HISTORY" + TApplication.getUserInfo().getUserId());
					boolean flag = false;
					List<EnterpriseQualification> strList = new ArrayList<>();
					if (!TextUtils.isEmpty(str)){
						Type type = new com.google.gson.reflect.TypeToken<List<EnterpriseQualification>>(){}.getType();
						List<EnterpriseQualification> cachedList = gson.fromJson(str,type);
						strList.addAll(cachedList);
						for (int i=0;i<cachedList.size();i++){
							// Entries are matched by id, so reopening a result already in the
							// history neither moves nor duplicates it.
							if (cachedList.get(i).getId().equals(item.getId())){
								flag = true;
								break;
							}
						}
					}
					if (!flag){
						// New views are appended to the end, and this list has no size limit.
						strList.add(item);
						SpUtils.getInstance(QyzzSearchResultActivity.this).putString("SPKEY_FILE_QYZZ_SEARCH_HISTORY"+TApplication.getUserInfo().getUserId(),gson.toJson(strList));
					}
					// resp.getObject() must be a QyzzSearchDetailBean here; it is passed to
					// QyzzDetailActivity as JSON under the "datas" key.
					QyzzSearchDetailBean detailBean = (QyzzSearchDetailBean) resp.getObject();
					Bundle bundle = new Bundle();
					bundle.putString("datas",new com.google.gson.Gson().toJson(detailBean));
					IntentUtils.startActivity(context, QyzzDetailActivity.class, bundle);
				}else{
					// Both dialog buttons only dismiss it, so the user stays on the results list.
					DialogUtils.showConfirmDialog(getActivity(),getResources().getString(R.string.access_count_remind),getResources().getString(R.string.qyzz_refer_to_msg),getString(R.string.sure),getString(R.string.cancel), new CustomDialog.ButtonClickListener() {
						@Override
						public void onAction(CustomDialog dialog, int which, Object data) {
							dialog.dismiss();
						}
					}, new CustomDialog.ButtonClickListener() {
						@Override
						public void onAction(CustomDialog dialog, int which, Object data) {
							dialog.dismiss();
						}
					});
				}
			}

			@Override
			public void onFailure(ResponseBean resp) {
				// A failed request shows the response's info text as a toast and changes no view.
				ToastUtils.show(QyzzSearchResultActivity.this, resp.getInfo());
			}
		});
	}
}
