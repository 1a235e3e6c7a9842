/*
 * Decides what a tap on a yuzai row does. The owner gets a toast that they can't stroke their own
 * yuzai, and a full yuzai gets a "fully fed" toast. Otherwise the tap either goes straight to
 * host.onDetailClick or first shows an action menu. Which preference key and SettingsStore slot
 * are checked depends on listState.mode.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;
import android.widget.Toast;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.helper.PromptKind;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.SettingsStore;

class FeedClickListener implements View.OnClickListener {
    final YuquanAdapter fragment;
    final ViewState item;

    FeedClickListener(YuquanAdapter fragment, ViewState item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.listState.ownerCode == ((CytanixActivity)fragment.context).application.getUserCode()) {
            Toast.makeText(fragment.context, "自己不能抚摸自己的鱼崽", Toast.LENGTH_SHORT).show();
        } else {
            boolean hasTouch;
            int hasCount;
            // Mode 0 reads the "touch" flag and slot 37. Any other mode reads the "luoben" flag
            // and slot 115. The same key name is passed to showActionMenu below.
            if (item.listState.mode == 0) {
                hasTouch = fragment.preferences.getBoolean("touch", false);
                hasCount = SettingsStore.getLastTime(fragment.context, 37L);
            } else {
                hasTouch = fragment.preferences.getBoolean("luoben", false);
                hasCount = SettingsStore.getLastTime(fragment.context, 115L);

            }
            // The full check comes first, so a row with flag at or above total never reaches the
            // detail screen, even when the menu would be skipped.
            if (item.noteInfo.flag >= item.noteInfo.total) {
                Toast.makeText(fragment.context, "鱼崽已经喂满！", Toast.LENGTH_SHORT).show();
            } else if (hasCount <= 0 || hasTouch || item.listState.ownerCode == ((CytanixActivity) fragment.context).application.getUserCode()) {
                // Before opening details, state is set to 14 for variant 2 and to 11 for every
                // other variant.
                if (item.listState.variant == 2) {
                    item.state = 14;
                } else {
                    item.state = 11;
                }
                fragment.host.onDetailClick(item);
            } else {
                if (item.listState.mode == 0) {
                    YuquanHelper.showActionMenu(fragment.context, fragment.host, "touch", PromptKind.TOUCH, item);
                } else {
                    YuquanHelper.showActionMenu(fragment.context, fragment.host, "luoben", PromptKind.LUOBEN, item);
                }
            }
        }
    }
}
