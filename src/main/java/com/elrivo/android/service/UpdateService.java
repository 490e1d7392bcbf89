/*
 * Downloads an APK named by the "apkpath" extra into AppPaths.DOWNLOAD_DIR while showing a
 * notification with a progress bar. onStartCommand reads the expected size and URL, derives the
 * final file path and a ".temp" path, and starts a background thread that writes to the temp file
 * and renames it when complete. A runnable posted every second measures the temp file's length
 * against the expected size and refreshes the notification through handler message 0; messages 1
 * and 2 turn the notification into its finished or error state and stop the service. The shared
 * progress field ties these together: at 100 the polling stops and the thread treats the download
 * as successful.
 */
package com.elrivo.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import com.elrivo.android.R;
import com.elrivo.android.config.AppPaths;
import com.elrivo.android.utils.FileUtils;
import com.elrivo.android.utils.HandlerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Description:安装文件更新服务
 */
public class UpdateService extends Service {

    private NotificationManager notificationManager;
    /**
     * Percentage 0 to 100, written by both the download thread and the main thread.
     */
    private double progress = 0;
    private Notification notification;
    /**
     * Expected size in bytes from the "apksize" extra; replaced by the server's Content-Length
     * when it is not positive.
     */
    private Float apkSize;
    private String apkPath;
    private String downloadFilePath;
    private String tempFilePath;
    /**
     * Message codes: 0 refreshes progress, 1 handles success, 2 handles errors.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    updateProgress();
                    break;
                case 1:
                    onDownloadSuccess();
                    break;
                case 2:
                    onDownloadError();
                    break;
            }
        }
    };

    /*
     * 进度条处理
     * 每秒更新
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself every 1000 ms until progress reaches 100 or the callback is
            // removed.
            if (progress < 100) {
                HandlerUtils.sendMessage(handler, 0);
                handler.postDelayed(progressRunnable, 1000);
            }
        }
    };

    // 更新当前进度
    private void updateProgress() {
        File file = new File(tempFilePath);
        // Float division, e.g. a 2,500,000-byte temp file against an apkSize of 10,000,000 gives
        // 25.0, shown as 25%.
        progress = file.length() / apkSize * 100F;
        notification.contentView.setTextViewText(R.id.view_download_txt_title, getString(R.string.process_download_wait) + (int) progress + "%");
        notification.contentView.setProgressBar(R.id.view_download_progress, 100, (int) progress, false);
        //id：通知栏的标记id，与其他更新通知保持一致
        notificationManager.notify(1990052301, notification);
    }

    /**
     * @param filepath
     *      apk路径
     */
    private void installApk(String filepath) {
        // The install intent is attached only when the file exists; tapping the notification then
        // opens the package installer on that file.
        File file = new File(filepath);
        if (file.exists()) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            notification.contentIntent = pendingIntent;
        }
    }

    // 初始化通知栏
    private void initNotification() {
        //什么都不做
        Intent intent = new Intent();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.ic_launcher;
        notification.tickerText = this.getString(R.string.process_download_wait);
        notification.when = System.currentTimeMillis();
        notification.contentView = new RemoteViews(getPackageName(), R.layout.view_download_notify);
        notification.contentView.setTextViewText(R.id.view_download_txt_title, getString(R.string.process_download_wait) + progress + "%");
        // Starts indeterminate; the first updateProgress switches the bar to a determinate value.
        notification.contentView.setProgressBar(R.id.view_download_progress, 100, (int) progress, true);
        notification.contentIntent = pendingIntent;
        // Keeps the user from dismissing the notification while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;// 默认点击不清除
        //id：通知栏的标记id
        notificationManager.notify(1990052301, notification);
    }

    /**
     * 开始下载
     * downloadApk不在主线程里执行，否则会阻塞UI
     */
    private void startDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk(apkPath, downloadFilePath);
                // Progress stays below 100 on every path that did not finish, so falling through
                // here counts as failure.
                if (progress < 100) {
                    onDownloadError();
                }
            }
        }).start();
    }

    // 下载成功
    private void onDownloadSuccess() {
        // Setting 100 also keeps a tick that is already running from posting itself again.
        progress = 100;
        handler.removeCallbacks(progressRunnable);
        // Replaces the ongoing flag so the finished notification can be dismissed.
        notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击清除
        // 改变通知栏状态
        notification.contentView.setViewVisibility(R.id.view_download_txt_msg, View.VISIBLE);
        notification.contentView.setViewVisibility(R.id.view_download_progress, View.GONE);
        // 安装
        this.installApk(downloadFilePath);
        notification.contentView.setTextViewText(R.id.view_download_txt_title, getString(R.string.hint_download_finish));
        notification.contentView.setTextViewText(R.id.view_download_txt_msg, getString(R.string.hint_download_finish_install));
        notificationManager.notify(1990052301, notification);
        this.stopService(new Intent().setClass(this, UpdateService.class));
        FileUtils.openFile(new File(downloadFilePath));
    }

    // 下载错误处理
    private void onDownloadError() {
        handler.removeCallbacks(progressRunnable);
        notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击清除
        // 改变通知栏状态
        notification.contentView.setViewVisibility(R.id.view_download_txt_msg, View.VISIBLE);
        notification.contentView.setViewVisibility(R.id.view_download_progress, View.GONE);
        notification.contentView.setTextViewText(R.id.view_download_txt_title, getString(R.string.hint_download_error));
        notification.contentView.setTextViewText(R.id.view_download_txt_msg, getString(R.string.hint_download_error_check));
        notificationManager.notify(1990052301, notification);
        this.stopService(new Intent().setClass(this, UpdateService.class));
    }

    /**
     * 下载apk
     *
     * @param url
     *            下载地址
     * @param filename
     *            文件路径
     */
    @SuppressWarnings("resource")
    public void downloadApk(String url, String filename) {
        // Needs tempFilePath and apkSize from onStartCommand, so downloads start only after it has
        // run.
        File tempFile = new File(tempFilePath);
        if (!new File(AppPaths.DOWNLOAD_DIR).exists()) {
            new File(AppPaths.DOWNLOAD_DIR).mkdirs();
        }
        // Only a completed download is renamed to this name, so an existing file is treated as
        // ready to install and no network request is made.
        if (new File(filename).exists()) {
            // 文件存在直接安装
            HandlerUtils.sendMessage(handler, 1);
            progress = 100;
        } else {
            // 删除下载目录中的文件
            if (new File(AppPaths.DOWNLOAD_DIR).listFiles() != null) {
                for (File file : new File(AppPaths.DOWNLOAD_DIR).listFiles())
                    file.delete();
            }
            // 下载
            OutputStream outStream = null;
            try {
                URL serUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) serUrl.openConnection();
                // Polling starts before connecting; the first refresh runs one second later.
                handler.postDelayed(progressRunnable, 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.connect();
                // getContentLength returns -1 when the server gives no length.
                if (apkSize <= 0)
                    apkSize = (float) conn.getContentLength();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    tempFile.createNewFile();// 生成临时文件
                    outStream = new FileOutputStream(tempFile);
                    // Copies in 1024-byte chunks without touching progress; the polling runnable
                    // derives progress from the temp file's size instead.
                    byte[] b = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(b)) != -1) {
                        outStream.write(b, 0, len);
                    }
                    outStream.flush();
                    // Set before renaming and signalling so polling stops and startDownload does
                    // not report an error.
                    progress = 100;
                    // After the rename, the complete file exists under the final name that the
                    // check above looks for.
                    tempFile.renameTo(new File(filename));// 重命名
                    HandlerUtils.sendMessage(handler, 1);
                } else
                    HandlerUtils.sendMessage(handler, 2);
            } catch (MalformedURLException e) {
                HandlerUtils.sendMessage(handler, 2);
            } catch (IOException e) {
                HandlerUtils.sendMessage(handler, 2);
            } finally {
                try {
                    outStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification is built once per service instance, before any onStartCommand call
        // reads or updates it.
        initNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Missing extras or a non-numeric size throw here; the catch prints the trace and no
            // download starts.
            apkSize = Float.parseFloat(intent.getExtras().getString("apksize"));
            apkPath = intent.getExtras().getString("apkpath");
            // 文件路径，文件名，扩展名为.apk
            downloadFilePath = AppPaths.DOWNLOAD_DIR + apkPath.substring(apkPath.lastIndexOf("/") + 1);
            // 临时文件
            tempFilePath = downloadFilePath.replace(".apk", ".temp");
            startDownload();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
