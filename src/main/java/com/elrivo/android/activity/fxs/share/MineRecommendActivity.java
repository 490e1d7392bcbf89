/*
 * Offers two ways to recommend: the message entry opens ShareSMSActivity, and the share entry
 * builds a fixed ShareBean and shows a ShareHelper panel anchored at the bottom of the screen.
 * Views looked up in initViews are used again in loadData and bindEvents, so those hooks rely on
 * initViews having run first.
 */
package com.elrivo.android.activity.fxs.share;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.ShareBean;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ScreenUtils;
import com.elrivo.android.utils.ShareHelper;
import com.elrivo.android.widget.TitleView;

/**
 * 我要推荐
 * 
 */
public class MineRecommendActivity extends BaseActivity {
	/**
	 * Title bar, set to white background with black text and given a back image in bindEvents.
	 */
	private TitleView titleView;
	private ImageView mineImage;
	private TextView nameText;
	private View messageView;
	private View shareView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mine_recommend;
	}

	@Override
	protected void initViews() {
		titleView = (TitleView) findViewById(R.id.view_title);
		mineImage = (ImageView) findViewById(R.id.img_mine);
		nameText = (TextView) findViewById(R.id.text_name);

		titleView.setBgColor(R.color.white, R.color.font_black);

		int h = ScreenUtils.getScreenHeight(this);
		// Sets the picture to half the screen height, so a 1920-pixel-tall screen gives a
		// 960-pixel image whatever the layout declares.
		mineImage.getLayoutParams().height = h / 2;

		messageView = findViewById(R.id.view_message);
		shareView = findViewById(R.id.view_share);
	}

	@Override
	protected void loadData() {
		titleView.setTitle(R.string.activity_mine_recommend);
	}

	@Override
	protected void initListeners() {
		this.getIntent().getExtras();
	}

	@Override
	protected void bindEvents() {
		titleView.setLeftBtnImg();

		// Tapping the message entry only opens ShareSMSActivity; no data is passed with it.
		messageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(MineRecommendActivity.this,
						ShareSMSActivity.class);
			}
		});
		// A new ShareBean and ShareHelper are built on every tap, so nothing from an earlier share
		// is reused.
		shareView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 初始化分享的内容
				ShareBean mShareBean = new ShareBean();
				mShareBean
						.setPhotoUrl("https://cdn.example/share/logo.png");
				mShareBean
						.setTextContent("BaseActivity");
				mShareBean.setTitle("BaseActivity");
				mShareBean.setContentUrl("http://www.portal.example/index.do");
				/** 信息相关标识 ID */
				mShareBean.setContentId("");
				/** 信息类别 */
				mShareBean.setContentType("99999");
				/** 设置分享的类型 */
				String[] mShareTypes = getResources().getStringArray(
						R.array.share_types1);
				/** 分享的类型图标 */
				Integer[] mShareTypesIcon = {
				R.drawable.share_qq, R.drawable.share_wechat,
						R.drawable.share_wechatmoments,
						R.drawable.share_email };

				// ShareHelper gets the bean together with the share type names from
				// R.array.share_types1 and the four icon drawables, then show draws the choices
				// with Gravity.BOTTOM.
				ShareHelper mShareHelper = new ShareHelper(
						MineRecommendActivity.this, mShareBean, mShareTypes,
						mShareTypesIcon);
				/** 设置显示分享的类型及分享的内容 */
				mShareHelper.show(mShareBean, Gravity.BOTTOM);
			}
		});
	}

}
