/*
 * Shows a share template: its text goes in a TextView and its web page in a WebView, and a
 * title-bar button opens a bottom dialog of share targets. The template arrives as the
 * serializable "datas" extra. initListeners stores it and takes its web URL, and loadData then
 * loads that URL. Taps on targets in the dialog or in the activity layout go through onClick. Most
 * of them reach share, which fills shareBean from the template with defaults and builds
 * platform-specific ShareSDK parameters; the message target instead opens the SMS screen. ShareSDK
 * callbacks are posted through UIHandler to messageHandler, which shows a toast.
 */
package com.elrivo.android.activity.fxs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.activity.fxs.share.ShareSMSActivity;
import com.elrivo.android.bean.ShareBean;
import com.elrivo.android.bean.ShareTemplateBean;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.LogUtils;
import com.elrivo.android.utils.dialog.CustomDialog;
import com.elrivo.android.widget.TitleView;
import com.mob.tools.utils.UIHandler;

import java.util.Arrays;
import java.util.HashMap;

/**
 * className TemplateDetaiActivity
 * 模板详情
 */
public class TemplateDetaiActivity extends BaseActivity implements View.OnClickListener{
	private TitleView titleView;
	private ShareTemplateBean shareTemplate;
	private TextView tyCarContent;
	private WebView mWebView;
	/**
	 * Looked up in the activity layout. The dialog has its own views with the same IDs, which are
	 * bound separately in bindDialogViews.
	 */
	private TextView shareWechat,shareFriends,shareQQ,shareSina,shareQQspace,shareMsg;
	private CustomDialog shareDialog ;
	/**
	 * Set in loadData and used by messageHandler for its toasts.
	 */
	private Context context;
	private ShareBean shareBean = new ShareBean();
	/**
	 * Replaced in initListeners by the template's web URL when that URL is non-empty.
	 */
	private String webUrl = "http://www.tender-portal.example/";

	/**
	 * Binds every target in the inflated dialog view to this activity's onClick, including the
	 * cancel row that dismisses the dialog.
	 */
	private void bindDialogViews(View view) {
		LinearLayout share_cancel_linear = (LinearLayout) view.findViewById(R.id.linear_cancel);
		TextView wechat = (TextView) view.findViewById(R.id.tv_diaolog_recommend_wechat);
		TextView qq = (TextView) view.findViewById(R.id.tv_diaolog_recommend_qq);
		TextView freinds = (TextView) view.findViewById(R.id.tv_diaolog_recommend_freinds);
		TextView sina = (TextView) view.findViewById(R.id.tv_diaolog_recommend_sina);
		TextView qq_spance = (TextView) view.findViewById(R.id.tv_diaolog_recommend_qq_spance);
		TextView share_message = (TextView) view.findViewById(R.id.tv_diaolog_recommend_message);

		share_cancel_linear.setOnClickListener(this);
		wechat.setOnClickListener(this);
		qq.setOnClickListener(this);
		freinds.setOnClickListener(this);
		sina.setOnClickListener(this);
		qq_spance.setOnClickListener(this);
		share_message.setOnClickListener(this);
	}

	private void showShareDialog() {
		// A new dialog is built on each tap and stored in shareDialog so that onClick can dismiss
		// it.
		shareDialog = new CustomDialog(TemplateDetaiActivity.this);
		View shareView = LayoutInflater.from(TemplateDetaiActivity.this).inflate(R.layout.view_dialog_share_more, null);
		bindDialogViews(shareView);
		shareDialog.showBottomView(shareView, true);
		shareDialog.show();
	}
	/**
	 * Each text falls back to a fixed value when the template's is empty, so title, text and
	 * content URL are non-empty afterwards. Requires shareTemplate to be non-null.
	 */
	private void fillShareData() {
		shareBean.setTitle(!TextUtils.isEmpty(shareTemplate.getTitle())?shareTemplate.getTitle():"项目速递");
		shareBean.setTextContent(!TextUtils.isEmpty(shareTemplate.getTexts())?shareTemplate.getTexts():"项目速递");
		shareBean.setContentUrl( !TextUtils.isEmpty(shareTemplate.getWeburl())?shareTemplate.getWeburl():"http://www.tender-portal.example/index.do");
		shareBean.setContentId("");
		shareBean.setContentType("");
		shareBean.setPhotoUrl("https://mmbiz.qlogo.cn/mmbiz/M3APo8zNGHBjdSj0zBqfY2y1byacvJyW9vA0LHn9QMQRQ9m9tciae34VYEghkMj03QsoVbSQiaibt4LxSr5pgDTYw/0?wx_fmt=png");
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_template_detail;
	}

