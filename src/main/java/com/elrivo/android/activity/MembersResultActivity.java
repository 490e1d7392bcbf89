/*
 * Reuses TxResultActivity's result screen for a successful payment: it binds an extra tips view,
 * styles it with an icon, size and color, and posts a sticky PaymentEvent(true) on the default
 * EventBus. Because the event is sticky, subscribers that register later still receive it.
 */
package com.elrivo.android.activity;

import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.activity.fxs.income.TxResultActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 支付结果
 */
public class MembersResultActivity extends TxResultActivity {

    public TextView tipsText;

    @Override
    protected void initViews() {
        // The parent binds its views first, including the titleView that loadData uses.
        super.initViews();
        tipsText = (TextView) findViewById(R.id.txt_tips);
    }

    @Override
    protected void loadData() {
        titleView.setTitle("支付结果");

        tipsText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.icon_pay_result), null, null);
        tipsText.setTextSize(16);
        tipsText.setTextColor(getResources().getColor(R.color.blue));
        tipsText.setText("恭喜您，支付成功");
        EventBus.getDefault().postSticky(new PaymentEvent(true));
    }

    public static class PaymentEvent {
        public boolean success;

        public PaymentEvent(boolean success) {
            this.success = success;
        }
    }
}
