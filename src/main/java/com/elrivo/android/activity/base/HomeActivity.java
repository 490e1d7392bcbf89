/*
 * Home screen that turns each tile of activity_home into a launcher for another screen, and adds a
 * share button and a back key that must be pressed twice to exit. The base class drives setup
 * through getLayoutId, bindViews, initData and bindEvents. bindViews must run before the other
 * two, since both dereference the view fields it fills. Back presses go through dispatchKeyEvent,
 * which keeps the time of the last press in lastBackTime between events.
 */
package com.elrivo.android.activity.base;

import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elrivo.android.R;
import com.elrivo.android.model.ShareContent;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.utils.ShareDialog;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;
import com.zxing.activity.CaptureActivity;

public class HomeActivity extends BaseActivity {
    /**
     * Zero means there was no earlier press, so the first press falls outside the two-second
     * window and only shows the hint.
     */
    private long lastBackTime = 0;
    public TitleView titleView;

    public View scanItem;
    public View item1;
    public View item2;
    public View item3;
    public View locationItem;
    public View item5;
    public View item6;
    public View item7;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 2秒内连按两次返回键退出
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only the first ACTION_DOWN of a press counts. Held-key repeats and the matching
            // ACTION_UP are ignored, so holding the key down cannot trigger an exit.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                // Example: a press at time T shows the hint and stores T. Another press at T+1500
                // gives 1500, which is not over 2000, so the screen finishes. A press at T+2500
                // shows the hint again and restarts the window. A gap of exactly 2000 ms also
                // finishes.
                if ((System.currentTimeMillis() - lastBackTime) > 2000) {
                    ToastUtils.show(HomeActivity.this, getString(R.string.tips_exit_time));
                    lastBackTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // Every back event is consumed here, so the superclass's default back handling never
            // runs for this screen. All other keys pass through below.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void bindViews() {
        titleView = (TitleView) findViewById(R.id.title_view);

        // Layout ids do not match the field names one for one: item0 is the scan tile, and item4
        // below is the location tile.
        scanItem = findViewById(R.id.item0);

        item1 = findViewById(R.id.item1);
        item2 = findViewById(R.id.item2);
        item3 = findViewById(R.id.item3);

        locationItem = findViewById(R.id.item4);

        item5 = findViewById(R.id.item5);
        item6 = findViewById(R.id.item6);
        item7 = findViewById(R.id.item7);
    }

    @Override
    protected void initData() {
        titleView.setTitle("首页");
    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void bindEvents() {
        // Each press builds a fresh ShareContent and a fresh dialog, so nothing from an earlier
        // share carries over.
        titleView.setRightButton("分享", new OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareContent shareContent = new ShareContent();
                shareContent.setImageUrl("https://mmbiz.qlogo.cn/mmbiz/M3APo8zNGHBjdSj0zBqfY2y1byacvJyW9vA0LHn9QMQRQ9m9tciae34VYEghkMj03QsoVbSQiaibt4LxSr5pgDTYw/0?wx_fmt=png");
                shareContent.setText("BaseActivity");
                shareContent.setTitle("BaseActivity");
                shareContent.setUrl("www.baidu.com");
                shareContent.setSite("");
                shareContent.setSiteUrl("");
                String[] typeArray = getResources().getStringArray(R.array.share_types);
                Integer[] icoRes = new Integer[]{R.drawable.share_wechat, R.drawable.share_wechatmoments, R.drawable.share_sina, R.drawable.share_qq};
                ShareDialog shareDialog = new ShareDialog(HomeActivity.this, shareContent, typeArray, icoRes);
                shareDialog.show(shareContent, Gravity.BOTTOM);
            }
        });

        scanItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(HomeActivity.this, CaptureActivity.class);
            }
        });

        item1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(HomeActivity.this, Item1Activity.class);
            }
        });

        item2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(HomeActivity.this, Item2Activity.class);
            }
        });

        item3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // An implicit broadcast with this action goes out before Item3Activity starts.
                // Only receivers registered for the action get it, and sendBroadcast does not wait
                // for them.
                Intent intent = new Intent();
                intent.setAction("com.android.base.requestlocation");
                sendBroadcast(intent);

                IntentUtils.startActivity(HomeActivity.this, Item3Activity.class);
            }
        });

        locationItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(HomeActivity.this, LocationActivity.class);
            }
        });

        item5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(HomeActivity.this, Item5Activity.class);
            }
        });

        item6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(HomeActivity.this, Item6Activity.class);
            }
        });

        item7.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.startActivity(HomeActivity.this, Item7Activity.class);
            }
        });
    }

    /**
     * Only defers to the superclass; no screen state is refreshed on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
