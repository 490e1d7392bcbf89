/*
 * Presents a set of labelled text views, one total entry plus one per region, and answers a tap on
 * any of them by showing a short string in a toast. initViews binds every view, and bindEvents
 * attaches one shared click listener to all of them. That listener picks the string by the tapped
 * view's id: the fixed "zjgs" for the total entry, otherwise PinyinUtils.toPinyin of the view's
 * current label text in lower case. The back key only closes the screen.
 */
package com.elrivo.android.activity.fxs.gsdl;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.BaseActivity;
import com.elrivo.android.utils.PinyinUtils;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

public class GsdlInfoQueryActivity extends BaseActivity {
    /**
     * One field per tappable label. Adding a label means a field here, a lookup in initViews, a
     * case in the click switch and a registration in bindEvents.
     */
    private TextView total, beijing, tianjin, hebei, shanxi, neimenggu, liaoning, jilin,
            heilongjiang, shanghai, jiangsu, zhejiang, anhui, fujian, jiangxi, shandong,
            guangdong, guangxi, hainan, henan, hubei, hunan, chongqing, sichuan, guizhou, yunnan,
            xizang, shanxiSecond, gansu, qinghai, ningxia, xinjiang;
    public TitleView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gsdl_info_query;
    }

    @Override
    protected void initViews() {
        // Each id must exist in activity_gsdl_info_query as a TextView; a missing id leaves the
        // field null, and bindEvents then fails when it registers the listener on it.
        titleView = (TitleView) findViewById(R.id.title_view);
        total = (TextView) findViewById(R.id.txt_total);
        beijing = (TextView) findViewById(R.id.txt_beijing);
        tianjin = (TextView) findViewById(R.id.txt_tianjin);
        hebei = (TextView) findViewById(R.id.txt_hebei);
        shanxi = (TextView) findViewById(R.id.txt_shanxi);
        // Ids are used exactly as spelled in the layout, and some differ from the field names:
        // neimenggu uses txt_neimengu and liaoning uses txt_liaonin.
        neimenggu = (TextView) findViewById(R.id.txt_neimengu);
        liaoning = (TextView) findViewById(R.id.txt_liaonin);
        jilin = (TextView) findViewById(R.id.txt_jilin);
        heilongjiang = (TextView) findViewById(R.id.txt_heilongjiang);
        shanghai = (TextView) findViewById(R.id.txt_shanghai);
        jiangsu = (TextView) findViewById(R.id.txt_jiangsu);
        zhejiang = (TextView) findViewById(R.id.txt_zhejiang);
        anhui = (TextView) findViewById(R.id.txt_anhui);
        fujian = (TextView) findViewById(R.id.txt_fujian);
        jiangxi = (TextView) findViewById(R.id.txt_jiangxi);
        shandong = (TextView) findViewById(R.id.txt_shandong);
        guangdong = (TextView) findViewById(R.id.txt_guangdong);
        guangxi = (TextView) findViewById(R.id.txt_guangxi);

        hainan = (TextView) findViewById(R.id.txt_hainan);
        henan = (TextView) findViewById(R.id.txt_henan);
        hubei = (TextView) findViewById(R.id.txt_hubei);
        hunan = (TextView) findViewById(R.id.txt_hunan);
        chongqing = (TextView) findViewById(R.id.txt_chongqin);
        sichuan = (TextView) findViewById(R.id.txt_sichuan);
        guizhou = (TextView) findViewById(R.id.txt_guizhou);
        yunnan = (TextView) findViewById(R.id.txt_yunnan);
        xizang = (TextView) findViewById(R.id.txt_xizang);
        // shanxiSecond is bound to txt_shanxi1, a separate view from shanxi's txt_shanxi; the
        // switch tells the two apart only by these ids.
        shanxiSecond = (TextView) findViewById(R.id.txt_shanxi1);
        gansu = (TextView) findViewById(R.id.txt_gansu);
        qinghai = (TextView) findViewById(R.id.txt_qinghai);
        ningxia = (TextView) findViewById(R.id.txt_ninxia);
        xinjiang = (TextView) findViewById(R.id.txt_xinjiang);

    }

    @Override
    protected void loadData() {
        // Only the title is set here; nothing is fetched for this screen.
        titleView.setTitle("工商代理信息查询");
    }

    @Override
    protected void initListeners() {
        getIntent().getExtras();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes both the down and the up event of the back key and calls finish only on the
        // first, non-repeated down, so a held key closes the screen once; other keys take the
        // default path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                finish();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void bindEvents() {

        titleView.setLeftBtnImg();
        // A single listener serves every label and dispatches on v.getId(), so each registered
        // view needs a matching case below.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays empty only if a view without a case is registered; every view registered
                // below has a case.
                String pinyin = "";
                switch (v.getId()) {
                    case R.id.txt_total:
                        // The total entry uses this fixed string and does not convert its label.
                        pinyin = "zjgs";
                        break;
                    case R.id.txt_beijing:
                        // Region cases convert the tapped view's current text, so the result
                        // follows the label as shown: changing a label's text in the layout
                        // changes the string with no code change. The result is then lowercased.
                        pinyin = PinyinUtils.toPinyin(beijing.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_tianjin:
                        pinyin = PinyinUtils.toPinyin(tianjin.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_hebei:
                        pinyin = PinyinUtils.toPinyin(hebei.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_shanxi:
                        pinyin = PinyinUtils.toPinyin(shanxi.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_neimengu:
                        pinyin = PinyinUtils.toPinyin(neimenggu.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_liaonin:
                        pinyin = PinyinUtils.toPinyin(liaoning.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_jilin:
                        pinyin = PinyinUtils.toPinyin(jilin.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_heilongjiang:
                        pinyin = PinyinUtils.toPinyin(heilongjiang.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_shanghai:
                        pinyin = PinyinUtils.toPinyin(shanghai.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_jiangsu:
                        pinyin = PinyinUtils.toPinyin(jiangsu.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_zhejiang:
                        pinyin = PinyinUtils.toPinyin(zhejiang.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_anhui:
                        pinyin = PinyinUtils.toPinyin(anhui.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_fujian:
                        pinyin = PinyinUtils.toPinyin(fujian.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_jiangxi:
                        pinyin = PinyinUtils.toPinyin(jiangxi.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_shandong:
                        pinyin = PinyinUtils.toPinyin(shandong.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_guangdong:
                        pinyin = PinyinUtils.toPinyin(guangdong.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_guangxi:
                        pinyin = PinyinUtils.toPinyin(guangxi.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_hainan:
                        pinyin = PinyinUtils.toPinyin(hainan.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_henan:
                        pinyin = PinyinUtils.toPinyin(henan.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_hubei:
                        pinyin = PinyinUtils.toPinyin(hubei.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_hunan:
                        pinyin = PinyinUtils.toPinyin(hunan.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_chongqin:
                        pinyin = PinyinUtils.toPinyin(chongqing.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_sichuan:
                        pinyin = PinyinUtils.toPinyin(sichuan.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_guizhou:
                        pinyin = PinyinUtils.toPinyin(guizhou.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_yunnan:
                        pinyin = PinyinUtils.toPinyin(yunnan.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_xizang:
                        pinyin = PinyinUtils.toPinyin(xizang.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_shanxi1:
                        // Each of the two Shanxi entries is converted from its own label text,
                        // independent of the other.
                        pinyin = PinyinUtils.toPinyin(shanxiSecond.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_gansu:
                        pinyin = PinyinUtils.toPinyin(gansu.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_qinghai:
                        pinyin = PinyinUtils.toPinyin(qinghai.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_ninxia:
                        pinyin = PinyinUtils.toPinyin(ningxia.getText().toString()).toLowerCase();
                        break;
                    case R.id.txt_xinjiang:
                        pinyin = PinyinUtils.toPinyin(xinjiang.getText().toString()).toLowerCase();
                        break;
                }

                // The chosen string is only shown in a toast; no request or navigation follows the
                // tap.
                ToastUtils.show(GsdlInfoQueryActivity.this, pinyin);
            }
        };
        // Registers the shared listener on every label bound in initViews, 32 in all, matching the
        // 32 cases in the switch.
        total.setOnClickListener(onClickListener);
        beijing.setOnClickListener(onClickListener);
        tianjin.setOnClickListener(onClickListener);
        hebei.setOnClickListener(onClickListener);
        shanxi.setOnClickListener(onClickListener);
        neimenggu.setOnClickListener(onClickListener);
        liaoning.setOnClickListener(onClickListener);
        jilin.setOnClickListener(onClickListener);
        heilongjiang.setOnClickListener(onClickListener);
        shanghai.setOnClickListener(onClickListener);
        jiangsu.setOnClickListener(onClickListener);
        zhejiang.setOnClickListener(onClickListener);
        anhui.setOnClickListener(onClickListener);
        fujian.setOnClickListener(onClickListener);
        jiangxi.setOnClickListener(onClickListener);
        shandong.setOnClickListener(onClickListener);
        guangdong.setOnClickListener(onClickListener);
        guangxi.setOnClickListener(onClickListener);

        hainan.setOnClickListener(onClickListener);
        henan.setOnClickListener(onClickListener);
        hubei.setOnClickListener(onClickListener);
        hunan.setOnClickListener(onClickListener);
        chongqing.setOnClickListener(onClickListener);
        sichuan.setOnClickListener(onClickListener);
        guizhou.setOnClickListener(onClickListener);
        yunnan.setOnClickListener(onClickListener);
        xizang.setOnClickListener(onClickListener);
        shanxiSecond.setOnClickListener(onClickListener);
        gansu.setOnClickListener(onClickListener);
        qinghai.setOnClickListener(onClickListener);
        ningxia.setOnClickListener(onClickListener);
        xinjiang.setOnClickListener(onClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
