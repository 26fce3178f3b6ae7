/*
 * Starts a DownloadManager download of a URL into the app's external Downloads directory and
 * reports the outcome to a DownloadListener. start builds and enqueues the request, remembers
 * downloadId and the target path, and registers a receiver for download-complete broadcasts; the
 * receiver queries that id, calls onSuccess or onFailed, then unregisters itself. getProgress
 * reuses downloadManager and downloadId, so it depends on start having run first.
 */
package com.quanonia.jyutil;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * 文件下载的工具类
 */

public class FileDownloader {
    private String fileName;
    private String url;
    private DownloadManager downloadManager;
    private long downloadId;
    private DownloadListener listener;
    private String savedPath;

    private Context context;

    public FileDownloader(Context context, String url) {
        // The file name defaults to the last path segment of the URL without its query string.
        this(context, url, getFileNameFromUrl(url));
    }

    public FileDownloader(Context context, String url, String fileName) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    public FileDownloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Roaming downloads are disallowed, and the notification stays visible while the download
        // runs.
        request.setAllowedOverRoaming(false);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setTitle(fileName);
        request.setDescription("文件正在下载中......");
        request.setVisibleInDownloadsUi(true);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        request.setDestinationUri(Uri.fromFile(file));
        // This is the path onSuccess later receives.
        savedPath = file.getAbsolutePath();
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        // If the system service is unavailable nothing is enqueued and onPrepare is not called,
        // yet the receiver below is still registered.
        if (downloadManager != null) {
            if (listener != null) {
                listener.onPrepare();
            }
            // The returned id is what both the receiver and getProgress filter on.
            downloadId = downloadManager.enqueue(request);
        }
        // Each call to start registers the same receiver again; it is unregistered only when the
        // download reaches a success or failure status.
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            //設置下载事件的id
            query.setFilterById(downloadId);
            // The complete broadcast is sent for any finished download; querying by this
            // instance's downloadId limits handling to its own download.
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                //已经下载的字节数
                int bytes_downloaded = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //总需下载的字节数
                int bytes_total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //下载状态
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                // Paused, pending and running statuses leave the receiver registered and the
                // cursor open.
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        //do nothing
                        break;
                    //下载完成
                    case DownloadManager.STATUS_SUCCESSFUL:
                        if (listener != null) {
                            listener.onSuccess(savedPath);
                        }
                        cursor.close();
                        // Unregistering here ends the callbacks, so later broadcasts for other
                        // downloads no longer reach this receiver.
                        context.unregisterReceiver(downloadReceiver);
                        break;
                    //下载失败
                    case DownloadManager.STATUS_FAILED:
                        if (listener != null) {
                            listener.onFailed(new Exception("下载失败"));
                        }
                        cursor.close();
                        context.unregisterReceiver(downloadReceiver);
                        break;
                }
            }
        }
    };

    /**
     * 通过Url得到文件名
     *
     * @param url 网络路径
     * @return fileName 文件名
     */
    private static final String getFileNameFromUrl(String url) {
        // Example: for .../files/app.apk?v=2 this takes app.apk?v=2 after the last slash, then
        // cuts at the question mark to give app.apk; without a question mark the whole segment is
        // kept.
        String temp = url.substring(url.lastIndexOf("/") + 1);
        return temp.substring(0, temp.indexOf("?") == -1 ? temp.length() : temp.indexOf("?"));
    }

    /**
     * 是否已经下载
     *
     * @return
     */
    public boolean isDownloaded() {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // Only existence is checked, so any file with the same name in that directory counts as
        // downloaded.
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 已下载完成get保存路径
     *
     * @return
     */
    public String getSavedPath() {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        // The path is recomputed from fileName, so it is available even when start was never
        // called in this process.
        savedPath = file.getAbsolutePath();
        return savedPath;
    }

    /**
     * 获取当前下载进度
     */
    public int getProgress() {
        int progress = 0;
        DownloadManager.Query query = new DownloadManager.Query();
        // Must run after start(), which sets downloadManager and downloadId.
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long bytesDownloaded = cursor.getLong(index);
            int totalColumn = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            long bytesTotal = cursor.getLong(totalColumn);
            // Dividing as doubles before scaling keeps the fraction: 512 of 2048 bytes gives 25.
            // With 0 of 0 bytes the division yields NaN, which the int cast turns into 0.
            progress = (int) ((double) bytesDownloaded / bytesTotal * 100);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        // Every call logs the value at error level under the tag onProgress.
        Log.e("onProgress", "progress:" + progress);
        return progress;
    }
}
