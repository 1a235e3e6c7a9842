/*
 * Builds a PageInfo from the item's name, title, web address, stamp and a saved path, then opens
 * UrlWebViewActivity with it. ChatNetOperator's class name goes in the implt extra, and sender and
 * group are both 0.
 */
package com.cytanix.app.yuquan.image;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.util.chat.listitem.UrlWebViewActivity;
import com.cytanix.util.webinfo.PageInfo;

final class WebUrlClickListener implements View.OnClickListener {

    final ImageDetailAdapter outer;
    final ViewState item;
    /**
     * Used as the PageInfo save path; the address itself comes from listState.url.
     */
    final String url;
    
    WebUrlClickListener(ImageDetailAdapter outer, ViewState item, String url) {
        this.outer = outer;
        this.item = item;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        // Any Exception thrown while reading the item or starting the activity is caught, so this
        // handler returns without opening anything.
        try {
            String title = item.itemInfo.name;
            String desc = item.itemInfo.title;
            String weburl = item.listState.url;
            String path = this.url;
            
            PageInfo info = new PageInfo();
            
            info.title = title;
            info.description = desc;
            info.url = weburl;
            info.savePath = path;
            info.timestamp = item.itemInfo.stamp;
            
            // With a null or empty address the PageInfo is built but nothing is opened.
            if (!TextUtils.isEmpty(weburl)) {
                Intent intent = new Intent(outer.context, UrlWebViewActivity.class);
                intent.putExtra("url", info);
                intent.putExtra("sender", 0);
                intent.putExtra("group", 0);
                intent.putExtra("implt", ChatNetOperator.class.getName());
                outer.context.startActivity(intent);
            }
        } catch (Exception e) {
            String message = "Exception:" + e;
        }
    }
}
