/*
 * Sets up a multi-friend share chooser. initFragment switches to multi-select, a pick of more than
 * 15 friends is refused with a toast, and confirming sends the friends' codes to the engine inside
 * the content map passed in the bundle. Without that map, confirming just closes the screen.
 */
package com.cytanix.app.dragonboat.select;

import android.content.Intent;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friendselect.AbsSelectFriendModel;
import com.cytanix.app.friendselect.SelectEvent;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class BoatShareFriendSelectModel extends AbsSelectFriendModel{
	
	/**
	 * Request payload read from the bundle's content entry; null when the bundle has none.
	 */
	CytanixMap map;

	public BoatShareFriendSelectModel(BaseActivity2 activity, Intent intent,
			SelectEvent iSelectEvent) {
		super(activity, intent, iSelectEvent);
	}

	@Override
	public void initFragment() {
		mISelectEvent.enterChooseMulti();
	}

	/**
	 * Recent-chat and group picks do nothing here; only the multi-select path acts.
	 */
	@Override
	public void recentlyChatChoosed(CytanixMap cytanixMap) {
		
	}

	@Override
	public void groupChoosed(CytanixMap cytanixMap) {
		
	}

	@Override
	public void multiFriendChoosed(ArrayList list) {
		// A null list skips the cap and is passed on; exactly 15 is allowed, 16 is refused.
		if( null != list && list.size() > 15){
			ToastUtil.toast("最多选择15个");
			return;
		}
		mISelectEvent.enterChooseResult(null, R.string.select_friend_share_result_dragon, list);
	}

	@Override
	protected void parseBundle() {
		super.parseBundle();
		map = null == mBundle.getSerializable("content") ? null : (CytanixMap) mBundle.getSerializable("content");
	}

	@Override
	protected boolean isNeedGroupAtRecently() {
		return false;
	}

	@Override
	public boolean isNeedGroup() {
		return false;
	}

	@Override
	public void rightIvChoosed(ArrayList list) {
		// Both null and empty selections stop here with a prompt, so nothing is sent.
		if(null == list || list.size() < 1){
			ToastUtil.toast("请选择好友");
			return;
		}
		if(null != map){
			ArrayList codes = new ArrayList();
			// Each selected friend map gives up its key-48 value; the collected list then replaces
			// key 48 in the shared content map.
			for(int i = 0; i < list.size(); i++){
				codes.add(((CytanixMap)list.get(i)).getLong(48));
			}
			map.putList_Long(48, codes);
			
			// FriendShareCallback holds this model to handle the engine's reply.
			CytanixApp.getEngineLoader().submit(1, 3276804,
					map, new FriendShareCallback(this));
		}else{
			mActivity.finish();
		}
	}
}
