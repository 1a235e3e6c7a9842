package com.cytanix.app.gift;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * A confirmed action on the shown fish kid: 0 gives it up, 1 hides or shows it. Protocol choice:
 * the gift module's instruction 19*65536+6 with the kid's code under 48 and the action under 739
 * (0 give up, 1 hide, 2 show). Giving up closes the details; hiding swaps the menu.
 */
final class DetailMenuCallback implements ConfirmDialog.OnConfirmClickListener {

	final GiftDetailActivity activity;
	final int position;
	final ConfirmDialog dialog;

	DetailMenuCallback(GiftDetailActivity activity, int position, ConfirmDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		if (activity.isOperating()) {
			return;
		}
		activity.setOperating(true);
		final long action = position == 0 ? 0L : (activity.showing ? 2L : 1L);
		CytanixMap params = new CytanixMap();
		params.put(48, ((CytanixMap) activity.items.get(activity.position)).getLong(48));
		params.put(739, action);
		activity.submit(2, 1245190, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				activity.setOperating(false);
				if (what != 0) {
					activity.toast("操作失败");
				} else if (action == 0L) {
					activity.finish();
				} else if (action == 1L) {
					activity.useShownMenu();
				} else {
					activity.useHiddenMenu();
				}
			}
		});
	}
}
