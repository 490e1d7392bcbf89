/*
 * Runs a paged keyword search and shows the returned ZcrySearchListBean items in a RecyclerView
 * with pull-to-refresh and load-more. initData fills the hint texts, builds the adapter over the
 * shared results list, shows the loading panel and requests page 1. requestData fetches a page on
 * a background task, and its callbacks merge the page into results and pick which of the list,
 * empty, loading or fail panels is visible. pageIndex holds the next page to request and is reset
 * by pull-to-refresh. Tapping an item records it in the per-user opened-items store and opens
 * ZcryDetailActivity.
 */
package com.elrivo.android.fragment.qggcs;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.fxs.qggcs.ZcryDetailActivity;
import com.elrivo.android.activity.fxs.qggcs.ZcrySearchResultActivity;
import com.elrivo.android.api.ApiClient;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.ZcrySearchListBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.fragment.BaseFragment;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.view.DialogGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {

	private RecyclerView recyclerView;
	private SwipeRefreshLayout refreshLayout;
	private com.chad.library.adapter.base.BaseQuickAdapter<ZcrySearchListBean, com.chad.library.adapter.base.BaseViewHolder> resultAdapter;
	public RadioGroup radioGroup;
	public RadioButton leftButton;
	public RadioButton rightButton;

	private Context appContext;
	protected LinearLayout emptyLayout;
	protected TextView emptyTips;
	protected LinearLayout loadingLayout;
	protected ImageView loadingImage;
	protected TextView loadingTips;
	protected AnimationDrawable loadingAnimation;
	protected LinearLayout failLayout;
	protected TextView failTips;
	/**
	 * Backing list of resultAdapter, created in initAdapter and afterwards only cleared and filled
	 * in place, so the adapter keeps seeing its contents.
	 */
	private List<ZcrySearchListBean> results;
	protected String hintText = "如有使用疑问，可咨询客服热线：400-000-0000";
	/**
	 * Starts the loading animation whenever loadingImage is about to draw, and returns true so
	 * that the draw goes ahead.
	 */
	ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
		@Override
		public boolean onPreDraw() {
			loadingAnimation.start();
			return true;
		}
	};
	// 搜索内容
	private String keyword;

	/**
	 * Hides the swipe layout, and with it the list, while results is empty.
	 */
	private void updateRefreshVisibility() {
		refreshLayout.setVisibility(results.size() > 0 ? View.VISIBLE
				: View.GONE);
	}

	@Override
	protected View createView() {
		rootView = View
				.inflate(getActivity(), R.layout.fragment_search_result, null);
		return rootView;
	}

	/**
	 * index is 1-based. Index 1 replaces the results and higher indexes append to them. The
	 * keyword is read from the activity for index 1 only, and higher indexes reuse it.
	 */
	public void requestData(final int index, final int size) {
		// The keyword is read from the activity's search field inside the background task. When
		// the fragment has no activity, the task returns null without calling the API. The page
		// number and size are sent as strings.
		TaskExecutor
				.execute(new TaskCallback(
						getActivity(), "", true) {
					@Override
					public ResponseBean doInBackground() {
						ZcrySearchResultActivity mActivity = (ZcrySearchResultActivity) SearchResultFragment.this
								.getActivity();
						if (mActivity == null)
							return null;
						if (index == 1)
							keyword = mActivity.searchEdit.getText().toString();
						return ApiClient.searchZcry(appContext, keyword, index + "",
								size + "");
					}

					@Override
					public void onSuccess(ResponseBean response) {
						refreshLayout.setRefreshing(false);
						resultAdapter.loadMoreComplete();
						ArrayList<ZcrySearchListBean> data = (ArrayList<ZcrySearchListBean>) response
								.getObject();
						// Page 1 clears results before adding, so a refresh replaces the list,
						// while later pages append to it.
						if (index == 1)
							results.clear();
						results.addAll(data);
						resultAdapter.notifyDataSetChanged();
						updateRefreshVisibility();
						if (results.size() > 0)
							initialize();
						else
							showEmpty();

						// A later page shorter than 10 items ends load-more: for example, page 3
						// returning 4 items calls loadMoreEnd. pageIndex then grows by one per
						// success, so the first load of page 1 leaves it at 2 and the next
						// load-more asks for page 2.
						if (index > 1 && data.size() < 10)
							resultAdapter.loadMoreEnd();
						// 每次加载成功后页码加1
						pageIndex += 1;
					}

					@Override
					public void onFailure(ResponseBean response) {
						refreshLayout.setRefreshing(false);
						resultAdapter.loadMoreComplete();
						// Results already on screen stay after a failure, and the fail panel
						// appears only when nothing has loaded. The server's info text is toasted
						// either way.
						if (results == null || results.size() <= 0)
							showFail();
						else
							initialize();
						updateRefreshVisibility();
						ToastUtils.show(SearchResultFragment.this.getActivity(),
								response.getInfo());
					}
				});
	}

	public void initialize() {
		refreshLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.GONE);
	}

	/**
	 * Unlike the other panel methods, this leaves the visibility of refreshLayout unchanged.
	 */
	public void showLoading() {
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

	public void showFail() {
		refreshLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads recyclerView and appContext, so it must run after initViews, which sets appContext
	 * last.
	 */
	public void initAdapter() {
		results = new ArrayList<>();
		recyclerView.setLayoutManager(new LinearLayoutManager(appContext));
		resultAdapter = new com.chad.library.adapter.base.BaseQuickAdapter<ZcrySearchListBean, com.chad.library.adapter.base.BaseViewHolder>(
				R.layout.item_qggcs_search_result_listview, results) {
			@Override
			protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, ZcrySearchListBean item) {
				TextView title = (TextView) helper.getView(R.id.txt_name);
				TextView content = (TextView) helper.getView(R.id.txt_content);
				// Each occurrence of the keyword in the name is wrapped in red HTML and rendered
				// with Html.fromHtml, and an empty keyword shows the plain name. String.replace
				// matches case exactly, so only exact-case matches are colored.
				title.setText(StringUtils.isEmpty(keyword) ? item.getName() : Html
						.fromHtml(item.getName().replace(keyword,
								StringUtils.toColorHtml(keyword, "#FF444B"))));
				content.setText(item.getCompany());
				// f 为适配器自身的 Context
				title.setPadding(ScreenUtils.dp2px(mContext, 15.0F),
						ScreenUtils.dp2px(mContext, 15.0F),
						ScreenUtils.dp2px(mContext, 15.0F),
						ScreenUtils.dp2px(mContext, 7.0F));
				content.setVisibility(View.VISIBLE);
			}
		};
		resultAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// Load-more asks for the current pageIndex with a page size of 10, the same size
				// that refresh and the first load use.
				SearchResultFragment.this.requestData(pageIndex, 10);
			}
		}, recyclerView);
		resultAdapter.disableLoadMoreIfNotFullPage(recyclerView);
		resultAdapter.setEnableLoadMore(true);
		resultAdapter.setOnItemClickListener(this);
		recyclerView.setAdapter(resultAdapter);
	}

	@Override
	protected void initViews() {
		radioGroup = (RadioGroup) rootView
				.findViewById(R.id.radiogroup_result);
		leftButton = (RadioButton) rootView.findViewById(R.id.radio_btn_left);
		rightButton = (RadioButton) rootView.findViewById(R.id.radio_btn_right);
		rootView.findViewById(R.id.view_line).setVisibility(View.GONE);
		radioGroup.setVisibility(View.GONE);
		emptyLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_empty_parent);
		emptyTips = (TextView) rootView.findViewById(R.id.tv_empty_tips2);
		loadingLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_loading_parent);
		loadingImage = (ImageView) rootView.findViewById(R.id.iv_loading);
		loadingTips = (TextView) rootView.findViewById(R.id.tv_loading_tips1);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingImage.getViewTreeObserver().addOnPreDrawListener(
				preDrawListener);
		failLayout = (LinearLayout) rootView.findViewById(R.id.ll_fail_parent);
		failTips = (TextView) rootView.findViewById(R.id.tv_fail_tips2);

		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rv);
		refreshLayout.setColorSchemeColors(getActivity().getResources()
				.getColor(R.color.blue_2));
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Restarting at page 1 also rereads the keyword and, on success, clears
						// results.
						pageIndex = 1;
						requestData(pageIndex, 10);
					}
				});
		appContext = getContext();
	}

	private String leftFilter = "";
	private String rightFilter = "";

	@Override
	protected void initListeners() {
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap builds a new dialog seeded with the last chosen filter. The grid
				// reports a choice through filterListener with the same number, 13 here and 14 for
				// the right button, so that the matching field is updated.
				CustomDialog dialog = new CustomDialog(getActivity());
				DialogGridView gridView = new DialogGridView(getActivity(),
						dialog, leftFilter, 13);
				gridView.setOnRefreshDataListener(filterListener);
				dialog.showBottomView(gridView, true);
				dialog.show();
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog dialog = new CustomDialog(getActivity());
				DialogGridView gridView = new DialogGridView(getActivity(),
						dialog, rightFilter, 14);
				gridView.setOnRefreshDataListener(filterListener);
				dialog.showBottomView(gridView, true);
				dialog.show();
			}
		});
	}

	@Override
	protected void initData() {
		// The hotline number inside hintText is colored through HTML, and the same Spanned is set
		// on the empty, loading and fail tips.
		Spanned htmlTips = Html.fromHtml(hintText.replace("400-000-0000",
				StringUtils.toColorHtml("400-000-0000", "#0075c1")));
		emptyTips.setText(htmlTips);
		loadingTips.setText(htmlTips);
		failTips.setText(htmlTips);
		// The adapter must exist before requestData, because its callbacks use resultAdapter and
		// results.
		initAdapter();
		showLoading();
		requestData(pageIndex, 10);
	}

	public int pageIndex = 1;

	@Override
	public void refresh() {

	}

	DialogGridView.OnRefreshDataListener filterListener = new DialogGridView.OnRefreshDataListener() {
		@Override
		public void refresh(String filter, int position) {
			// Stores the chosen filter under the number its dialog was opened with, and ignores
			// any other number.
			switch (position) {
			case 13:
				leftFilter = filter;
				break;
			case 14:
				rightFilter = filter;
				break;
			}
		}
	};

	@Override
	public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view,
			int position) {
		// Appends the tapped item to the per-user opened-items list that SearchHistoryFragment
		// reads, unless contains reports the item already present. When the stored list is empty,
		// the loop does not run and the item is added. The item is then passed as a Serializable
		// extra under INTENT_KEY_ID.
		SpUtils sp = SpUtils
				.getInstance("SPKEY_FILE_QGGCS_SEARCH_HISTORY"
						+ TApplication.getUserInfo().getUserId());
		ArrayList<Object> temp = sp.getList("SPKEY_VALUE_CONTENT");
		boolean isExist = false;
		for (int i = 0; i < temp.size(); i++) {
			if (temp.contains(results.get(position))) {
				isExist = true;
				break;
			}
		}
		if (!isExist) {
			temp.add(results.get(position));
			sp.putList("SPKEY_VALUE_CONTENT", temp);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("INTENT_KEY_ID", results.get(position));
		IntentUtils.startActivity(appContext, ZcryDetailActivity.class, bundle);
	}
}
