/*
 * Shows a paged list of enterprises that match the qualification passed in the intent extra
 * "aptitude", filtered by province. onCreate takes a default province from
 * TApplication.locationBean, builds queryParams and starts the presenter. The presenter answers
 * through onDataLoaded or onLoadFailed. loadMore asks for the next page using page2. The province
 * dialog's refreshListener resets page2 and the list, then reloads. queryParams and presenter
 * exist only when the intent carried extras.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.bean.EnterpriseQuery;
import com.elrivo.android.bean.ListModel;
import com.elrivo.android.presenter.EnterpriseQueryPresenter;
import com.elrivo.android.presenter.ListDataView;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.view.DialogGridView;
import com.elrivo.android.view.DialogIndexSearchGridView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class EnterpriseQueryActivity extends RecyclerViewActivity<EnterpriseQuery>
		implements ListDataView<ListModel<EnterpriseQuery>>, BaseQuickAdapter.OnItemClickListener {

	@BindView(R.id.tv_company_lib_addr)
	TextView tvCompanyLibAddr;
	@BindView(R.id.tv_desc)
	TextView tvDesc;
	/**
	 * Request parameters name, province, page and pageSize, shared by onCreate, loadMore and
	 * refreshListener; null when the activity started without extras.
	 */
	private Map<String, String> queryParams;
	private EnterpriseQueryPresenter presenter;
	/**
	 * An empty string means no province filter, and the address label then shows "全部".
	 */
	protected String province = "";
	/**
	 * Next page to request. It starts at 1 and onDataLoaded increments it after each successful
	 * load, so after pages 1 and 2 have loaded it holds 3.
	 */
	private int page2 = 1;
	private String aptitude;
	protected DialogGridView.OnRefreshDataListener refreshListener = new DialogGridView.OnRefreshDataListener() {
		@Override
		public void refresh(String text, int pos) {
			// Any picked text containing "全部" clears the filter; any other text becomes the
			// province parameter.
			province = text.contains("全部") ? "" : text;
			// Restarting at page 1 and clearing data before the reload keeps results from the
			// previous province out of the new list.
			page2 = 1;
			queryParams.put("province", province);
			queryParams.put("page", String.valueOf(page2));
			data.clear();
			adapter.notifyDataSetChanged();
			presenter.loadData(queryParams);
			progress.setVisibility(View.VISIBLE);
			llEmptyParent.setVisibility(View.GONE);
			llFailParent.setVisibility(View.GONE);
			tvCompanyLibAddr.setText(TextUtils.isEmpty(province) ? "全部" : province);
		}
	};

	@Override
	public int getLayoutId() {
		return R.layout.item_enterprise_query;
	}

	@Override
	public void onDataLoaded(ListModel<EnterpriseQuery> listModel) {
		progress.setVisibility(View.GONE);
		llFailParent.setVisibility(View.GONE);
		llEmptyParent.setVisibility(View.GONE);
		adapter.loadMoreComplete();
		// A null model or list shows the empty view; page2 is not advanced.
		if (listModel == null || listModel.list == null) {
			llEmptyParent.setVisibility(View.VISIBLE);
		} else {
			tvDesc.setText(MessageFormat.format(getResources().getString(R.string.have_find_enterprise_tip), listModel.total));
			// A page shorter than pageSize 10 is treated as the last one. For example, 7 items
			// call loadMoreEnd, so the adapter stops asking for more pages.
			if (listModel.list.size() < 10) {
				adapter.loadMoreEnd();
			}
			page2 ++;
			data.addAll(listModel.list);
			adapter.notifyDataSetChanged();
			// data is empty here only when nothing was loaded before and this page returned zero
			// items.
			if (data.size() == 0){
				llEmptyParent.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		EnterpriseQuery enterpriseQuery = data.get(position);
		Bundle bundle = new Bundle();
		// The detail screen receives only the enterprise name, under the key "company".
		bundle.putString("company", enterpriseQuery.name);
		IntentUtils.startActivity(this, EnterpriseDetailActivity.class, bundle);
	}

	@Override
	public void convertItem(BaseViewHolder helper, EnterpriseQuery item) {
		// The rank shown is the 1-based adapter position, so the first row shows 1.
		helper.setText(R.id.tv_mark_num, String.valueOf(helper.getAdapterPosition() + 1));
		helper.setText(R.id.tv_name, item.name);
		helper.setText(R.id.tv_area, item.province);
	}


	@Override
	public void onLoadFailed(String msg) {
		progress.setVisibility(View.GONE);
		llEmptyParent.setVisibility(View.GONE);
		// Marking load-more as failed and showing the fail view leaves page2 unchanged, so a retry
		// requests the same page.
		adapter.loadMoreFail();

		llFailParent.setVisibility(View.VISIBLE);
	}


	@Override
	public void loadMore() {
		// Reuses queryParams so name and province stay as they were; only page changes.
		queryParams.put("page", String.valueOf(page2));
		presenter.loadData(queryParams);
	}


	@OnClick({R.id.img_left, R.id.tv_company_lib_addr})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_left:
				finish();
				break;
			case R.id.tv_company_lib_addr:
				CustomDialog dialog = new CustomDialog(this);
				// The dialog opens with the current province so it can show the active choice.
				DialogIndexSearchGridView gridView = new DialogIndexSearchGridView(this, dialog, province, 5);
				gridView.setOnRefreshDataListener(refreshListener);
				dialog.showBottomView(gridView, true);
				dialog.show();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_query);
		ButterKnife.bind(this);
		tvTitle.setText(R.string.accord_with_aptitude_enterprise);

		// Strip the city or province suffix from the located province name
		if (TApplication.locationBean != null) {
			// Only one suffix is removed: a name containing 市 loses every 市, and otherwise every 省
			// is removed.
			this.province = TApplication.locationBean.getProvinceName().contains("市") ? TApplication.locationBean.getProvinceName().replace("市", "") : TApplication.locationBean.getProvinceName().replace("省", "");
		}
		tvCompanyLibAddr.setText(TextUtils.isEmpty(province) ? "全部" : province);

		initRecyclerView();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			aptitude = bundle.getString("aptitude");
			// Parameters and presenter are created only when extras exist. Without extras no
			// request is sent and only the empty view is shown.
			queryParams = new HashMap<>();
			queryParams.put("name", aptitude);
			queryParams.put("province", province);
			queryParams.put("page", String.valueOf(page2));
			queryParams.put("pageSize", String.valueOf(10));

			presenter = new EnterpriseQueryPresenter();
			presenter.init();
			// The view is attached before loadData so the presenter has somewhere to deliver its
			// result.
			presenter.attachView(this);

			presenter.loadData(queryParams);

			progress.setVisibility(View.VISIBLE);
		} else {
			llEmptyParent.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// presenter stays null when the activity started without extras, so it is detached only if
		// it was created.
		if (presenter != null) {
			presenter.detachView();
		}
	}
}
