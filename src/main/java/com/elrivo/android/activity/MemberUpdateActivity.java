/*
 * Shows a static screen under a blue status bar with a fixed title; its only interaction is the
 * back arrow, which finishes the activity.
 */
package com.elrivo.android.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elrivo.android.R;
import com.elrivo.android.utils.StatusBarUtils;

public class MemberUpdateActivity extends AppCompatActivity {


    @BindView(R.id.txt_title)
    TextView tvTtile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_update);
        StatusBarUtils.setColor(this, getResources().getColor(R.color.blue_2));
        // Binding has to follow setContentView, so tvTtile exists before its title is set.
        ButterKnife.bind(this);
        tvTtile.setText(R.string.fragment_mine7);
    }

    @OnClick({R.id.img_left})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.img_left:
                finish();
                break;
        }
    }

}
