/*
 * Selection model for sending a saved group QR-code image to chosen recipients. parseBundle reads
 * the image file path from the bundle's "groupQrCode". Picking a group, or several friends, sends
 * the image to each nonzero code and closes the activity, and releaseAll deletes the file.
 * initFragment starts in multi-choice mode, and both isNeedGroup and isNeedFileAssistant report
 * true.
 */
package com.cytanix.app.group.select;

import android.content.Intent;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.FileUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class GroupQrCodeSelectModel extends AbsSelectFriendModel {

	private String bitmapPath;
	private BaseActivity2 mActivity;

	public GroupQrCodeSelectModel(BaseActivity2 context, Intent data, SelectEvent selectEvent) {
		super(context, data, selectEvent);
		mActivity = context;

	}

	@Override
	public void releaseAll() {
		super.releaseAll();
		// The image file is deleted when the model is released, so the path is only valid for the
		// model's lifetime.
		FileUtil.deleteFile(bitmapPath);
	}

	@Override
	protected void parseBundle() {
		if (mBundle != null) {
			bitmapPath = mBundle.getString("groupQrCode");
			// An empty path closes the activity, while a null bundle leaves bitmapPath null
			// without closing it.
			if (DataUtil.isEmpty(bitmapPath)) {
				ToastUtil.toast("数据错误");
				mActivity.finish();
			}
		}
	}

	@Override
	public boolean isNeedGroup() {
		return true;
	}

	@Override
	public boolean isNeedFileAssistant() {
		return true;
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseMulti();
	}

	@Override
	public void groupChoosed(CytanixMap groupModel) {
		if (groupModel != null) {
			long code = groupModel.getLong(48);
			// A zero group code sends nothing and keeps the page open.
			if (code != 0) {
				final ChatMessageSender sender = new ChatMessageSender();
				sender.sendImage(bitmapPath, code, null);
				ToastUtil.toast("发送成功");
				mActivity.finish();
			}
		}
	}

	@Override
	public void multiFriendChoosed(ArrayList selectModels) {
		if (selectModels != null && selectModels.size() >= 1) {
			// More than 9 selections send nothing: 10 only shows a toast, while 9 sends up to 9
			// images, one new sender per nonzero code.
			if (selectModels.size() > 9) {
				ToastUtil.toast("最多选择9个");
			} else {
				for (int i = 0; i < selectModels.size(); i++) {
					CytanixMap model = (CytanixMap) selectModels.get(i);
					long fromCode = model.getLong(48);
					if (fromCode != 0) {
						final ChatMessageSender sender = new ChatMessageSender();
						sender.sendImage(bitmapPath, fromCode, null);
					}
				}
				// The success toast and finish still follow when some codes were zero and skipped.
				ToastUtil.toast("发送成功");
				mActivity.finish();
			}
		} else {
			ToastUtil.toast("请先选择联系人");
		}
	}

}
