/*
 * Shows a notice detail screen that swaps a detail fragment and an opponent fragment in the
 * ll_content container and slides an indicator under the selected tab. loadData reads the notice
 * id from the launching intent and shows the detail fragment first. bindEvents connects the back
 * area, the correction tab and the two content tabs to one shared click listener. The correction
 * tab opens a dialog after a login check, and the dialog's text goes to NoticeApi on the
 * TaskExecutor. loadNotice fetches detail the same way and is called again from onActivityResult
 * and onResume. noticeId, currentTab and the measured tabWidth are state that all these handlers
 * read.
 */
package com.elrivo.android.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.android.R;
import com.elrivo.android.TApplication;
import com.elrivo.android.api.NoticeApi;
import com.elrivo.android.bean.NoticeDetailBean;
import com.elrivo.android.bean.ResponseBean;
import com.elrivo.android.executor.TaskExecutor;
import com.elrivo.android.executor.TaskCallback;
import com.elrivo.android.fragment.NoticeDetailFragment;
import com.elrivo.android.fragment.OpponentFragment;
import com.elrivo.android.utils.ToastUtils;
import com.elrivo.android.utils.dialog.CustomDialog;

public class NoticeDetail_NewActivity extends BaseActivity {

    private boolean hasLoaded = false;
    private TextView correctTab;
    private TextView detailsTab;
    private TextView opponentTab;
    private View indicatorView;
    private NoticeDetailBean noticeDetail;
    private Context context;
    private boolean isEnabled = true;
    private boolean isSubmitting = false;
    private boolean pendingReload = false;
    /**
     * Selected tab, where 1 is the detail fragment and 2 is the opponent fragment; it starts at 1
     * because loadData shows the detail fragment first.
     */
    public int currentTab = 1;
    /**
     * Kept in a field so the back-key listener set in loadNotice can cancel the running load.
     */
    TaskCallback loadTask;
    private NoticeDetailFragment detailFragment;
    private OpponentFragment opponentFragment;
    private FragmentManager fragmentManager;
    private LinearLayout leftLayout;
    /**
     * Set from the INTENT_KEY_ID extra and left null if the intent has no extras; the isEmpty
     * checks before submitting or reloading cover both null and empty.
     */
    protected String noticeId;
    protected String dataType;
    protected boolean useAlternateSource;
    /**
     * Measured width of the details tab, filled in by the Runnable posted in loadData; it is 0
     * until that Runnable runs, so any indicator offset computed earlier uses 0.
     */
    public int tabWidth;
    public int indicatorWidth;

    /**
     * Hides the soft keyboard using the window token of the given view; both dialog buttons and
     * the dismiss listener call it, so the keyboard closes however the dialog ends.
     */
    private void hideKeyboard(View view) {

        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Queues the correction text for the current noticeId, which is read when doInBackground runs;
     * the outcome is reported only by a toast, which shows the server's info message on failure.
     */
    private void submitFeedback(final String content) {
        TaskExecutor.execute(new TaskCallback(NoticeDetail_NewActivity.this, getString(R.string.process_handle_wait), true) {

            @Override
            public ResponseBean doInBackground() {
                return NoticeApi.submitCorrection(context, noticeId, content);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ToastUtils.show(context, "感谢您的反馈，工作人员将会尽快处理!");
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                ToastUtils.show(context, responseBean.getInfo());
            }
        });
    }

    private void reloadPage() {
    }

    /**
     * Any exception from starting ACTION_CALL, including a missing call permission, drops into the
     * dial-pad intent, so the user still reaches the number.
     */
    private void callPhone() {
        // 手机直接拨打电话
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:400-000-0000"));
            startActivity(intent);
        } catch (Exception e) {
            // 如果不能打电话，则使用拨号盘
            Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(it);
        }
    }

