/*
 * Explanation page shown when there is no competitor data. It reuses the simple list layout,
 * leaves the list empty, and shows only the empty-text view with its explanation string. Nothing
 * is loaded from the network.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.widget.TitleView;

/**
 * 没有竞争对手数据时的说明页
 */
public class EmptyOpponentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_simple_list);
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(R.string.empty_opponent_title);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        TextView tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvEmpty.setText(R.string.empty_opponent_tips);
        tvEmpty.setVisibility(View.VISIBLE);
    }
}
