/*
 * Reloads the activity's web view, reaching it through the InfoWebViewClient that registers this
 * listener on its reload button.
 */
package com.cytanix.app.yubao.menu;

import android.view.View;

/** 重新加载点击事件 */
final class ReloadClickListener implements View.OnClickListener {
    
    final InfoWebViewClient pageClient;
    
    ReloadClickListener(InfoWebViewClient pageClient) {
        super();
        this.pageClient = pageClient;
    }

    @Override
    public void onClick(View v) {
        pageClient.activity.webView.reload();
    }
    
}
