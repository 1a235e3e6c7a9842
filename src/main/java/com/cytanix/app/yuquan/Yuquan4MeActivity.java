/*
 * Sets up the "my circle" list: its own adapter, pull-to-refresh off, a blank footer, and
 * load-more on with a callback that is given this activity.
 */
package com.cytanix.app.yuquan;

import com.cytanix.app.yuquan.image.YuquanImageDetailActivity;

public class Yuquan4MeActivity extends YuquanImageDetailActivity {

    @Override
    protected final void setupList() {
        titleBar.setText("我的圈子");
        this.adapter = new MyCircleAdapter(this, this, this, listView);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnabled(false);
        listView.setEmptyFooter(true);
        listView.setLoadMoreEnabled(true);

        // Scrolling to the footer loads the older items.
        listView.setLoadMoreListener(new ActivityCallback(this));
    }

}
