/*
 * Shows one notice's details. initListeners reads the intent extras and loads the saved list of
 * downloaded notices. If the app is offline and a saved copy exists, it renders that copy;
 * otherwise it fetches the notice through loadNoticeFromServer. Both paths end in fillDetail,
 * which fills the header views and loads the HTML body into the WebView. The toolbar listener runs
 * CollectApi tasks to add or remove collect and download marks; on success they update the icons,
 * the current notice and the shared downloadedNotices list, which onDestroy writes back to
 * preferences.
 */
package com.elrivo.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.bean.ShareBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.ShareHelper;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.utils.dialog.DialogUtils;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.SpUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.widget.CustomWebView4ScrollView;

import java.util.ArrayList;

public class NoticeDetailActivity extends BaseActivity {

	/**
	 * Static reference set in initViews, so it holds the most recent instance whose views were
	 * bound; reloadPage and getActivity return it.
	 */
	private static NoticeDetailActivity instance;
	private CustomWebView4ScrollView contentWebView;

	private View permissionView;
	protected String projectId;
	protected String type;
	/**
	 * When true, the alternate detail API is used, toolbar visibility follows different rules, and
	 * both the recharge dialog and the reload after the welfare page are skipped.
	 */
	protected boolean boolFlag;

	/**
	 * Read from preferences in initListeners only when the intent has extras; entries are cast to
	 * NoticeDetailBean and matched by projectId, and onDestroy writes the list back.
	 */
	ArrayList<Object> downloadedNotices;
	private NoticeDetailBean notice; // 当前信息
	private ImageView backImage; // 返回
	private ImageView downloadImage; // 下载
	private ImageView collectImage; // 收藏
	private ImageView shareImage; // 分享
	private TextView titleText; // 标题
	private TextView dateText;
	private TextView typeKeyText; // 类型
	private TextView typeText; // 类型
	private TextView addressText; // 地址
	private TextView industryText; // 行业
	private TextView stopDateText; // 投标截止日期
	private TextView agencyText; // 代理公司
	private TextView tendereeText; // 招标公司
	private TextView priceText; // 标价

	private LinearLayout errorLayout;
	private TextView errorText;

	private View topView;
	private View addressView;
	private View rightView;
	private View priceView;
	private View dateView;
	private ScrollView scrollView;
	/**
	 * customMode "1" turns on highlighting; keyword may hold several words separated by commas.
	 */
	String customMode;
	String keyword;
	private ImageView newWelfareImage; // 新功能福利区
	private ImageView bannerImage; // 广告条
	/**
	 * Set when the saved list holds this projectId; it chooses offline rendering and blocks the
	 * reload in onActivityResult.
	 */
	private boolean downloaded = false;

	/**
	 * 对文本进行关键字高亮
	 * 
	 * @param content
	 * @return
	 */
	private String highlightKeywords(String content) {
		// Example: customMode "1" and keyword "road,bridge" split into "road" and "bridge", and
		// each is coloured in turn on the result of the previous pass; a keyword with no comma is
		// coloured as one word.
		if ("1".equals(customMode) && !TextUtils.isEmpty(keyword)) {
			if (keyword.contains(",")) {
				String[] keywords = keyword.split(",");
				for (int i = 0; i < keywords.length; i++) {
					content = colorKeyword(content, keywords[i]);
				}
			} else {
				content = colorKeyword(content, keyword);
			}
		}
		return content;
	}

	private String colorKeyword(String content, String word) {
		// The content is HTML, so the keyword is HTML-encoded first; for example "A&B" is searched
		// as "A&amp;B", the form it takes in the markup. Replacement is a plain, case-sensitive
		// substring match and also hits text inside tags.
		String encoded = TextUtils.htmlEncode(word);
		return content.replace(encoded,
				StringUtils.toColorHtml(encoded, "#FF444B"));
	}

