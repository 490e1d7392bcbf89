/*
 * Shows the logged-in user's avatar, an ID label and a QR code that encodes a registration link
 * carrying the user's userId. loadData reads the user from TApplication and sets the label. It
 * then hands QR generation to TaskExecutor, and the callback's onSuccess puts the bitmap into
 * qrImageView on success. initListeners copies optional intent extras into two fields.
 */
package com.elrivo.android.activity.fxs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.StringUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.glide.ImageLoader;
import com.elrivo.android.widget.CustomImageViewRound;
import com.elrivo.android.widget.TitleView;

/**
 * @ClassName MineCodeActivity
 * @Description 我的二维码
 */
public class MineCodeActivity extends BaseActivity {

    private TitleView titleView;
    private LinearLayout qrContainer;
    private CustomImageViewRound avatarView;
    private TextView nameText;
    private ImageView qrImageView;

    private int extraId;
    private String extraString;

    /**
     * @param content
     * @function:根据content生成二维码
     */
    private void generateQrCode(final String content) {
        TaskExecutor.execute(new TaskCallback(this,
                this.getResources().getString(R.string.process_handle_wait), true) {

            @Override
            public ResponseBean doInBackground() {
                // A WriterException leaves this null. The null is wrapped in the response instead
                // of being thrown, and onSuccess reports it with a toast.
                Bitmap result = null;
                try {
                    result = com.zxing.encoding.EncodingHandler.createQRCode(content, 354);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                return new ResponseBean("10000", "", result);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                Bitmap image = (Bitmap) result.getObject();
                if (image != null) {
                    qrImageView.setImageBitmap(image);
                } else {
                    ToastUtils.show(MineCodeActivity.this, "生成二维码失败！");
                }
            }

            @Override
            public void onFailure(ResponseBean result) {
            }
        });
    }

    /**
     * @see:com.elrivo.android.activity.BaseActivity#getLayoutId()
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_code;
    }

    /**
     * @see:com.elrivo.android.activity.BaseActivity#initViews()
     */
    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        qrContainer = (LinearLayout) findViewById(R.id.ly_bitmap);
        avatarView = (CustomImageViewRound) findViewById(R.id.img_mine);
        nameText = (TextView) findViewById(R.id.text_name);
        qrImageView = (ImageView) findViewById(R.id.img_code);

        titleView.setBgColor(R.color.white,R.color.font_black);
    }

    /**
     * @see:com.elrivo.android.activity.BaseActivity#loadData()
     */
    @Override
    protected void loadData() {
        titleView.setTitle(R.string.activity_mine_code);

        // Needs a logged-in user, because getUserInfo is dereferenced here without a null check.
        if( !StringUtils.isEmpty(TApplication.getUserInfo().getPortrait())) {
            ImageLoader.loadImage(this, TApplication.getUserInfo().getPortrait(), avatarView);
        }

        // With an empty userId, no QR code is generated and the label keeps its layout text unless
        // ruserid is set.
        if (!StringUtils.isEmpty(TApplication.getUserInfo().getUserId())) {
            generateQrCode("http://www.register-portal.example/appregister.do?userid=" + TApplication.getUserInfo().getUserId());

            nameText.setText("ID号: " + TApplication.getUserInfo().getUserId());
        }
        // A non-empty ruserid replaces the label, but the QR code still uses userId; with userId
        // "A" and ruserid "B", the label shows B and the code encodes A.
        if( !StringUtils.isEmpty(TApplication.getUserInfo().getRuserid())) {
            nameText.setText("ID号: " + TApplication.getUserInfo().getRuserid());
        }
    }

    /**
     * @see:com.elrivo.android.activity.BaseActivity#initListeners()
     */
    @Override
    protected void initListeners() {
        Bundle extras = getIntent().getExtras();
        // Extras are optional; without them both fields keep their defaults, 0 and null.
        if (extras != null) {
            extraId = extras.getInt("INTENT_KEY_ID");
            extraString = extras.getString("INTENT_KEY_STRING");
        }

    }

    /**
     * @see:com.elrivo.android.activity.BaseActivity#bindEvents()
     */
    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg();
    }
}
