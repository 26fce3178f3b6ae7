/*
 * Callbacks FileDownloader makes: before enqueueing, on failure, and on success with the saved
 * path.
 */
package com.quanonia.jyutil;

/**
 * 下载回调接口
 */

public interface DownloadListener {
    void onPrepare();

    void onFailed(Throwable throwable);

    void onSuccess(String filePath);
}
