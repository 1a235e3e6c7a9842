/*
 * Runs the friend picker used to send a URL into a chat. parseBundle takes the URL and its title,
 * article, thumbnail, picture path and relate code from the bundle. It closes the activity when
 * the bundle or the URL is missing. The picker opens on recent chats, with groups listed there.
 * Picking a group, a recent chat or one to nine friends creates a ChatUrlSender dialog for the URL
 * and attaches a send task that keeps this model and the chosen target or targets.
 */
package com.cytanix.app.chat;

import android.content.Intent;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.chat.share.ChatUrlSender;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * 跳转好友选择的控制类
 */
public class ChatUrlSelectModel extends AbsSelectFriendModel {

	String mUrl;
	String mUrlTitle;
	String mUrlArticle;
	byte[] mUrlThumb;
	String mUrlPicPath;
	long mRelateCode;

	public ChatUrlSelectModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent) {
		super(activity, intent, iSelectEvent);
	}

	@Override
	protected boolean isNeedGroupAtRecently() {
		return true;
	}

	@Override
	protected int setSingleTitle() {
		return R.string.cycle_share_send;
	}

	@Override
	protected void parseBundle() {
		if (mBundle != null) {
			mUrl = mBundle.getString("content");
			// An empty URL ends the screen at once, and the other URL fields keep their defaults
			// of null and 0.
			if (DataUtil.isEmpty(mUrl)) {
				ToastUtil.toast("数据错误");
				mActivity.finish();
			} else {
				mUrlTitle = mBundle.getString("urlTitle");
				mUrlArticle = mBundle.getString("urlArticle");
				mUrlThumb = mBundle.getByteArray("urlThumb");
				mUrlPicPath = mBundle.getString("urlPicPath");
				// Bundle.getLong gives 0 when the key is absent.
				mRelateCode = mBundle.getLong("homeStrangerRelateCode");
			}
		} else {
			ToastUtil.toast("数据错误");
			mActivity.finish();
		}
	}

	@Override
	public boolean isNeedGroup() {
		return false;
	}

	@Override
	public void groupChoosed(CytanixMap group) {
		// The target code comes from key 48 of the chosen group map. Nothing is sent here; the
		// ChatUrlSender dialog waits for the user, and its send listener keeps this model and the
		// target.
		long groupCode = group.getLong(48);
		ChatUrlSender chatUrlSender = new ChatUrlSender(mActivity, mUrl);
		chatUrlSender.setSendListener(new GroupUrlSendTask(this, chatUrlSender, groupCode));
	}

	@Override
	public void recentlyChatChoosed(CytanixMap recently) {
		// A recent chat goes through the same group send task as groupChoosed, with its target
		// code also read from key 48.
		long recentlyCode = recently.getLong(48);
		ChatUrlSender chatUrlSender = new ChatUrlSender(mActivity, mUrl);
		chatUrlSender.setSendListener(new GroupUrlSendTask(this, chatUrlSender, recentlyCode));
	}

	@Override
	public void multiFriendChoosed(ArrayList multiFriends) {
		if (multiFriends != null) {
			int size = multiFriends.size();
			// Ten or more picks only show the limit toast, and an empty list does nothing. One to
			// nine picks, say 3, get one dialog whose task holds all 3 entries and the count 3.
			if (size > 9) {
				ToastUtil.toast("最多选择9个");
			} else {
				if (size > 0) {
					ChatUrlSender chatUrlSender = new ChatUrlSender(mActivity, mUrl);
					chatUrlSender.setSendListener(new MultiFriendUrlTask(this, chatUrlSender, size, multiFriends));
				}
			}
		}
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseRecently();
	}
}
