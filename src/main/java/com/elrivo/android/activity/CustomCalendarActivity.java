/*
 * Time filter screen. It builds one button for each entry of the custom_calendar_ranges array and
 * highlights the range that was passed in. Tapping a range returns it at once, with custom set to
 * false and empty dates. Confirm checks the two typed dates and returns them, with custom set to
 * true and the "custom" label. Every result goes through finishWith, while the back button ends
 * the screen without setting a result.
 */
package com.elrivo.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.widget.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间筛选：选一个时间范围（近一天…近一年），或输入自定义的开始和结束日期。
 * 传入并返回 INTENT_KEY_BOOLEAN（是否自定义）、INTENT_KEY_STRING（时间范围）、startTime、endTime。
 */
public class CustomCalendarActivity extends AppCompatActivity {
    private EditText etStart;
    private EditText etEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_calendar);
        TitleView titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(R.string.custom_calendar_title);
        titleView.setLeftBtnImg(R.drawable.arrow_left_white);
        // Missing extras are treated as an empty bundle, so the defaults are not custom and an
        // empty range.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        boolean custom = extras.getBoolean("INTENT_KEY_BOOLEAN", false);
        String range = extras.getString("INTENT_KEY_STRING", "");
        etStart = (EditText) findViewById(R.id.et_start);
        etEnd = (EditText) findViewById(R.id.et_end);
        // The date boxes are filled in only when the previous choice was a custom range.
        if (custom) {
            etStart.setText(extras.getString("startTime", ""));
            etEnd.setText(extras.getString("endTime", ""));
        }
        LinearLayout llRanges = (LinearLayout) findViewById(R.id.ll_ranges);
        for (final String item : getResources().getStringArray(R.array.custom_calendar_ranges)) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_fictitious_search1, llRanges, false)
                    .findViewById(R.id.tv_name);
            tv.setText(item);
            // A range is highlighted only when the previous choice was not custom and its text
            // matches exactly; a custom choice highlights no range.
            boolean selected = !custom && item.equals(range);
            tv.setBackgroundResource(selected ? R.drawable.shape_blue_blue_round : R.drawable.shape_blue_transport_round);
            tv.setTextColor(getResources().getColor(selected ? R.color.white : R.color.font_black_40));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWith(false, item, "", "");
                }
            });
            // The inflated item, which is the text view's parent, is added to the row.
            llRanges.addView((View) tv.getParent());
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String start = etStart.getText().toString().trim();
                String end = etEnd.getText().toString().trim();
                // Both dates must be valid, and the start must not be after the end; equal dates
                // are accepted. Comparing the strings works because yyyy-MM-dd is zero-padded and
                // fixed-width, so text order matches date order.
                if (!isDate(start) || !isDate(end) || start.compareTo(end) > 0) {
                    ToastUtils.show(CustomCalendarActivity.this, getString(R.string.custom_calendar_invalid));
                    return;
                }
                finishWith(true, getString(R.string.custom_calendar_custom), start, end);
            }
        });
    }

    /**
     * All four extras are always set, with empty dates when a preset range is chosen.
     */
    private void finishWith(boolean custom, String range, String start, String end) {
        Intent data = new Intent();
        data.putExtra("INTENT_KEY_BOOLEAN", custom);
        data.putExtra("INTENT_KEY_STRING", range);
        data.putExtra("startTime", start);
        data.putExtra("endTime", end);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Strict parsing rejects impossible values such as month 13 or day 32. The length check of 10
     * requires a zero-padded month and day, which the parser alone would accept without padding.
     */
    private static boolean isDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        try {
            return text.length() == 10 && format.parse(text) != null;
        } catch (ParseException e) {
            return false;
        }
    }
}
