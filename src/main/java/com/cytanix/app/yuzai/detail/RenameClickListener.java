package com.cytanix.app.yuzai.detail;

import android.view.View;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * Renames the fish with the text typed into the rename dialog. The fish kind is sent as the field,
 * so kind 3 renames only on the server.
 */
final class RenameClickListener implements View.OnClickListener, NetCallback {

	final YuzaiDetailFragment fragment;
	private String name;

	RenameClickListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		name = fragment.renameDialog.getInputText();
		if (name == null || name.trim().length() == 0) {
			fragment.activity.toastNow("请输入鱼崽名字");
			return;
		}
		String error = FishUtil.checkSensitiveName(name);
		if (error != null) {
			fragment.activity.toastNow(error);
			return;
		}
		fragment.renameDialog.dismiss();
		fragment.startNet(2, this);
	}

	@Override
	public Object request() {
		return new FishManager(fragment.application).renameGift(fragment.fishInfo.code, name, fragment.fishInfo.kind);
	}

	@Override
	public void onResult(int token, Object object) {
		if (token == 0) {
			int ret = (Integer) object;
			if (ret == 0) {
				fragment.fishInfo.label = name;
				if (fragment.titleView != null) {
					fragment.titleView.setText(name);
				}
				fragment.activity.toastNow("修改成功");
				return;
			}
			String error = FishUtil.getFishErrorMessage(ret);
			if (error != null) {
				fragment.activity.toastNow(error);
				return;
			}
		}
		fragment.activity.toastNow("修改失败");
	}
}
