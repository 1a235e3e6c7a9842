/*
 * Forwards one picture, described by a ChatMediaBeam from the bundle, to up to nine chosen friends
 * or to one group. Each recipient gets its own request, built by executePic and submitted to the
 * engine loader, with the result handled by PicSendCallback. The selection activity closes right
 * after submitting, without waiting for any result.
 */
package com.cytanix.app.chat;

import android.content.Intent;
import android.graphics.Bitmap;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class ChatPicSelectModel extends AbsSelectFriendModel {

	private Bitmap mMediaBmp;
	private ChatMediaBeam mMeidaBeam;
	private int mPicPosition;
	private int mPicType;
	private byte[] mThumbByte;

	public ChatPicSelectModel(BaseActivity2 activity, Intent intent, SelectEvent event) {
		super(activity, intent, event);
	}

	// 是否需要选择群
	@Override
	public boolean isNeedGroup() {
		return true;
	}

	// 限制选择个数
	@Override
	protected int setMultiCheckNum() {
		return 9;
	}

	/** 图片转发 */
	public void executePic(long enterCode) {
		CytanixMap convey = new CytanixMap();
		// The recipient code enterCode goes under key 290, and the current time in milliseconds
		// times 1000 goes under -30462.
		convey.put(-30446, 100L);
		convey.put(-30445, 32L);
		convey.put(290, enterCode);
		convey.put(-30462, System.currentTimeMillis() * 1000);
		convey.put(-32757, 0L);

		// 图片的媒体信息
		CytanixMap mediaMap = new CytanixMap();
		mediaMap.put(264, 1L);
		mediaMap.put(-32761, 1L);
		mediaMap.put(286, 1L);
		mediaMap.put(-32767, 1L);

		// Only the two hashes from mMeidaBeam identify the picture; parseBundle must have set
		// mMeidaBeam before this runs.
		mediaMap.put(-31217, mMeidaBeam.hash);
		mediaMap.put(-31736, mMeidaBeam.thumbHash);

		convey.put(-31736, mediaMap);

		CytanixApp.getEngineLoader().submit(0, 458756, convey, new PicSendCallback(this));
	}
	

	@Override
	protected void parseBundle() {
		if (mBundle != null) {
			mMeidaBeam = (ChatMediaBeam) mBundle.getSerializable("meidaBeam");
			mPicPosition = mBundle.getInt("picPosition");
		}
	}


	@Override
	public void initFragment() {
		mISelectEvent.enterChooseMulti();
	}


	@Override
	public void multiFriendChoosed(ArrayList list) {
		if (list != null && list.size() >= 1) {
			// More than nine entries shows a toast and sends nothing.
			if (list.size() > 9) {
				ToastUtil.toast("最多选择9个");
				return;
			}
			long friendCode;
			CytanixMap map;
			for (int i = 0; i < list.size(); i++) {
				map = (CytanixMap) list.get(i);
				friendCode = map.getLong(48);
				// Entries whose key 48 code is zero are skipped without notice, and the activity
				// still finishes.
				if (friendCode != 0) {
					executePic(friendCode);
				}
			}
			mActivity.finish();
		} else {
			ToastUtil.toast("请先选择转发人");
		}
	}


	@Override
	public void groupChoosed(CytanixMap map) {
		if (map != null) {
			long groupCode = map.getLong(48);
			// A zero group code neither sends nor closes the screen.
			if (groupCode != 0) {
				executePic(groupCode);
				mActivity.finish();
			}
		}

	}

}
