/*
 * Opens or closes an item's more menu as a popup next to an image view, using the adapter's
 * popupWindow field as shared state. Null means no menu is open, so a click builds one; a non-null
 * value makes the next click dismiss it and clear the field. Rapid repeat clicks are filtered
 * first. When the plain menu opens for the user's own class-129 message outside the image detail
 * screen, a one-time guide dialog follows.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cytanix.app.guide.Dialogs;
import com.cytanix.app.yuquan.helper.MorePopupWindow;
import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.app.yuquan.helper.YuzaiMorePopupWindow;
import com.cytanix.app.yuquan.image.YuquanImageDetailActivity;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.DateUtils;

final class PopupToggleListener implements View.OnClickListener {

    final ViewState message;

    final YuquanCommonAdapter adapter;
    final ImageView imageView;

    final int type;

    final LinearLayout layout;

    PopupToggleListener(YuquanCommonAdapter adapter, LinearLayout layout, ViewState message, ImageView imageView, int type) {
        this.adapter = adapter;
        this.layout = layout;
        this.message = message;
        this.imageView = imageView;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
    	if (!YuquanHelper.isDoubleClick()) {
    		if (adapter.popupWindow == null) {
				int[] location = new int[2];
				layout.getLocationInWindow(location);
				// The layout's bottom edge in window coordinates is stored on the message before
				// either menu receives it; for example, top 400 and height 120 give 520.
				message.retryCount = location[1] + layout.getHeight();
				PopupWindow window = null;
				if (message != null) {
					// 这几种类型使用另一种弹出菜单
					if (type != 6 && type != 145 && type != 144 && type != 147) {
						window = new MorePopupWindow(adapter.context, message, adapter.host);
					} else {
						window = new YuzaiMorePopupWindow(adapter.context, message, adapter.host);
					}
					int[] anchorLocation = new int[2];
					imageView.getLocationInWindow(anchorLocation);
					window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
					window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
					// The popup is anchored right and top; x is the image width plus 30dp, and y
					// is the image's window top minus 8dp.
					window.showAtLocation(imageView, Gravity.RIGHT | Gravity.TOP,
							imageView.getWidth() + DateUtils.dp2px(adapter.context, 30.0F),
							anchorLocation[1] - DateUtils.dp2px(adapter.context, 8.0F));
					window.update();
				}
				adapter.popupWindow = window;
				// 新手引导只显示一次
				if (adapter.popupWindow instanceof MorePopupWindow && !(adapter.context instanceof YuquanImageDetailActivity) && SettingsStore.getLastTime(adapter.context, 52L) <= 0) {
					if (message.listState.ownerCode == adapter.app.getAccountCode() && message.listState.messageClass == 129) {
						SettingsStore.saveLastTime(adapter.context, 52, 1);
						Dialogs.showGuideDialog(adapter.context, location[1]);
					}
				}
			} else {
				adapter.popupWindow.dismiss();
				adapter.popupWindow = null;
			}
    	}
    }
}
