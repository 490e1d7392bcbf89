/*
 * Runs TaskCallback jobs on a shared pool of daemon threads and delivers the results through the
 * main looper. execute shows the dialog directly, so it must be called on the main thread. The
 * worker runs doInBackground, then posts one runnable that closes the dialog and calls onSuccess
 * when status equals "10000", otherwise onFailure. A RuntimeException thrown by the job is
 * rethrown on the main thread after the dialog is closed.
 */
package com.elrivo.android.executor;

import android.os.Handler;
import android.os.Looper;

import com.elrivo.android.bean.ResponseBean;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在后台线程执行任务，结果在主线程回调
 */
public final class TaskExecutor {
    /**
     * A cached pool creates threads on demand and reuses idle ones. Daemon threads do not keep the
     * process from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TaskExecutor");
            thread.setDaemon(true);
            return thread;
        }
    });

    private TaskExecutor() {
    }

    /**
     * 在主线程调用：显示加载对话框，后台执行 doInBackground，
     * 结果的 status 为 "10000" 时回调 onSuccess，否则回调 onFailure
     */
    public static <R extends ResponseBean> void execute(final TaskCallback<R> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        callback.showDialog();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                R result;
                try {
                    result = callback.doInBackground();
                } catch (final RuntimeException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.dismissDialog();
                            throw e;
                        }
                    });
                    return;
                }
                final R response = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.dismissDialog();
                        // Checked after dismissal, so a cancelled job still gets its dialog
                        // closed, but neither result callback runs.
                        if (callback.isCancelled()) {
                            return;
                        }
                        // A null result counts as failure, so onFailure can receive null and must
                        // handle it.
                        if (response != null && "10000".equals(response.getStatus())) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(response);
                        }
                    }
                });
            }
        });
    }

    /**
     * 在后台线程执行
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
