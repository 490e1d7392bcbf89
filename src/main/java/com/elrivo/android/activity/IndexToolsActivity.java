/*
 * Shows a tools screen with four tappable tiles, each opening a different target screen. initViews
 * looks up the title bar and tiles, loadData styles and titles the bar, and bindEvents sets the
 * back arrow and gives all four tiles one shared click listener that routes by view id. Each tile
 * tap first goes through TApplication.checkLogin, and nothing opens unless it returns true. The
 * back key closes the screen.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.activity.fxs.flfg.FlfgListActivity;
import com.elrivo.android.activity.fxs.gsdl.GsdlInfoQueryWebActivity;
import com.elrivo.android.activity.fxs.qggcs.ZcrySearchHistoryActivity;
import com.elrivo.android.activity.fxs.qyzz.QyzzSearchHistoryActivity;
import com.elrivo.android.utils.IntentUtils;
import com.elrivo.android.widget.TitleView;

/**
 * Description: 首页-工具
 */
public class IndexToolsActivity extends BaseActivity {

    private TitleView titleView;
    //企业资质
    private View toolView1;
    private View toolView2;
    //法律法规
    private View toolView3;
    private View toolView4;

    String searchKeyword = "";
    String searchType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_tools;
    }

    @Override
    protected void initViews() {
        titleView = (TitleView) findViewById(R.id.title_view);
        toolView1 = findViewById(R.id.view1);
        toolView2 = findViewById(R.id.view2);
        toolView3 = findViewById(R.id.view3);
        toolView4 = findViewById(R.id.view4);
    }

    @Override
    protected void loadData() {
        titleView.setBgColor(R.color.white, R.color.blue_light);
        titleView.setTitle(R.string.activity_index_tools);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is consumed for every action, so the system never handles it; only the first
        // key-down with repeat count 0 calls finish, so holding the key or releasing it does not
        // close twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void bindEvents() {
        titleView.setLeftBtnImg(R.drawable.nav_arrow_blue);
        // One listener serves all four tiles and maps view1 to view4, in order, to the four target
        // activity classes.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TApplication.checkLogin(IndexToolsActivity.this)) {
                    Class cls = null;
                    switch (v.getId()) {
                        case R.id.view1:
                            cls = QyzzSearchHistoryActivity.class;
                            break;
                        case R.id.view2:
                            cls = GsdlInfoQueryWebActivity.class;
                            break;
                        case R.id.view3:
                            cls = FlfgListActivity.class;
                            break;
                        case R.id.view4:
                            cls = ZcrySearchHistoryActivity.class;
                            break;
                        // Returning here means startActivity is never reached with a null class,
                        // for example if this listener were set on a view other than the four
                        // tiles.
                        default:
                            return;
                    }
                    IntentUtils.startActivity(IndexToolsActivity.this, cls);
                }
            }
        };
        toolView1.setOnClickListener(onClickListener);
        toolView2.setOnClickListener(onClickListener);
        toolView3.setOnClickListener(onClickListener);
        toolView4.setOnClickListener(onClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
