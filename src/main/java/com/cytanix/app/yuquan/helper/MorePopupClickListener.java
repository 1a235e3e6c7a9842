/*
 * Routes taps on the buttons of a MorePopupWindow to actions on the ViewState stored in each
 * button's tag. Praise and comment either go straight to the popup's YuquanCallback or first
 * through YuquanHelper.showActionMenu. That choice depends on a saved per-kind flag in the popup's
 * preferences, a SettingsStore value, and whether the post belongs to the signed-in account. Edit
 * starts EditActivity with the message and owner codes, and delete builds a PromptDialog whose
 * confirm listener acts on the item. Each click ends by dismissing the popup.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.EditActivity;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.PromptDialog;

final class MorePopupClickListener implements View.OnClickListener {

	final MorePopupWindow popup;
	
	MorePopupClickListener(MorePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_songyu: {
			ViewState item = (ViewState)v.getTag();
			popup.showSongyuDialog(item.listState.ownerCode, item.listState.code);
			break;
		}
		case R.id.btn_praise: {
			ViewState item = (ViewState)v.getTag();
			if (item != null && item.listState != null) {
				final String promptKind = "praise";
				// The flag is read from the popup's "yuquan_sp" store under the same key that is
				// passed on to showActionMenu.
				final boolean cancel = popup.preferences.getBoolean(promptKind, false);
				final int useCount = SettingsStore.getLastTime(popup.context, 19);
				// The menu is used only when the SettingsStore value is positive, the saved flag
				// is false, and the post is not the current account's own. The cast requires the
				// popup's context to be a CytanixActivity.
				if (useCount > 0 && !cancel && item.listState.ownerCode != ((CytanixActivity) popup.context).application.getAccountCode()) {
					YuquanHelper.showActionMenu(popup.context, popup.callback, promptKind, PromptKind.PRAISE, item);
				} else {
					popup.callback.praise(item);
				}	
			}
			break;
		}
		case R.id.btn_comment: {
			ViewState item = (ViewState)v.getTag();
			if (item != null && item.listState != null) {
				final String promptKind = "comment";
				final boolean cancel = popup.preferences.getBoolean(promptKind, false);
				final int useCount = SettingsStore.getLastTime(popup.context, 20);
				final byte firstOptFlag = YuquanHelper.getFirstOptFlag(popup.context, item.listState.code, 5);
				// Comment adds a fourth condition: the first-operation flag from YuquanHelper must
				// be zero.
				if (useCount > 0 && !cancel && firstOptFlag == (byte)0 && item.listState.ownerCode != ((CytanixActivity) popup.context).application.getAccountCode()) {
					YuquanHelper.showActionMenu(popup.context, popup.callback, promptKind, PromptKind.COMMENT, item);
				} else {
					// The last argument is 25 plus the item's retry count, so an item with
					// retryCount 2 sends 28.
					popup.callback.onEvent(item.listState, 0, 0, 25 + item.retryCount);
				}
			}
			break;
		}
		case R.id.btn_edit: {
			ViewState item = (ViewState)v.getTag();
			if (item != null && item.listState != null) {
				// 编辑我的鱼圈
				Intent intent = new Intent(popup.context, EditActivity.class);
				intent.putExtra("messageCode", item.listState.code);
				intent.putExtra("ownerCode", item.listState.ownerCode);
				popup.context.startActivity(intent);
			}
			break;
		}
		case R.id.btn_delete: {
			ViewState item = (ViewState)v.getTag();
			if (item != null && item.listState != null) {
				// 删除我的鱼圈
				PromptDialog dialog = new PromptDialog(popup.context, 1);
				dialog.setScaledContentText("确定要删除该条鱼榜吗？");
				dialog.setConfirmListener(new ItemActionClickListener(popup.callback, item, dialog));
			}
			break;
		}
		default:
			break;
		}
		// Runs after every branch, including the default and the branches whose item is null.
		popup.dismiss();
	}
}