	// 展示充值提示弹窗
	private void showRechargeDialog() {
		// The confirm button dismisses the dialog and opens MembersHomeActivity with a page
		// address and a title in the bundle; the cancel button only dismisses.
		DialogUtils.showConfirmDialog(
				NoticeDetailActivity.this,
				getString(R.string.prompt),
				"您的会员已过期，信息部分内容无法查看，请充值！",
				"会员充值",
				"取消",
				new CustomDialog.ButtonClickListener() {

					@Override
					public void onAction(CustomDialog dialog, int which,
							Object extraData) {
						dialog.dismiss();
						Bundle bundle = new Bundle();
						bundle.putString("INTENT_KEY_STRING",
								"http://www.tender-portal.example/client/html/apphtml/business.html");
						bundle.putString("INTENT_KEY_TITLE", "会员等级");
						IntentUtils.startActivity(NoticeDetailActivity.this,
								MembersHomeActivity.class, bundle);
					}
				}, new CustomDialog.ButtonClickListener() {

					@Override
					public void onAction(CustomDialog dialog, int which,
							Object extraData) {
						dialog.dismiss();
					}
				});
	}

	/**
	 * Needs notice to be non-null; it is called after a server load succeeds or with a saved copy
	 * found in initListeners.
	 */
	private void fillDetail() {
		// Records a view on every fill; reportViewed does nothing when no user is logged in.
		reportViewed(notice.getTitle(), 1);
		// An empty type fills the full header; "FLFG" hides the top view and relabels the type row
		// as the source, showing the tenderee there. Any other type leaves the header text
		// unchanged.
		if (StringUtils.isEmpty(type)) {
            topView.setVisibility(View.VISIBLE);
			typeKeyText.setText("类型");
			titleText.setText(notice.getTitle());
			dateText.setText(notice.getPublishTime());
			typeText.setText(notice.getInfoType());
			addressText.setText(notice.getTendereeAddr());
			industryText.setText(notice.getIndustry());
			stopDateText.setText(notice.getRegistEndDate());
			agencyText.setText(notice.getAgency());
			tendereeText.setText(notice.getTenderee());
			priceText.setText(notice.getTendereePrice());
		} else if (type.equals("FLFG")) {

			topView.setVisibility(View.GONE);
			titleText.setText(notice.getTitle());
			dateText.setText(notice.getPublishTime());
			typeKeyText.setText("来源");
			typeText.setText(notice.getTenderee());
		}

		// Example: on a 1080-pixel-wide screen where dp2px gives 60 for 20dp, the WebView width
		// becomes 1020 pixels.
		contentWebView.getLayoutParams().width = ScreenUtils.getScreenWidth(this)
				- ScreenUtils.dp2px(this, 20);
		WebSettings webSettings = contentWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		contentWebView.setBackgroundColor(0); // 0就是透明,默认为白色
		String data = highlightKeywords(notice.getContentHtml());
		// The keyword highlighting has already been applied to the HTML, so the marked-up text is
		// what the WebView loads; loadDataWithBaseURL keeps characters such as '#' as part of the
		// markup.
		contentWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
		// The client is set after the load is queued, so it still receives onPageFinished for this
		// load; every link the page tries to open is handed to an external viewer and the WebView
		// never navigates away.
		contentWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 页面加载完成后重新测量WebView
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				contentWebView.measure(w, h);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				return true;
			}
		});

		// 收藏图标变换
		collectImage
				.setImageResource(notice.getIsCollect().equals("01") ? R.drawable.list_like_h_icon
						: R.drawable.list_like_icon);
		// The content stays hidden from initListeners until a notice is filled, so a failed load
		// leaves it GONE. The collect icon above shows the filled state only for "01", and
		// getIsCollect must be non-null.
		contentWebView.setVisibility(View.VISIBLE);
		permissionView.setVisibility(View.GONE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_notice_detail;
	}

	/**
	 * action 1 cancels the collect mark and action 2 deletes the download; any other value makes
	 * doInBackground return null.
	 */
	protected void cancelCollectOrDownload(int action) {
		TaskExecutor.execute(new TaskCallback(this,
				getString(R.string.process_handle_wait), true) {

			@Override
			public ResponseBean doInBackground() {
				if (action == 1) {
					return CollectApi.cancelCollect(NoticeDetailActivity.this, projectId);
				} else if (action == 2) {
					return CollectApi.cancelAttachmentCollect(NoticeDetailActivity.this, projectId);
				}
				return null;
			}

			@Override
			public void onSuccess(ResponseBean response) {
				// Cancelling a collect also sets "02" on the matching saved entry, so the offline
				// copy agrees with the server.
				if (action == 1) {
					collectImage.setImageResource(R.drawable.list_like_icon);
					notice.setIsCollect("02");
					ToastUtils.show(NoticeDetailActivity.this, "取消收藏成功");
					for (int i = 0; i < downloadedNotices.size(); i++) {
						if (((NoticeDetailBean) downloadedNotices.get(i))
								.getProjectId().equals(projectId)) {
							((NoticeDetailBean) downloadedNotices.get(i))
									.setIsCollect("02");
							break;
						}
					}
				} else {
					// Any action other than 1 is handled as a download deletion here.
					downloadImage
							.setImageResource(R.drawable.list_undownload_icon);
					notice.setIsDown("02");
					for (int i = 0; i < downloadedNotices.size(); i++) {
						if (((NoticeDetailBean) downloadedNotices.get(i))
								.getProjectId().equals(projectId)) {
							// Breaking right after the remove avoids reading shifted indexes; only
							// the first entry with this projectId is removed.
							downloadedNotices.remove(i);
							break;
						}
					}
					TApplication.noticeDownloads = downloadedNotices;
					ToastUtils.show(NoticeDetailActivity.this, "删除下载成功");
				}

			}

			@Override
			public void onFailure(ResponseBean response) {
				ToastUtils.show(NoticeDetailActivity.this, response.getInfo());
			}
		});
	}

	/**
	 * Kept in a field so the key listener below can cancel the same task it was attached to.
	 */
	TaskCallback loadTask;

	protected void loadNoticeFromServer(final String noticeId) {

		TaskExecutor.execute(loadTask = new TaskCallback(this,
				getString(R.string.process_handle_wait), false) {

			@Override
			public ResponseBean doInBackground() {
				// boolFlag selects the alternate detail endpoint; both calls take the same id.
				if (boolFlag) {
					return NoticeApi.getAlternateNoticeDetail(NoticeDetailActivity.this, noticeId);
				}
				return NoticeApi.getNoticeDetail(NoticeDetailActivity.this, noticeId);
			}

			@Override
			public void onSuccess(ResponseBean response) {
				// The response object is taken as the notice before fillDetail reads it, so the
				// order of these steps matters.
				notice = (NoticeDetailBean) response.getObject();
				ToastUtils.show(NoticeDetailActivity.this, response.getInfo());
				scrollView.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
				fillDetail();
				// Scrolls back to the top because the previous notice's position may remain after
				// a reload.
				scrollView.scrollTo(0, 0);
			}

			@Override
			public void onFailure(ResponseBean response) {
				ToastUtils.show(NoticeDetailActivity.this, response.getInfo());
				scrollView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
			}
		});

		// The listener is attached after execute has started the task. A first back key-down
		// cancels the load and closes the screen. It returns false, so the event is not consumed.
		loadTask.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					loadTask.cancel();
					finish();
				}
				return false;
			}
		});

	}

	/**
	 * name is the notice title; a download also sends the notice's attachment URL.
	 */
	protected void saveCollectOrDownload(final String name, final int action) {

		TaskExecutor.execute(new TaskCallback(this,
				getString(R.string.process_handle_wait), true) {

			@Override
			public ResponseBean doInBackground() {
				if (action == 1) { // 收藏
					return CollectApi.addCollect(NoticeDetailActivity.this, projectId,
							name);
				} else if (action == 2) { // 下载

					return CollectApi.collectAttachment(NoticeDetailActivity.this, projectId,
							name, notice.getAttachmentUrl());
				}

				return null;
			}

			@Override
			public void onSuccess(ResponseBean response) {
				if (action == 2) { // 下载
					ToastUtils.show(NoticeDetailActivity.this, "下载成功，请前往个人中心查看");
					notice.setIsDown("01");
					downloadImage
							.setImageResource(R.drawable.bottom_download_icon);
					// The projectId is set before the notice is added so later lookups on the
					// saved list find it. The saved entry is the same object as notice, so later
					// changes to notice also show in it.
					notice.setProjectId(projectId);
					downloadedNotices.add(notice);
					TApplication.noticeDownloads = downloadedNotices;

				} else { // 收藏
					// A new collect mark is copied onto the matching saved entry as "01",
					// mirroring the cancel path.
					for (int i = 0; i < downloadedNotices.size(); i++) {
						if (((NoticeDetailBean) downloadedNotices.get(i))
								.getProjectId().equals(projectId)) {
							((NoticeDetailBean) downloadedNotices.get(i))
									.setIsCollect("01");
							break;
						}
					}
					collectImage.setImageResource(R.drawable.list_like_h_icon);
					notice.setIsCollect("01");
					ToastUtils.show(NoticeDetailActivity.this, "收藏成功");
				}

			}

			@Override
			public void onFailure(ResponseBean response) {
				ToastUtils.show(NoticeDetailActivity.this, response.getInfo());
			}
		});
	}

	@Override
	protected void initViews() {
		// Every view lookup here must happen before initListeners and bindEvents use these fields.
		instance = this;
		titleText = (TextView) findViewById(R.id.txt_title);
		dateText = (TextView) findViewById(R.id.txt_date);
		typeKeyText = (TextView) findViewById(R.id.txt_type_key);
		typeText = (TextView) findViewById(R.id.txt_type);
		addressText = (TextView) findViewById(R.id.txt_address);
		industryText = (TextView) findViewById(R.id.txt_industry);
		stopDateText = (TextView) findViewById(R.id.txt_stop_date);
		agencyText = (TextView) findViewById(R.id.txt_company_daili);
		tendereeText = (TextView) findViewById(R.id.txt_company);
		contentWebView = (CustomWebView4ScrollView) findViewById(R.id.txt_content);
		permissionView = findViewById(R.id.view_permission);
		backImage = (ImageView) findViewById(R.id.img_back);
		downloadImage = (ImageView) findViewById(R.id.img_down);
		collectImage = (ImageView) findViewById(R.id.img_collect);
		shareImage = (ImageView) findViewById(R.id.img_share);
		topView = findViewById(R.id.view_top);
		addressView = findViewById(R.id.view_address);
		rightView = findViewById(R.id.view_right);
		priceView = findViewById(R.id.view_price);
		priceText = (TextView) findViewById(R.id.txt_price);
		dateView = findViewById(R.id.view_date);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		errorLayout = (LinearLayout) findViewById(R.id.ll_error);
		errorText = (TextView) findViewById(R.id.tv_error_show);
		newWelfareImage = (ImageView) findViewById(R.id.iv_new_welfare);
		bannerImage = (ImageView) findViewById(R.id.iv_detail_banner);
	}

    protected void reportViewed(final String name, final int action) {
        // Returns early with no logged-in user. Success and failure are both ignored, so a failed
        // record is silent.
        if (TApplication.getUserInfo() == null) {
            return;
        }
        TaskExecutor.execute(new TaskCallback() {

            @Override
            public ResponseBean doInBackground() {
                return CollectApi.addViewRecord(NoticeDetailActivity.this, projectId,
                        name);
            }

            @Override
            public void onSuccess(ResponseBean response) {

            }

            @Override
            public void onFailure(ResponseBean response) {

            }
        });
    }

	/**
	 * Loading starts from initListeners instead, once the intent extras have been read.
	 */
	@Override
	protected void loadData() {

	}

	@Override
	protected void initListeners() {
		// Both views stay hidden until fillDetail shows the content.
		contentWebView.setVisibility(View.GONE);
		permissionView.setVisibility(View.GONE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Missing string extras default to "", so type is empty rather than null, and
			// fillDetail takes its full-header branch.
			projectId = extras.getString("INTENT_KEY_ID", "");
			type = extras.getString("INTENT_KEY_TYPE", "");
			boolFlag = extras.getBoolean("INTENT_KEY_BOOLEAN");
			customMode = extras.getString("custom", "");
			keyword = extras.getString("customKeyword", "");
			String noticeType = extras.getString(
					"INTENT_KEY_NOTICE_TYPE", "");
			// "招标预告" shows the address and date rows; "招标公告" shows the price and date rows; "中标信息"
			// shows only the date row; any other value shows only the address row.
			if (!StringUtils.isEmpty(noticeType) && noticeType.equals("招标预告")) {
				addressView.setVisibility(View.VISIBLE);
				priceView.setVisibility(View.GONE);
				dateView.setVisibility(View.VISIBLE);
			} else if (!StringUtils.isEmpty(noticeType) && noticeType.equals("招标公告")) {
				addressView.setVisibility(View.GONE);
				priceView.setVisibility(View.VISIBLE);
				dateView.setVisibility(View.VISIBLE);
			} else if (!StringUtils.isEmpty(noticeType) && noticeType.equals("中标信息")) {
				addressView.setVisibility(View.GONE);
				priceView.setVisibility(View.GONE);
				dateView.setVisibility(View.VISIBLE);
			} else {
				addressView.setVisibility(View.VISIBLE);
				priceView.setVisibility(View.GONE);
				dateView.setVisibility(View.GONE);
			}

			// The loop has no break, so if several entries share this projectId, the last one
			// becomes the notice.
			downloadedNotices = SpUtils.getInstance(
					"SPKEY_FILE_NOTICE_DETAIL").getList(
					"SPKEY_VALUE_CONTENT");
			for (int i = 0; i < downloadedNotices.size(); i++) {
				NoticeDetailBean bean = (NoticeDetailBean) downloadedNotices
						.get(i);
				if (bean.getProjectId().equals(projectId)) {
					notice = bean;
					downloaded = true;
				}

				LogUtils.log(bean.getProjectId());
			}

			// Only the offline case with a saved copy skips the network; online, the notice is
			// fetched again even when a copy is saved.
			if (TApplication.isOffline() && downloaded) {
				downloadImage.setImageResource(R.drawable.bottom_download_icon);
				fillDetail();
			} else {
				downloadImage.setImageResource(R.drawable.list_undownload_icon);
				loadNoticeFromServer(projectId);
			}

		}

		// For level code 20, the download and collect buttons are hidden; sharing stays visible in
		// every branch.
		if (boolFlag) {
			if (TApplication.getLevelCode() == 20) {
				downloadImage.setVisibility(View.GONE);
				collectImage.setVisibility(View.GONE);
				shareImage.setVisibility(View.VISIBLE);
			} else {
				downloadImage.setVisibility(View.VISIBLE);
				collectImage.setVisibility(View.VISIBLE);
				shareImage.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.VISIBLE);
			}
		} else {
			// Any of the three named member levels shows every toolbar button, including
			// rightView.
			if (TApplication.getUserInfo().getLevel().equals("VIP会员")
					|| TApplication.getUserInfo().getLevel().equals("钻石会员")
					|| TApplication.getUserInfo().getLevel().equals("黄金会员")) {
				downloadImage.setVisibility(View.VISIBLE);
				collectImage.setVisibility(View.VISIBLE);
				shareImage.setVisibility(View.VISIBLE);
				rightView.setVisibility(View.VISIBLE);
			} else {
				if (TApplication.getLevelCode() != 20) {
					downloadImage.setVisibility(View.VISIBLE);
					collectImage.setVisibility(View.VISIBLE);
				} else {
					downloadImage.setVisibility(View.GONE);
					collectImage.setVisibility(View.GONE);
				}
				shareImage.setVisibility(View.VISIBLE);
			}
		}

		// An empty LevelId is stored as "10", so the parseInt below has a number to read.
		if (TApplication.getUserInfo() != null
				&& TextUtils.isEmpty(TApplication.getUserInfo().getLevelId())) { // LevelId为空就默认为10
			TApplication.getUserInfo().setLevelId("10");
		}
		// Example: LevelId "10", remain "-1", type not "FLFG", boolFlag false and a nonzero
		// newsWelfare show the dialog. A LevelId or remain that is not numeric throws
		// NumberFormatException here.
		if (TApplication.getUserInfo() != null && Integer.parseInt(TApplication.getUserInfo().getLevelId()) < 20
				&& Integer.valueOf(TApplication.getUserInfo().getRemain()) < 0
				&& !"FLFG".equals(type) && !boolFlag
				&& TApplication.getUserInfo().getNewsWelfare() != 0) {
			showRechargeDialog();
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Both the down and up back events are consumed, and only the first down finishes the
		// activity; because super is skipped for back, the key does not reach onBackPressed
		// through this path.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void bindEvents() {
		newWelfareImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(NoticeDetailActivity.this,
						NewWelfareActivity.class);
			}
		});
		bannerImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1015 is matched in onActivityResult to reload the notice when this
				// page returns.
				IntentUtils.startActivityForResult(NoticeDetailActivity.this,
						NewWelfareActivity.class,
						1015);
			}
		});

		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One listener serves all four toolbar buttons and branches on the clicked view's
				// id.
				switch (v.getId()) {
				case R.id.img_back:
					finish();
					break;
				case R.id.img_down:
					if (TApplication.checkLogin(NoticeDetailActivity.this)) {
						// Download, collect and share do nothing until a notice has been loaded or
						// read from the saved list.
						if (notice == null) {
							return;
						}
						boolean hasExisted = false;
						// Whether to download or delete depends on whether the saved list holds
						// this projectId, not on the notice's isDown value.
						for (int i = 0; i < downloadedNotices.size(); i++) {
							if (((NoticeDetailBean) downloadedNotices.get(i))
									.getProjectId().equals(projectId)) {
								hasExisted = true;
								break;
							}
						}
						if (hasExisted == false) {// 不存在则下载
							saveCollectOrDownload(notice.getTitle(), 2);
						} else {// 存在则删除下载
							cancelCollectOrDownload(2);
						}
					}
					break;
				case R.id.img_collect:
					if (TApplication.checkLogin(NoticeDetailActivity.this)) {
						if (notice == null) {
							return;
						}
						// "01" means collected, so clicking again removes the mark; any other
						// value adds it.
						if (notice.getIsCollect().equals("01")) {
							cancelCollectOrDownload(1);
						} else {
							saveCollectOrDownload(notice.getTitle(), 1);
						}
					}
					break;
				case R.id.img_share:

					if (notice == null) {
						return;
					}
					ShareBean share = new ShareBean();
					share.setPhotoUrl("https://mmbiz.qlogo.cn/mmbiz/M3APo8zNGHBjdSj0zBqfY2y1byacvJyW9vA0LHn9QMQRQ9m9tciae34VYEghkMj03QsoVbSQiaibt4LxSr5pgDTYw/0?wx_fmt=png");
					share.setTextContent(notice.getTitle());
					share.setTitle(notice.getTitle());
					// An empty share URL falls back to a fixed site address.
					share.setContentUrl(!StringUtils.isEmpty(notice.getShareUrl()) ? notice
							.getShareUrl() : "http://www.tender-portal.example/index.do");
					share.setContentId("");
					share.setContentType("");
					ShareHelper sh = new ShareHelper(NoticeDetailActivity.this,
							share);
					sh.show(share, Gravity.BOTTOM);
					break;
				}
			}
		};

		backImage.setOnClickListener(listener);
		downloadImage.setOnClickListener(listener);
		collectImage.setOnClickListener(listener);
		shareImage.setOnClickListener(listener);

	}

	/**
	 * Returns the static instance, the last activity that ran initViews, which may not be this
	 * object.
	 */
	public NoticeDetailActivity reloadPage() {
		return instance;
	}

	@Override
	public BaseActivity getActivity() {
		return reloadPage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reload runs only when the welfare page returned RESULT_OK and the notice came from
		// the server. The same FLFG and boolFlag exclusions as the recharge dialog apply, and a
		// projectId must be present.
		if (requestCode == 1015
				&& resultCode == RESULT_OK && !downloaded && !"FLFG".equals(type) && !boolFlag
				&& !TextUtils.isEmpty(projectId)) {
			loadNoticeFromServer(projectId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	};

	@Override
	public void onBackPressed() {
        System.out.println("onBackPressed返回键");
	}

	@Override
	protected void onDestroy() {
		// The save runs on a new thread after the activity is torn down. It clears the whole
		// preference file and then writes the current list, so the file then holds only that list.
		new Thread(new Runnable() {
			public void run() {
				SpUtils sp = SpUtils
						.getInstance("SPKEY_FILE_NOTICE_DETAIL");
				sp.clear();
				sp.putList("SPKEY_VALUE_CONTENT", downloadedNotices);
			}
		}).start();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
