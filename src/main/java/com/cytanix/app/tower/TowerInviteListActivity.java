/*
 * Lets the user choose room members to invite. onCreate reads the code, crowCode and lPlayerCode
 * extras, loads entries with isInvite = 0 for crowCode, and finishes early when either code is 0
 * or no entries exist. Otherwise it lists members of room code whose lMemberCode matches an
 * entry's ownerId, excluding the current account, grouped by letter in a pinned list. The corner
 * icon toggles select-all; submit builds a confirmation carrying InviteConfirmClickListener;
 * sendInvites runs InviteSendTask. A content observer on the room's member URI is active only
 * between onStart and onStop.
 */
package com.cytanix.app.tower;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.roster.RoomMemberIndex;
import com.cytanix.app.yuyou.roster.RoomMember2;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.car.RecordBase;
import com.cytanix.util.widget.utils.MessageDialog;
import com.cytanix.util.yuyou.PinnedListView;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.data.QuanGroupDao;

import java.util.ArrayList;

public class TowerInviteListActivity extends CytanixActivity {
	long code;
	/**
	 * Message code used to filter entries in the database query.
	 */
	long crowCode;
	/**
	 * 1：层级，2：每个成员消耗的塔吊
	 */
	long[] playerCodes;
	
	RoomMemberIndex memberLoader;
	SparseArray<ArrayList<RoomMember2>> memberGroups;
	YuyouViewLoader inviteViewBinder;
	InviteListAdapter listAdapter;
	private PinnedListView listView;
	private ImageView selectAllIcon;
	/**
	 * Select-all state toggled by the app_iv_search icon.
	 */
	private boolean searchShown;

	private void updateSelectAllIcon(boolean checked) {
		if (checked) {
			selectAllIcon.setImageResource(R.drawable.yuyou_bg_xinyou_check);
		} else {
			selectAllIcon.setImageResource(R.drawable.yuyou_bg_xinyou_nocheck);
		}
	}
	
	public final void sendInvites(ArrayList<RoomMember2> members) {
		startNet(1, new InviteSendTask(this, members));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			// The icon is drawn from the new state before the flag is flipped.
			updateSelectAllIcon(!searchShown);
			searchShown = !searchShown;
			if (searchShown) {
				listAdapter.selectAll();
			} else {
				listAdapter.clearSelected();
			}
			break;
		case R.id.btn_submit:
			ArrayList<RoomMember2> selMembers = listAdapter.selected;
			// A null and an empty selection both get the same toast.
			if(selMembers == null){
				toastNow("请选择报名者");
			}else{
				int size = selMembers.size();
				if (size <= 0) {
					toastNow("请选择报名者");
				} else {
					MessageDialog d = new MessageDialog(this, 11);
					// Total cost is playerCodes[2] times the number selected, e.g. 3 members at 5
					// gives 15; playerCodes needs at least three entries.
					d.setMessage(String.format("确定邀请该成员到%1d层\n将消耗塔吊%2dg", playerCodes[1], playerCodes[2] * size));
					d.setConfirmListener(new InviteConfirmClickListener(this, selMembers, d));
				}
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		code = intent.getLongExtra("code", 0);
		crowCode = intent.getLongExtra("crowCode", 0);
		playerCodes = intent.getLongArrayExtra("lPlayerCode");
		// A missing extra reads as 0, and the activity finishes before any layout is set.
		if (code == 0 || crowCode == 0) {
			toast("数据错误");
			finish();
		} else {
			ArrayList<RecordBase> selectedMembers = new ArrayList<RecordBase>();
			String where = "messageCode = " + crowCode + " and isInvite = 0";
			QuanGroupDao.loadAwardFriends(application, where, selectedMembers);
			if (selectedMembers.size() <= 0) {
				toast("暂无报名者");
				finish();
			} else {
				setContentView(R.layout.yuyou_activity_teacher_select);
				((TextView) findViewById(R.id.app_tv_barname)).setText("邀请列表");
				selectAllIcon = (ImageView) findViewById(R.id.app_iv_search);
				updateSelectAllIcon(false);
				selectAllIcon.setOnClickListener(this);
				findViewById(R.id.llyt_bottom).setVisibility(View.VISIBLE);
				StringBuffer selectionStr = new StringBuffer();
				// For entries with ownerIds 7 and 9 the loop appends " and  ( lMemberCode == 7 or
				// lMemberCode == 9 ) "; the list is known to be non-empty here, so the parentheses
				// always close.
				selectionStr.append("lRoomCode=" + code + " and lMemberCode" + "!=0 and " + "lMemberCode!=" + application.getAccountCode());
				int size = selectedMembers.size();
				for(int i=0;i<size;i++){
					if(i==0){
						selectionStr.append(" and  ( ");
					}else{
						selectionStr.append(" or ");
					}
					selectionStr.append("lMemberCode == " + selectedMembers.get(i).ownerId);
					if(i == size -1){
						selectionStr.append(" ) ");
					}
				}
				memberLoader = new RoomMemberIndex(application, code, selectionStr.toString(), selectedMembers, new InviteListAdapterListener(this));
				memberGroups = memberLoader.getSortedByLetter();
				inviteViewBinder = new YuyouViewLoader(application, new InviteListReloadListener(this));
				inviteViewBinder.listenThumbHead(new InviteListChangeListener(this));
				listAdapter = new InviteListAdapter(this);
				listView = (PinnedListView) findViewById(R.id.lv_main);
				// The scrolling cache is turned off for the pinned list.
				listView.setScrollingCacheEnabled(false);
				listView.setAdapter(listAdapter);

				TextView btnSubmit = (TextView) findViewById(R.id.btn_submit);
				btnSubmit.setText("邀请");
				btnSubmit.setOnClickListener(this);
				findViewById(R.id.app_iv_back).setOnClickListener(this);
				listView.setPinnedItemClickListener(new InviteItemSelectListener(this));
			}
		}
	}

	@Override
	protected void onDestroy() {
		if(memberLoader != null){
			memberLoader.release();
		}
		if(inviteViewBinder != null){
			inviteViewBinder.release();
		}
		if (listAdapter != null) {
			// Clears the adapter's selection when the screen goes away.
			listAdapter.resetSelected();
		}
		super.onDestroy();
	}

	private ContentObserver observer;

	@Override
	public void onStart() {
		super.onStart();
		// The observer is created once and reused across start and stop cycles; onChange(false)
		// forces a refresh before registration so changes made while stopped are picked up.
		if (observer == null) {
			observer = new InviteListContentObserver(this, new Handler());
		}
		observer.onChange(false);
		getContentResolver().registerContentObserver(QuanChats.RoomMember.getMemberUri(code), false, observer);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (observer != null) {
			getContentResolver().unregisterContentObserver(observer);
		}
	}
	
}