	/**
	 * Each callback packs a code in arg1 (1 complete, 2 error, 3 cancel), the action in arg2 and
	 * the platform in obj. It posts the message through UIHandler so that messageHandler shows the
	 * toast.
	 */
	private PlatformActionListener platformListener = new PlatformActionListener() {

		public void onError(Platform plat, int action, Throwable t) {
			// 操作失败的处理代码
			LogUtils.error(t);
			t.printStackTrace();
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = plat;

			UIHandler.sendMessage(msg, messageHandler);
		}

		public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
			// 操作成功的处理代码
			Message msg = new Message();
			msg.arg1 = 1;
			msg.arg2 = action;
			msg.obj = plat;

			UIHandler.sendMessage(msg, messageHandler);
		}

		public void onCancel(Platform plat, int action) {
			// 操作取消的处理代码
			Message msg = new Message();
			msg.arg1 = 3;
			msg.arg2 = action;
			msg.obj = plat;

			UIHandler.sendMessage(msg, messageHandler);
		}
	};

	// 用Handler实行消息的处理
	private Handler.Callback messageHandler = new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			Platform plat = (Platform) msg.obj;
			String text = getActionName(msg.arg2);

			// For codes 1 to 3 the action name is replaced by a fixed string, so the action name
			// is shown only for any other code.
			switch (msg.arg1) {
				case 1:{
					// 成功
					text = getString(R.string.share_start);
				} break;
				case 2:{
					// 失败
					text = getString(R.string.share_fail);
				} break;
				case 3:{
					// 取消
					text = getString(R.string.share_cancel);
				} break;
			}
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			return false;
		}
	};
	/**
	 * Turns a ShareSDK action code into a label. Two codes map to string resources, five map to
	 * fixed names, and all others give UNKNOWN.
	 */
	public String getActionName(int action) {
		switch (action) {
			case 1:{
				// 验证
				return this.getString(R.string.share_validation);
			}
			case 2: {
				return "ACTION_GETTING_FRIEND_LIST";
			}
			case 6: {
				return "ACTION_FOLLOWING_USER";
			}
			case 5: {
				return "ACTION_SENDING_DIRECT_MESSAGE";
			}
			case 7: {
				return "ACTION_TIMELINE";
			}
			case 8: {
				return "ACTION_USER_INFOR";
			}
			case 9:{
				return this.getString(R.string.share_of);
			}
		}
		return "UNKNOWN";
	}

	public void share(String platform) {
		// Refilled on every call so the parameters follow the current template.
		fillShareData();
		cn.sharesdk.framework.Platform.ShareParams params = new cn.sharesdk.framework.Platform.ShareParams();
		if (shareBean != null) {
			// The platform name picks one branch. A name matching none leaves params empty, and
			// the share still runs.
			if (cn.sharesdk.tencent.qq.QQ.NAME.equals(platform)) {
				// 若是QQ分享
				if (shareBean.getTextContent() != null) {
					String textContent = shareBean.getTextContent();
					// Each space in QQ text becomes an underscore, e.g. "a b c" becomes "a_b_c".
					if(textContent.contains(" ")){
						textContent = textContent.replaceAll(" ", "_");
					}
					params.setText(textContent);
				}

				if (shareBean.getTitle() != null) {
					params.setTitle(shareBean.getTitle());
				}

				// A local photo path takes priority over the photo URL.
				if (shareBean.getPhotoPath() != null) {
					params.setImagePath(shareBean.getPhotoPath());
				} else {
					if (shareBean.getPhotoUrl() != null) {
						params.setImageUrl(shareBean.getPhotoUrl());
					}
				}

				if (shareBean.getContentUrl() != null) {
					params.setTitleUrl(shareBean.getContentUrl());
				}
			} else if (Wechat.NAME.equals(platform)) {
				params.setShareType(4);
				if (shareBean.getTextContent() != null) {
					String content = shareBean.getTextContent();
					// Text over 1024 bytes in the default charset is cut to its first 1023 bytes
					// and decoded again; e.g. 1500 bytes become 1023.
					if (content.getBytes().length > 1024) {
						byte[] bytes = content.getBytes();
						byte[] newbytes = Arrays.copyOfRange(bytes, 0, 1023);
						content = new String(newbytes);
					}
					params.setText(content);
				}
				if (shareBean.getTitle() != null) {
					String title = shareBean.getTitle();
					// The title gets the same byte cut: over 512 bytes, the first 511 are kept.
					if (title.getBytes().length > 512) {
						byte[] bytes = title.getBytes();
						byte[] newbytes = Arrays.copyOfRange(bytes, 0, 511);
						title = new String(newbytes);
					}
					params.setTitle(title);
				}

				if (shareBean.getPhotoPath() != null) {
					params.setImagePath(shareBean.getPhotoPath());
				} else {
					if (shareBean.getPhotoUrl() != null) {
						params.setImageUrl(shareBean.getPhotoUrl());
					}else{
						// The app icon is used as the image only when neither a photo path nor a
						// photo URL is set.
						Bitmap bm =((BitmapDrawable)this.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
						params.setImageData(bm);
					}
				}

				if (shareBean.getContentUrl() != null) {
					params.setUrl(shareBean.getContentUrl());
				}
			} else if (cn.sharesdk.sina.weibo.SinaWeibo.NAME.equals(platform)) {
				String content = "";
				if (shareBean.getTitle() != null) {
					String title = shareBean.getTitle();
					if (shareBean.getTextContent() != null) {
						title = title + "\n" + shareBean.getTextContent();
					}

					// Title plus text is cut to its first 99 characters when longer than 100; e.g.
					// 150 characters become 99. The content URL is then appended on its own line.
					// A null title leaves the text empty.
					if (!TextUtils.isEmpty(title) && title.length() > 100) {
						title = title.substring(0, 99);
					}
					content = title + "\n" + shareBean.getContentUrl();
				}
				params.setText(content);
				// 新浪微博并未分享图片
				if (shareBean.getPhotoPath() == null) {
					shareBean.getPhotoUrl();
				}

			} else if (WechatMoments.NAME.equals(platform)) {
				params.setShareType(4);
				if (shareBean.getTextContent() != null) {
					String content = shareBean.getTextContent();
					if (content.getBytes().length > 1024) {
						byte[] bytes = content.getBytes();
						byte[] newbytes = Arrays.copyOfRange(bytes, 0, 1023);
						content = new String(newbytes);
					}
					params.setText(content);
				}
				if (shareBean.getTitle() != null) {
					String title = shareBean.getTitle();
					// Moments joins title and text with " | " before the 512-byte cut, so the text
					// also appears in the title.
					title = title + " | " + shareBean.getTextContent();
					if (title.getBytes().length > 512) {
						byte[] bytes = title.getBytes();
						byte[] newbytes = Arrays.copyOfRange(bytes, 0, 511);
						title = new String(newbytes);
					}
					params.setTitle(title);
				}

				if (shareBean.getPhotoPath() != null) {
					params.setImagePath(shareBean.getPhotoPath());
				} else {
					if (shareBean.getPhotoUrl() != null) {
						params.setImageUrl(shareBean.getPhotoUrl());
					}else{
						Bitmap bm =((BitmapDrawable)this.getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
						params.setImageData(bm);
					}
				}

				if (shareBean.getContentUrl() != null) {
					params.setUrl(shareBean.getContentUrl());
				}
			} else if (QZone.NAME.equals(platform)) {
				//QQ空间
				params.setTitle(shareBean.getTitle());
				// QZone takes the bean's values as they are, with no length cut and no image
				// fallback.
				params.setTitleUrl(shareBean.getContentUrl()); // 标题的超链接
				params.setText(shareBean.getTextContent());
				params.setImageUrl(shareBean.getPhotoUrl());
			}
		}

		Platform plat = ShareSDK.getPlatform(platform);
		// The listener is attached before sharing so that the result reaches messageHandler.
		plat.setPlatformActionListener(platformListener);

		// 新浪微博：关闭SSO并清除已有授权
		if (cn.sharesdk.sina.weibo.SinaWeibo.NAME.equals(platform)) {
			// For Weibo, SSO is turned off, and any valid stored account is removed along with its
			// cookies before sharing.
			plat.SSOSetting(false);
			if (plat.isValid()) {
				plat.removeAccount(true);
				ShareSDK.removeCookieOnAuthorize(true);
			}
		}
		plat.share(params);
	}

	@Override
	protected void initViews() {
		titleView = (TitleView) findViewById(R.id.title_template_detail);
		tyCarContent = (TextView) findViewById(R.id.tv_template_detail);
		mWebView = (WebView) findViewById(R.id.webview_template_detail);
		shareWechat = (TextView) findViewById(R.id.tv_diaolog_recommend_wechat);
		shareFriends = (TextView) findViewById(R.id.tv_diaolog_recommend_freinds);
		shareQQ = (TextView) findViewById(R.id.tv_diaolog_recommend_qq);
		shareSina = (TextView) findViewById(R.id.tv_diaolog_recommend_sina);
		shareQQspace = (TextView) findViewById(R.id.tv_diaolog_recommend_qq_spance);
		shareMsg = (TextView) findViewById(R.id.tv_diaolog_recommend_message);
	}

	@Override
	protected void loadData() {
		context = TemplateDetaiActivity.this;
		titleView.setTitle("模板详情");
		titleView.setLeftBtnImg(R.drawable.nav_arrow_blue);
		titleView.setBgColor(R.color.white,R.color.blue_btn);
		titleView.setRightBtnImg(R.drawable.nav_icon_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});
		// webUrl is only read here, so initListeners must have set it before loadData runs.
		mWebView.loadUrl(webUrl);
		// Sets overview mode, wide viewport, JavaScript and in-WebView link handling.
		reloadPage();
	}

	@Override
	protected void initListeners() {
		Bundle bundle = getIntent().getExtras();
		// Writes to tyCarContent, so initViews must run first. With no extras, shareTemplate stays
		// null.
		if (bundle != null) {
			shareTemplate = (ShareTemplateBean) bundle.getSerializable("datas");
			if (shareTemplate != null) {
				if (!TextUtils.isEmpty(shareTemplate.getWeburl())) {
					
					webUrl = shareTemplate.getWeburl();
				}
				tyCarContent.setText(shareTemplate.getTexts());
			}
		}
	}

	@Override
	protected void bindEvents() {
		// The same onClick handles these targets and the dialog's, telling them apart only by view
		// ID.
		shareWechat.setOnClickListener(this);
		shareFriends.setOnClickListener(this);
		shareQQ.setOnClickListener(this);
		shareSina.setOnClickListener(this);
		shareQQspace.setOnClickListener(this);
		shareMsg.setOnClickListener(this);
	}


	public void reloadPage() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// 如果访问的页面中有Javascript，则webview必须设置支持Javascript
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Every link is loaded in this WebView and true is returned, so no other app handles the
		// navigation.
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//转向使用 WebView装载网页
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.linear_cancel:
				shareDialog.dismiss();
				break;
			case R.id.tv_diaolog_recommend_wechat://微信好友
				// These names are compared with the ShareSDK platform NAME constants in share, so
				// a name that differs falls through every branch.
				share("Wechat");
				break;
			case R.id.tv_diaolog_recommend_qq:
				share("QQ");
				break;
			case R.id.tv_diaolog_recommend_freinds:
				share("WechatMoments");
				break;
			case R.id.tv_diaolog_recommend_sina:
				share("SinaWeibo");
				break;
			case R.id.tv_diaolog_recommend_qq_spance:
				share("QZone");
				break;
			case R.id.tv_diaolog_recommend_message:
				// SMS sharing is handed to ShareSMSActivity with the whole template under the same
				// "datas" key.
				Bundle bundle = new Bundle();
				bundle.putSerializable("datas", shareTemplate);
				IntentUtils.startActivity(TemplateDetaiActivity.this,ShareSMSActivity.class,bundle);
				break;

		}
	}
}
