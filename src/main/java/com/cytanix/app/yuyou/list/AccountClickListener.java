/*
 * Handles a tap on a row's account element: it finds the tapped row in the adapter's items and
 * passes that user's account to ContactDao.getContactPhone.
 */
package com.cytanix.app.yuyou.list;

import android.view.View;

import com.cytanix.util.data.ContactDao;

/**
 * 用户账户的点击事件
 */
final class AccountClickListener implements View.OnClickListener {

    final RecommendAdapter adapter;

    AccountClickListener(RecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The tag must hold the row position as an Integer; a null tag fails on unboxing.
        int index = (Integer) v.getTag();
        RecommendItem item = adapter.items.get(index);
        ContactDao.getContactPhone(adapter.activity.application, item.account);
    }
}
