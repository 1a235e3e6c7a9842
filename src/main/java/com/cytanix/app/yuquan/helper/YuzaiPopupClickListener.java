/*
 * Routes taps in a YuzaiMorePopupWindow to actions on the ViewState tagged on each button. Comment
 * follows the same prompt-or-direct rule as the main feed popup. Touch branches on the post type:
 * 144 and 145 lead to touch, 6 leads to touch with a full-feed check and a state code, and 147
 * leads to praise. Each of these may first go through YuquanHelper.showActionMenu under its own
 * saved key. Feed record opens YuzaiFeedRecordActivity, and every tap ends by dismissing the
 * popup.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yuzai.order.YuzaiFeedRecordActivity;
import com.cytanix.util.data.SettingsStore;

final class YuzaiPopupClickListener implements View.OnClickListener {

	final YuzaiMorePopupWindow popup;
	
	YuzaiPopupClickListener(YuzaiMorePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comment: {
			//评论
			ViewState item = (ViewState)v.getTag();
			if (item != null && item.listState != null) {
				final String promptKind = "comment";
				final boolean cancel = popup.preferences.getBoolean(promptKind, false);
				final int useCount = SettingsStore.getLastTime(popup.context, 20);
				final byte firstOptFlag = YuquanHelper.getFirstOptFlag(popup.context, item.listState.code, 5);
				// The prompt is used only when the SettingsStore value is positive, the flag is
				// unset, the first-operation flag is zero, and the post is not the user's own. The
				// cast requires the context to be a CytanixActivity.
				if (useCount > 0 && !cancel && firstOptFlag == (byte)0 && item.listState.ownerCode != ((CytanixActivity) popup.context).application.getAccountCode()) {
					YuquanHelper.showActionMenu(popup.context, popup.callback, promptKind, PromptKind.COMMENT, item);
				} else {
					// The event code is 25 plus retryCount, as in the main feed popup.
					popup.callback.onEvent(item.listState, 0, 0, 25 + item.retryCount);
				}
			}
			break;
		}
		case R.id.btn_touch: {
				
			ViewState item = (ViewState) v.getTag();
			if (item != null && item.listState != null) {
				if (item.listState.type == 144 || item.listState.type == 145) {
					final String promptKind = "work";
					final boolean cancel = popup.preferences.getBoolean(promptKind, false);
					// Unlike comment, this prompt depends only on ownership and the saved "work"
					// flag, with no SettingsStore count.
					if (item.listState.ownerCode != ((CytanixActivity) popup.context).application.getAccountCode() && !cancel) {
						YuquanHelper.showActionMenu(popup.context, popup.callback, promptKind, PromptKind.WORK, item);
					} else {
						popup.callback.touch(item);
					}	
				} else if (item.listState.type == 6) {
					// Touching one's own yuzai only shows a toast; no callback runs.
					if (item.listState.ownerCode == ((CytanixActivity) popup.context).application.getAccountCode()) {
						Toast.makeText(popup.context, "自己不能抚摸自己的鱼崽", Toast.LENGTH_SHORT).show();
					} else {
						boolean cancel;
						int useCount;
						// feedMode 0 uses the "touch" key and setting 37; any other mode uses
						// "luoben" and setting 115.
						if (item.listState.feedMode == 0) {
							cancel = popup.preferences.getBoolean("touch", false);
							useCount = SettingsStore.getLastTime(popup.context, 37);
						} else {
							cancel = popup.preferences.getBoolean("luoben", false);
							useCount = SettingsStore.getLastTime(popup.context, 115);
						}
						
						// Checked before the prompt, so a full yuzai stops here; for example, flag
						// 3 with total 3 only shows the toast.
						if (item.noteInfo.flag >= item.noteInfo.total) {
							Toast.makeText(popup.context, "鱼崽已经喂满！", Toast.LENGTH_SHORT).show();
						} else if (useCount > 0 && !cancel && item.listState.ownerCode != ((CytanixActivity) popup.context).application.getAccountCode()) {
							if (item.listState.feedMode == 0) {
								YuquanHelper.showActionMenu(popup.context, popup.callback, "touch", PromptKind.TOUCH, item);
							} else {
								YuquanHelper.showActionMenu(popup.context, popup.callback, "luoben", PromptKind.LUOBEN, item);
							}
						} else {
							// The state is set on the item before the callback reads it: 14 for
							// touchMode 2, otherwise 11.
							if (item.listState.touchMode == 2) {
								item.state = 14;
							} else {
								item.state = 11;
							}
							popup.callback.touch(item);
						}
					}
				} else if (item.listState.type == 147) {
					// Type 147 uses the "touxing" key and ends in praise, not touch.
					final String promptKind = "touxing";
					final boolean cancel = popup.preferences.getBoolean(promptKind, false);
					if (item.listState.ownerCode != ((CytanixActivity) popup.context).application.getAccountCode() && !cancel) {
						YuquanHelper.showActionMenu(popup.context, popup.callback, promptKind, PromptKind.TOUXING, item);
					} else {
						popup.callback.praise(item);
					}
				}
			}
			break;
		}
		case R.id.btn_feedlist: {
			//进入喂养记录
			ViewState item = (ViewState) v.getTag();
			if (item != null && item.listState != null) {
				
				Intent intent = new Intent(popup.context, YuzaiFeedRecordActivity.class);
				// The owner code travels under the extra key "code".
				intent.putExtra("code", item.listState.ownerCode);
				intent.putExtra("crowCode", item.listState.crowCode);

				// SINGLE_TOP reuses the record activity if it is already on top instead of
				// stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				popup.context.startActivity(intent);	
			}
			break;
		}
		default:
			break;
		}
		// Also runs for types the touch branch ignores, so the popup always closes.
		popup.dismiss();
	}
}
