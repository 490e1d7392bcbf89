/*
 * Holds one background job and its optional loading dialog. TaskExecutor calls showDialog, runs
 * doInBackground on a worker thread, then on the main thread calls dismissDialog and, unless
 * cancel was called, onSuccess or onFailure. Only the three-argument constructor creates a dialog;
 * with the no-argument constructor every dialog method does nothing.
 */
package com.elrivo.android.executor;

import android.content.Context;
import android.content.DialogInterface;

import com.elrivo.android.bean.ResponseBean;

/**
 * 后台任务：doInBackground 在后台线程执行，结果回到主线程交给 onSuccess 或 onFailure。
 * 用带提示文字的构造方法创建时，任务执行期间显示加载对话框。
 */
public abstract class TaskCallback<R extends ResponseBean> {
    private LoadingDialogUtil loadingDialog;
    private String message;
    private boolean cancelable;
    /**
     * Volatile because cancel and the main-thread result runnable may run on different threads.
     * Nothing here resets it, so once cancelled the instance stays cancelled.
     */
    private volatile boolean cancelled;

    public TaskCallback() {
    }

    public TaskCallback(Context context, String message, boolean cancelable) {
        this.loadingDialog = new LoadingDialogUtil(context);
        this.message = message;
        this.cancelable = cancelable;
    }

    /** 后台执行，返回接口结果 */
    public abstract R doInBackground();

    /** 成功（status 为 "10000"）时在主线程调用 */
    public abstract void onSuccess(R response);

    /** 失败时在主线程调用 */
    public abstract void onFailure(R response);

    /**
     * 取消任务：关闭对话框，结果不再回调
     */
    public void cancel() {
        // The flag is set before the dialog closes, so a result posted afterwards sees it and is
        // dropped.
        cancelled = true;
        dismissDialog();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 加载对话框的按键监听，须在任务开始后设置
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        // loadingDialog is null unless the context constructor was used; in that case the listener
        // is silently ignored.
        if (loadingDialog != null) {
            loadingDialog.setOnKeyListener(listener);
        }
    }

    void showDialog() {
        if (loadingDialog != null) {
            loadingDialog.showWithMessage(message, cancelable);
        }
    }

    void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }
}
