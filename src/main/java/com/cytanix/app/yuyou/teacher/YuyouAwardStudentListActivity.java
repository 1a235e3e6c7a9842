/*
 * Screen that lists a room's members so the user can pick students and submit them in one request.
 * onCreate checks the room and crow codes from the intent and reads the stored member codes,
 * closing early if either step yields nothing. Otherwise it wires a MemberIndexer, a
 * YuyouViewLoader and a StudentListAdapter that share memberGroups. A content observer is fired
 * once in onStart and registered on the room's member URI until onStop. onDestroy releases the
 * indexer and the helper and clears the selection.
 */
package com.cytanix.app.yuyou.teacher;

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
import com.cytanix.app.yuyou.roster.IndexEntry;
import com.cytanix.app.yuyou.roster.MemberIndexer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.yuyou.PinnedListView;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public class YuyouAwardStudentListActivity extends CytanixActivity {

	MemberIndexer memberLoader;
	SparseArray<ArrayList<IndexEntry>> memberGroups;
	private ContentObserver memberObserver;

	private ImageView searchIcon;
	private PinnedListView listView;
	StudentListAdapter adapter;
	YuyouViewLoader selectHelper;
	
	/**
	 * roomCode selects the room's member rows and the observed URI. crowCode selects which stored
	 * member codes are loaded.
	 */
	long roomCode, crowCode;
	/**
	 * Tracks the select-all toggle, and the search icon's image mirrors it.
	 */
	private boolean searching;
	
	private void updateSearchIcon(boolean searching) {
		if (searching) {
			searchIcon.setImageResource(R.drawable.yuyou_bg_xinyou_check);
		} else {
			searchIcon.setImageResource(R.drawable.yuyou_bg_xinyou_nocheck);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search: // 全选或取消全选
			// Each tap flips the toggle: one tap selects every row, the next clears them all.
			searching = !searching;
			updateSearchIcon(searching);
			if(searching){
				adapter.selectAll();
			} else{
				adapter.deselectAll();
			}
			break;
		case R.id.btn_submit:
			ArrayList<Long> submitTeacherCodes = adapter.getSelectedIds();
			// A null list and an empty list both mean nothing is selected. Both show the same
			// prompt and send nothing.
			if (null == submitTeacherCodes) {
				toastNow("请选择报名者");
				return;
			}
			int number = submitTeacherCodes.size();
			if(number <= 0){
				toastNow("请选择报名者");
				return;
			}
			// Network task 1 receives the selected count together with the codes.
			startNet(1, new ApplyStudentTask(this, number, submitTeacherCodes));
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent data = this.getIntent();
		if(data == null){
			toast("数据错误");
			finish();
			return ;
		}
		// Missing extras default to 0, which the check below treats as invalid.
		roomCode = data.getLongExtra("code", 0L);
		crowCode = data.getLongExtra("crowCode", 0L);
		if(roomCode == 0 || crowCode == 0){
			toast("数据错误");
			finish();
			return;
		}
		
		ArrayList<Long> roomMembers = new ArrayList<Long>();
		// getMemberCodeList gives null when the room has no stored members.
		ArrayList<Long> memberCodes = QuanGroupDao.getMemberCodeList(application, crowCode);
		// A null list is absorbed here, so the size check covers both a missing list and an empty
		// one.
		if (memberCodes != null) roomMembers.addAll(memberCodes);
		if(roomMembers.size() <= 0){
			toast("暂无报名者");
			finish();
			return ;
		}
	
		this.setContentView(R.layout.yuyou_activity_teacher_select);
		TextView title = (TextView) findViewById(R.id.app_tv_barname);
		title.setText("拜师者");
		searchIcon = (ImageView) findViewById(R.id.app_iv_search);
		updateSearchIcon(false);
		searchIcon.setOnClickListener(this);
		findViewById(R.id.llyt_top).setVisibility(View.VISIBLE);
		findViewById(R.id.llyt_bottom).setVisibility(View.VISIBLE);
		
		// Builds a filter on the room's member rows that leaves out member code 0 and the current
		// user. For room 42 and user 7, it gives "lRoomCode=42 and lMemberCode!=0 and
		// lMemberCode!=7".
		StringBuffer selection = new StringBuffer();
		selection.append("lRoomCode").append("=").append(roomCode)
				  .append(" and ").append("lMemberCode").append("!=0");
		selection.append(" and ").append("lMemberCode").append("!=").append(application.getUserCode());
		
		memberLoader = new MemberIndexer(application, roomCode, selection.toString(), roomMembers,  new AwardStudentListener(this));
		// The buckets are taken from the indexer right after it is created, so the adapter and
		// listeners work on the same SparseArray.
		memberGroups = memberLoader.getPublishedBuckets();
		
		selectHelper = new YuyouViewLoader(application, new AwardStudentReloadCallback(this));
		selectHelper.listenThumbHead(new AwardStudentChangeCallback(this));
		
		adapter = new StudentListAdapter(this);
		listView = (PinnedListView) findViewById(R.id.lv_main);
		listView.setScrollingCacheEnabled(false);
		listView.setAdapter(adapter);
		
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);

		listView.setPinnedItemClickListener(new StudentItemClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		// The null checks are needed because onCreate can finish early, before these objects
		// exist.
		if(memberLoader != null){
			memberLoader.clearAll();
		}
		if(selectHelper != null){
			selectHelper.release();
		}
		if(adapter != null){
			adapter.clearSelection();
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The observer is created once and reused across start and stop cycles.
		if (memberObserver == null)
			memberObserver = new StudentContentObserver(this, new Handler());
		// Calling onChange directly runs the change handling right away, covering any changes made
		// while the observer was not registered.
		memberObserver.onChange(false);
		getContentResolver().registerContentObserver(QuanChats.RoomMember.getMemberUri(roomCode), false, memberObserver);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unregistering here balances the registration in onStart, so no updates arrive while the
		// screen is stopped.
		if (memberObserver != null) {
			getContentResolver().unregisterContentObserver(memberObserver);
		}
	}
}
