/*
 * Shows a success or failure layout chosen by INTENT_KEY_INT, where 0 means success and any other
 * value means failure, and uploads the received PayInfoBean in either case. On success, a
 * countdown started in onResume closes the screen with RESULT_OK, so the payment and welfare
 * screens close in a chain. The back and done controls also close it, and they set RESULT_OK only
 * on success.
 */
package com.elrivo.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.api.CollectApi;
import com.elrivo.android.bean.PayInfoBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.utils.IntentUtils;

/**
 * 新手福利支付结果
 */
public class NewWelfarePayResultActivity extends BaseActivity {

    //支付成功失败布局
    private LinearLayout paySuccessLayout, payFailLayout;

    //关闭按钮
    private Button doneButton;

    //返回
    private TextView backView;

    //支付结果
    private PayInfoBean payInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    //0:支付成功
    //1:支付失败
    private int resultType = -1;

    @Override
    protected void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        paySuccessLayout = (LinearLayout) findViewById(R.id.ll_pay_success);
        payFailLayout = (LinearLayout) findViewById(R.id.ll_pay_fail);
        doneButton = (Button) findViewById(R.id.btn_pay);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            payInfo = (PayInfoBean) extras.getSerializable("datas");
            // getInt returns 0 when the key is missing, so a missing key counts as success.
            resultType = extras.getInt("INTENT_KEY_INT");

            paySuccessLayout.setVisibility(resultType == 0 ? View.VISIBLE : View.GONE);
            payFailLayout.setVisibility(resultType == 0 ? View.GONE : View.VISIBLE);

            if (payInfo != null) {
                // The upload runs for both success and failure, and its response is ignored.
                submitPayInfo(payInfo);
            }
        }
    }

    private void submitPayInfo(final PayInfoBean payInfo) {
        TaskExecutor.execute(new TaskCallback() {
            @Override
            public ResponseBean doInBackground() {
                return CollectApi.uploadPayInfo(NewWelfarePayResultActivity.this,
                        payInfo);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {

            }

            @Override
            public void onFailure(ResponseBean responseBean) {

            }
        });
    }

    @Override
    protected void bindEvents() {
        //返回
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultType == 0) {
                    setResult(Activity.RESULT_OK);
                }
                IntentUtils.finishActivity(NewWelfarePayResultActivity.this);
            }
        });

        //点击关闭页面
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultType == 0) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });
    }

    private int countdown = 4;

    private Handler handler = new Handler();

    /**
     * Each run with countdown above 1 decrements it and reschedules itself after 1 s. At 1 it sets
     * -1 and finishes with RESULT_OK. Starting from 4, the runs at 0 s, 1 s and 2 s give 3, 2 and
     * 1, and the run at 3 s closes the screen. A value of 0 or less matches neither branch, which
     * ends the chain.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 1) {
                countdown--;
                handler.postDelayed(countdownTask, 1000);
            } else if (countdown == 1) {
                countdown = -1;

                setResult(Activity.RESULT_OK);
                IntentUtils.finishActivity(NewWelfarePayResultActivity.this);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        countdown = -1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting -1 turns any run already posted into a no-op. The posted callback is not removed
        // from the handler.
        countdown = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The countdown restarts from 4 on every resume, and only on success; a failure screen
        // stays until the user closes it.
        if (resultType == 0) {
            countdown = 4;
            handler.postDelayed(countdownTask, 0);
        }
    }
}
