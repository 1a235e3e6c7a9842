/*
 * Hands WebView download requests to the system DownloadManager, saving each file in the public
 * external download directory under the URL's last path segment, and reports the outcome through
 * the activity's toast. If building or enqueuing the request throws IllegalArgumentException, the
 * URL is instead handed to an ACTION_VIEW intent. Any other exception, or no app able to handle
 * that intent, ends in a failure toast.
 */
package com.cytanix.app.yubao.menu;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/** 开始下载监听 */
final class DownloadStartListener implements DownloadListener {
    
    private final YubaoInfoActivity activity;
    
    DownloadStartListener(YubaoInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        try {
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            // The Request constructor throws IllegalArgumentException for a URI whose scheme is
            // not http or https, which sends such links to the view-intent fallback below.
            DownloadManager.Request request = new Request(uri);
            request.setAllowedNetworkTypes(Request.NETWORK_MOBILE | Request.NETWORK_WIFI);
            request.setShowRunningNotification(true);
            request.setAllowedOverRoaming(false);
            request.setVisibleInDownloadsUi(true);
            
            String fileName = url.substring(url.lastIndexOf("/"));
            request.setDestinationInExternalPublicDir("/download/", fileName);
            manager.enqueue(request);
            
            activity.toast("\u5f00\u59cb\u4e0b\u8f7d(\u7cfb\u7edf\u9ed8\u8ba4\u4e0b\u8f7d\u76ee\u5f55):sdcard/download" + fileName);
            
        } catch (IllegalArgumentException e) {
            String message = "onDownloadStart, Exception:" + e;
            
            String fileName = url.substring(url.lastIndexOf("/"));
            
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException notFound) {
                activity.toast("下载失败");
                return;
            }
            
            activity.toast("\u5f00\u59cb\u4e0b\u8f7d(\u7cfb\u7edf\u9ed8\u8ba4\u4e0b\u8f7d\u76ee\u5f55):sdcard/download" + fileName); 
        } catch (Exception e) {
            String message = "onDownloadStart, Exception:" + e;
            activity.toast("下载失败");
        }
    }
}