    /**
     * Builds the correction dialog from view_dialog_correct; the left button only closes it, and
     * the right button validates and submits.
     */
    private void showCorrectDialog() {

        final CustomDialog dialog = new CustomDialog(context);
        final View layout = LayoutInflater.from(context).inflate(R.layout.view_dialog_correct, null);

        final EditText text = (EditText) layout.findViewById(R.id.et_correct_content);

        layout.findViewById(R.id.view_dialog_btn_left).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        hideKeyboard(layout);

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });

        layout.findViewById(R.id.view_dialog_btn_right).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // The text is trimmed before this check, so input made only of spaces
                        // counts as empty and the dialog stays open.
                        if (TextUtils.isEmpty(text.getText().toString().trim())) {
                            ToastUtils.show(context, "请输入要反馈的内容");
                            return;
                        }

                        // noticeId is null or empty when the intent carried no id; the correction
                        // has nothing to attach to, so the dialog stays open.
                        if (TextUtils.isEmpty(noticeId)) {
                            ToastUtils
                                    .show(context, "加载异常，请重新进入详情");
                            return;
                        }

                        // The request is only queued here, and the dialog closes right away
                        // without waiting for the result.
                        submitFeedback(text.getText().toString().trim());

                        hideKeyboard(layout);

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });

        dialog.showFullWidthView(layout, false);

        // Covers any dismissal, including ones not made through the two buttons.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                hideKeyboard(layout);
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_detail_new;
    }

    /**
     * Animates translationX from its current value to x over 300 ms; the overshoot interpolator
     * passes the target slightly before settling.
     */
    public void animateIndicator(int x) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicatorView, "translationX", indicatorView.getTranslationX(), x);
        animator.setDuration(300);
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();
    }

    /**
     * Fetches detail for id from the alternate source or the normal one, depending on
     * useAlternateSource. On success it stores the bean in noticeDetail, shows the server info and
     * calls reloadPage.
     */
    protected void loadNotice(final String id) {
        loadTask = new TaskCallback(this, getString(R.string.process_handle_wait), false) {

            @Override
            public ResponseBean doInBackground() {
                if (useAlternateSource)
                    return NoticeApi.getAlternateNoticeDetail(NoticeDetail_NewActivity.this, id);
                return NoticeApi.getNoticeDetail(NoticeDetail_NewActivity.this, id);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                noticeDetail = (NoticeDetailBean) responseBean.getObject();
                ToastUtils.show(NoticeDetail_NewActivity.this, responseBean.getInfo());
                reloadPage();
            }

            @Override
            public void onFailure(ResponseBean responseBean) {
                ToastUtils.show(NoticeDetail_NewActivity.this, responseBean.getInfo());
            }
        };
        TaskExecutor.execute(loadTask);
        // Set after execute. The first back-key ACTION_DOWN with no repeat cancels the load and
        // closes the activity; returning false leaves the key to the dialog's normal handling.
        loadTask.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    loadTask.cancel();
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Stores this activity as context for the dialog and toasts, and looks up the back area, the
     * three tabs and the indicator that the other methods use.
     */
    @Override
    protected void initViews() {
        context = this;
        leftLayout = (LinearLayout) findViewById(R.id.ll_left);
        correctTab =(TextView)findViewById(R.id.tv_correct);
        detailsTab=(TextView)findViewById(R.id.tv_details);
        opponentTab=(TextView)findViewById(R.id.tv_opponent);
        indicatorView=findViewById(R.id.v_indicator);
    }

    @Override
    protected void loadData() {
        // Both fragments are created once here, and the tab clicks reuse these same instances.
        detailFragment = new NoticeDetailFragment();
        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Defaults to an empty string when the extra is missing.
            noticeId = args.getString("INTENT_KEY_ID", "");
        }
        // The detail fragment receives the whole extras bundle, including the same id.
        detailFragment.setArguments(getIntent().getExtras());
        opponentFragment = new OpponentFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.ll_content, detailFragment,
                        NoticeDetailFragment.class.getName()).commitAllowingStateLoss();
        indicatorWidth=(int)getResources().getDimension(R.dimen.d85dp);

        // Posted so it runs after layout, because getMeasuredWidth returns 0 before that. With a
        // 300 px tab and a 170 px indicator, the offset is (300-170)/2 = 65, which centers the
        // indicator under the first tab.
        detailsTab.post(new Runnable() {
            @Override
            public void run() {
                tabWidth=detailsTab.getMeasuredWidth();
                indicatorView.setTranslationX((tabWidth-indicatorWidth)/2);
            }
        });

    }

    @Override
    protected void initListeners() {
    }

    /**
     * Consumes every back-key event, both down and up, returning true without calling super. Only
     * the first down finishes the activity, so holding the key does nothing more.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    finish();
                }
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * One listener serves all four views and branches on the clicked id.
     */
    @Override
    protected void bindEvents() {

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {

                    case R.id.ll_left:
                        finish();
                        break;
                    case R.id.tv_correct:
                        // The dialog opens only when TApplication.checkLogin returns true.
                        if (TApplication.checkLogin(context)) {
                            showCorrectDialog();
                        }
                        break;
                    case R.id.tv_details:
                        // Clicking the tab that is already shown does nothing, so the fragment is
                        // not replaced with itself and the animation does not run again.
                        if(currentTab==1)
                            return;
                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.ll_content, detailFragment,
                                        NoticeDetailFragment.class.getName()).commitAllowingStateLoss();
                        currentTab=1;
                        // Uses the same centering offset as loadData, for example 65 for a 300 px
                        // tab and a 170 px indicator; integer division drops any half pixel.
                        animateIndicator((tabWidth-indicatorWidth)/2);
                        detailsTab.setTextColor(context.getResources().getColor(R.color.white));
                        opponentTab.setTextColor(context.getResources().getColor(R.color.white));
                        correctTab.setVisibility(View.VISIBLE);
                        break;
                    case R.id.tv_opponent:
                        if(currentTab==2)
                            return;
                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.ll_content, opponentFragment,
                                        OpponentFragment.class.getName()).commitAllowingStateLoss();
                        currentTab=2;
                        // Adds one tab width to move under the second tab, giving 65 + 300 = 365
                        // with the numbers above. This treats both tabs as having the details
                        // tab's width.
                        animateIndicator((tabWidth-indicatorWidth)/2+tabWidth);
                        detailsTab.setTextColor(context.getResources().getColor(R.color.white));
                        opponentTab.setTextColor(context.getResources().getColor(R.color.white));
                        // The correction tab is hidden while the opponent view is shown and made
                        // visible again by the details tab.
                        correctTab.setVisibility(View.GONE);
                        break;

                }
            }

        };
        leftLayout.setOnClickListener(onClickListener);
        correctTab.setOnClickListener(onClickListener);
        detailsTab.setOnClickListener(onClickListener);
        opponentTab.setOnClickListener(onClickListener);
    }

    /**
     * Both request codes take the same path. The notice reloads only when all of these hold:
     * RESULT_OK, no submit running, dataType not "FLFG", alternate source off, and a known id.
     * Putting the constant first in equals also handles a null dataType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1016) {
            if (resultCode == RESULT_OK && !isSubmitting) {
                if (!"FLFG".equals(dataType) && !useAlternateSource && !TextUtils.isEmpty(noticeId))
                    loadNotice(noticeId);
            }
        }
        if (requestCode == 1017) {
            if (resultCode == RESULT_OK && !isSubmitting) {
                if (!"FLFG".equals(dataType) && !useAlternateSource && !TextUtils.isEmpty(noticeId))
                    loadNotice(noticeId);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only logs, because dispatchKeyEvent already consumes the hardware back key.
     */
    @Override
    public void onBackPressed() {
        System.out.println("onBackPressed返回键");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 1 leads to callPhone. An empty grant array, as when the request is
        // interrupted, counts as a refusal and shows a toast instead of calling.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    callPhone();
                else
                    ToastUtils.show(NoticeDetail_NewActivity.this.getActivity(),
                            "您限制了拨打电话的权限!");
                break;
            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The negation clears pendingReload, so each time it is set the reload runs once, and only
        // if an id is known.
        if (pendingReload) {
            pendingReload = !pendingReload;
            if (!TextUtils.isEmpty(noticeId))
                loadNotice(noticeId);
        }
    }
}
