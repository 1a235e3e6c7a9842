/*
 * Drives a friend-picker that sends a name card for the contact described by the incoming bundle.
 * parseBundle reads the card's code, name and number. initFragment switches the picker straight
 * into multi-select. multiFriendChoosed shows a result view built by getFriendInfoView.
 * rightIvChoosed sends the card to each picked friend. groupChoosed and recentlyChatChoosed
 * instead build a ConfirmDialog and attach a callback that carries the target code. Every send
 * path refuses a zero card code, which is what parseBundle leaves when the bundle is null or has
 * no "code".
 */
package com.cytanix.app.friend.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.sender.ChatMessageSender;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 选择好友发送名片
 */
public class FriendCardSelectModel extends AbsSelectFriendModel{ 
	
	/**
	 * Zero means no card was given; the send paths check for it and show "数据错误".
	 */
	long mNameCardCode;
	private String mFriendName;
	String mCytanixNum;
	
	public FriendCardSelectModel(BaseActivity2 activity, Intent intent, SelectEvent iSelectEvent) {
		super(activity, intent, iSelectEvent); 
	}
	
	@Override
	public boolean isNeedGroup() {
		return true;
	}
	
	@Override
	protected boolean isNeedGroupAtRecently() {
		return false;
	}
	
	@Override
	protected void parseBundle() { 
		if (mBundle != null) {
			mNameCardCode = mBundle.getLong("code", 0);
			mFriendName = mBundle.getString("name");
			mCytanixNum = mBundle.getString("info");
		}
	}
	
	@Override
	public void initFragment() { 
		mISelectEvent.enterChooseMulti();
	}
	
	@Override
	public void multiFriendChoosed(ArrayList cytanixMaps) {
		// Ten or more picks are rejected; exactly 9 passes, and a null list passes through
		// unchecked.
		if (cytanixMaps != null && cytanixMaps.size() > 9) {
			ToastUtil.toast("最多选择9个");
			return;
		}
		mISelectEvent.enterChooseResult(getFriendInfoView(), R.string.select_friend_share_result_tip, cytanixMaps);
	}
	
	private View getFriendInfoView() {
		View view = mActivity.getLayoutInflater().inflate(R.layout.include_friend_card_select_result, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.head_iv);
		CytanixApp.getInfoLoader().setIcon(imageview, mNameCardCode, R.drawable.ic_default);
		TextView nameTv = (TextView) view.findViewById(R.id.name_tv);
		// A non-empty name from the bundle is shown directly; otherwise the info loader fills the
		// view from the card code.
		if (DataUtil.isNotEmpty(mFriendName)) {
			nameTv.setText(mFriendName);
		} else {
			CytanixApp.getInfoLoader().setName(nameTv, mNameCardCode, 0.0F);
		}
		TextView cytanixIv = (TextView) view.findViewById(R.id.cytanix_tv);
		if (DataUtil.isNotEmpty(mCytanixNum)) {
			cytanixIv.setText(mCytanixNum);
		} else {
			// With no number in the bundle, request 131094 is submitted for the card code, and the
			// text view is handed to CytanixNumCallback.
			CytanixMap data = new CytanixMap();
			data.put(48, mNameCardCode);
			data.put(-30432, 3L);
			CytanixApp.getEngineLoader().submit(0, 131094, data,
					new CytanixNumCallback(this, cytanixIv));
		}
		return view;
	}
	
	@Override
	public void rightIvChoosed(ArrayList cytanixMaps) {
		if (mNameCardCode == 0) {
			ToastUtil.toast("数据错误");
			return;
		}
		// A null or empty selection stops here.
		if (cytanixMaps == null || cytanixMaps.size() < 1) {
			ToastUtil.toast("请选择好友");
			return;
		}
		CytanixMap cytanixMap;
		long code;
		for (int i = 0; i < cytanixMaps.size(); i++) {
			cytanixMap = (CytanixMap) cytanixMaps.get(i);
			code = cytanixMap.getLong(48);
			// Entries whose key 48 is 0 are skipped. "发送成功" is still shown and the activity
			// finishes even if every entry was skipped.
			if (code != 0) {
				new ChatMessageSender().sendCard(code, 100L, mNameCardCode, "", null, 0L);
			}
		}
		ToastUtil.toast("发送成功");
		mActivity.finish();
	}
	
	@Override
	public void groupChoosed(CytanixMap cytanixMap) {
		String name = cytanixMap.getString(256);
		long code = cytanixMap.getLong(48);
		if (code == 0 || mNameCardCode == 0) {
			ToastUtil.toast("数据错误");
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(mActivity, 1);
		if (DataUtil.isNotEmpty(name)) {
			dialog.setMessage("确认发送名片到" + name);
		} else {
			// Without a group name the message falls back to a generic "该群" wording.
			dialog.setMessage("确认发送名片到该群");
		}
		dialog.setConfirmListener(new GroupCardCallback(this, dialog, code));
	}
	
	@Override
	public void recentlyChatChoosed(CytanixMap cytanixMap) {
		String name = cytanixMap.getString(256);
		long code = cytanixMap.getLong(48);
		if (code == 0 || mNameCardCode == 0) {
			ToastUtil.toast("数据错误");
			return;
		}
		ConfirmDialog dialog = new ConfirmDialog(mActivity, 1);
		if (DataUtil.isNotEmpty(name)) {
			dialog.setMessage("确认发送名片到" + name);
		} else {
			// Without a name the numeric code itself is shown, e.g. "确认发送名片到12345".
			dialog.setMessage("确认发送名片到" + code);
		}
		dialog.setConfirmListener(new RecentCardCallback(this, dialog, code));
	}

}
