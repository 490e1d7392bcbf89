/*
 * Shows article templates page by page from NoticeApi.getNewsList and returns the first checked
 * one to the caller as "datas" with RESULT_OK. newsList is shared by the adapter and by the load
 * callback: a load for page 1 replaces its contents, and a load for any other page appends to
 * them. Pull-up asks for the next page of 10 items. Pull-down reloads everything already shown as
 * a single page-1 request. A static reference to the activity is set in getLayoutId and cleared in
 * onDestroy.
 */
package com.elrivo.android.activity.fxs.share;

import android.content.Intent;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.adapter.NewsAdapter;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.bean.NewsListBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;
import com.elrivo.android.widget.pullview.PullToRefreshBase;
import com.elrivo.android.widget.pullview.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 选择内容
 */
public class SelectWzmbActivity extends BaseActivity {

	/**
	 * Set when the layout id is requested and returned by getInstance and getActivity.
	 */
	private static SelectWzmbActivity instance;

	private TitleView titleView;
	private PullToRefreshListView listView;
	private NewsAdapter adapter;
	protected ArrayList<NewsListBean> newsList = new ArrayList<NewsListBean>();
	/**
	 * Number of the last page requested; it starts at 1 and only pull-up raises it.
	 */
	protected int pageIndex = 1;

	@Override
	protected int getLayoutId() {
		instance = this;
		return R.layout.activity_wzmb_list;
	}

	protected void loadNews(final int page, final int pageSize) {
		TaskExecutor.execute(new TaskCallback(SelectWzmbActivity.this,
				getString(R.string.process_handle_wait), true) {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(ResponseBean responseBean) {
				// Stops the refresh indicator on both outcomes so the list can be pulled again.
				listView.onRefreshComplete();
				try {
					ArrayList<NewsListBean> news = (ArrayList<NewsListBean>) responseBean
							.getObject();
					// Page 1 means a full reload. After two pull-ups pageIndex is 3, so pull-down
					// asks for page 1 with size 30, then clears the list and refills it with those
					// items.
					if (page == 1) {
						ToastUtils
								.show(SelectWzmbActivity.this, responseBean.getInfo());
						newsList.clear();
					}
					newsList.addAll(news);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(ResponseBean responseBean) {
				listView.onRefreshComplete();
				ToastUtils.show(SelectWzmbActivity.this, responseBean.getInfo());
			}

			@Override
			public ResponseBean doInBackground() {
				// Page and size are sent as strings.
				return NoticeApi.getNewsList(SelectWzmbActivity.this,
						page + "", pageSize + "");
			}
		});
	}

	@Override
	protected void initViews() {
		titleView = (TitleView) findViewById(R.id.title_view);
		listView = (PullToRefreshListView) findViewById(R.id.lv_base);
	}

	@Override
	protected void loadData() {
		titleView.setTitle("文章模版");

		adapter = new NewsAdapter(this, newsList);
		listView.getRefreshableView().setAdapter(adapter);
		loadNews(pageIndex, 10);
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void bindEvents() {
		titleView.setLeftBtnImg();

		titleView.setRightBtnTxt(getString(R.string.sure1),
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Scans in order and stops at the first checked item, so only one template
						// is returned even if several are checked.
						int index = -1;
						for (int i = 0; i < newsList.size(); i++) {
							if (newsList.get(i).isCheck()) {
								index = i;
								break;
							}
						}
						if (index == -1) {
							ToastUtils.show(SelectWzmbActivity.this, "请选择文章模板！");
							return;
						}
						Intent intent = new Intent();
						intent.putExtra("datas", newsList.get(index));
						setResult(RESULT_OK, intent);
						IntentUtils.finishActivity(SelectWzmbActivity.this);
					}
				});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onPullToDownRefresh() {
				// Covers every page loaded so far in one request, so the list keeps its length
				// after refresh.
				int num = pageIndex * 10;
				loadNews(1, num);
			}

			@Override
			public void onPullToUpRefresh() {
				// pageIndex goes up before the request is made.
				pageIndex++;
				loadNews(pageIndex, 10);
			}
		});

	}

	public SelectWzmbActivity getInstance() {
		return instance;
	}

	@Override
	public BaseActivity getActivity() {
		return getInstance();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points at this activity, so an instance
		// created later keeps its own reference.
		if (instance == this) {
			instance = null;
		}
	}

}
