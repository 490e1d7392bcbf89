/*
 * Shows the bid-detail text passed in the INTENT_KEY_STRING extra under a fixed title.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

/**
 * 竞争对手中标详情（网页中JavaScriptinterface.openCompeteBidDetail打开）：显示传入的中标详情文字
 */
public class CompeteBidDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compete_bid_detail);
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(R.string.compete_bid_detail_title);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        // The text is shown as it is, and a null or empty extra shows a placeholder string
        // resource instead.
        String detail = getIntent().getStringExtra("INTENT_KEY_STRING");
        ((TextView) findViewById(R.id.tv_detail)).setText(TextUtils.isEmpty(detail)
                ? getString(R.string.compete_bid_detail_empty) : detail);
    }
}
