/*
 * Opens a type 132 row's link in UrlWebViewActivity. It builds a PageInfo from the row's item
 * info, URL, stamp and image path, and starts the activity only when the URL is non-empty. The
 * extras set sender and group to 0 and name ChatNetOperator as the implementation class. Any
 * exception, including one from a null itemInfo, is caught, and then the click does nothing.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.chat.listitem.UrlWebViewActivity;
import com.cytanix.util.webinfo.PageInfo;

final class UrlClickListener implements View.OnClickListener {

    final PersonAdapter adapter;
    private final ViewState item;
    private final String imagePath;

    UrlClickListener(PersonAdapter adapter, ViewState item, String imagePath) {
        this.adapter = adapter;
        this.item = item;
        this.imagePath = imagePath;
    }

    @Override
    public final void onClick(View hostView) {
        try {
            String name = item.itemInfo.name;
            String title = item.itemInfo.title;
            // listState.url is the URL. name becomes the page title and itemInfo.title the
            // description.
            String url = item.listState.url;
            String imgPath = imagePath;

            PageInfo info = new PageInfo();
            info.title = name;
            info.description = title;
            info.url = url;
            // The image path is passed as given, whether or not its file exists.
            info.savePath = imgPath;
            info.timestamp = item.itemInfo.stamp;
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(adapter.context, UrlWebViewActivity.class);
                intent.putExtra("url", info);
                intent.putExtra("sender", 0);
                intent.putExtra("group", 0);
                intent.putExtra("implt", ChatNetOperator.class.getName());
                adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
            String message = "Exception:" + e;
        }
    }
}
