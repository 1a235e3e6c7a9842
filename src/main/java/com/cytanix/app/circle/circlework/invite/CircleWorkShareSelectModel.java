/*
 * Friend-picker model that sends one image file as a chat image to each chosen friend or group.
 * parseBundle reads the file path and a company value from the bundle, and selection starts in
 * multi-select mode. Single, group and multi choices all pass through postImage, which sends the
 * file through ChatMessageSender with a PostImageCallback.
 */
package com.cytanix.app.circle.circlework.invite;

import android.content.Intent;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.MD5Util;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.io.File;
import java.util.ArrayList;

public class CircleWorkShareSelectModel extends AbsSelectFriendModel {

	private int company;
	private String mPhotoPath;

	public CircleWorkShareSelectModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent) {
		super(activity, intent, iSelectEvent);
	}

	@Override
	protected void parseBundle() {
		if (mBundle != null) {
			mPhotoPath = mBundle.getString("path");
			// Defaults to 1 when the bundle has no company entry.
			company = mBundle.getInt("company", 1);
		}
	}

	@Override
	public boolean isNeedGroup() {
		return true;
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseMulti();
	}

	@Override
	public void singleFriendChoosed(CytanixMap friend) {
		postImage(friend);
	}

	@Override
	public void groupChoosed(CytanixMap group) {
		postImage(group);
	}

	@Override
	public void multiFriendChoosed(ArrayList values) {
		// A null or empty list only shows a toast. Otherwise one image is sent per entry, so three
		// entries give three sends.
		if (values != null && values.size() != 0) {
			for (int i = 0; i < values.size(); i++) {
				CytanixMap map = (CytanixMap) values.get(i);
				postImage(map);
			}
		} else {
			ToastUtil.toast("请添加要分享的好友或群");
		}
	}
	
	/**
	 * A null map sends nothing. The target code comes from key 48, and sendImage receives only the
	 * file path and that code.
	 */
	private void postImage(CytanixMap map) {
		if (map != null) {
			long cono = map.getLong(48);
			long ofan = 100L;
			PhotoAlbumItem item = new PhotoAlbumItem();
			item.thumbnail = BitmapUtil.getAlbumThumbnailBitmap(0L, mPhotoPath);
			item.screen = BitmapUtil.getAlbumScreenBitmap(mPhotoPath);
			item.md5 = MD5Util.getFileMD5(new File(mPhotoPath));
			
			new ChatMessageSender().sendImage(mPhotoPath, cono, new PostImageCallback(CircleWorkShareSelectModel.this));
		}
	}

}
