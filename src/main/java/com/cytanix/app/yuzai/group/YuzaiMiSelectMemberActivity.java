/*
 * Lets the user choose a group member to feed a fish to, then submits the feed request. onCreate
 * needs a nonzero "code" extra and a known group size from QuanGroupDao. It refreshes the room
 * when fewer members are stored locally than that size, then binds a searchable member list with
 * an alphabet bar. Both network tasks go through startNetaOperation with an int parameter, 11 for
 * feeding and 16 for the refresh. netaOperation does the work and netaOperationRet reports it.
 * Replies showing the user left the group, or the group is gone, close the screen with an "exit"
 * flag in the result.
 */
package com.cytanix.app.yuzai.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FishManager;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.provider.tables.QuanChats.RoomMember;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.yuyou.YuyouMgr;

public class YuzaiMiSelectMemberActivity extends CytanixActivity {

	private long groupCode;

	private MemberLoadHelper memberQuery;
	SelectMemberAdapter memberAdapter;

	ListView memberList;
	QuickAlphabeticBar alphabetBar;

	private View searchPanel;
	EditText searchInput;
	ImageView clearButton;

	/**
	 * memberCode, fishCode and feedAmount hold the arguments of the latest requestFeed until
	 * netaOperation reads them; a second call before then replaces them.
	 */
	private long memberCode;

	private long fishCode;

	private int feedAmount;

	/**
	 * The fields are assigned before startNetaOperation because netaOperation takes its arguments
	 * from them, not from its parameter.
	 */
	final void requestFeed(long memberCode, long fishCode, int feedAmount) {
		this.memberCode = memberCode;
		this.fishCode = fishCode;
		this.feedAmount = feedAmount;
		startNetaOperation(2, 11);
	}

	@Override
	protected Object netaOperation(Object param) {
		// Starts at 0, so an already loaded group, or a parameter matching neither task, reports
		// 0. For the refresh, netaOperationRet treats 0 as success and shows nothing.
		Object result = 0;
		if (YuyouMgr.isIntParam(param, 11)) {
			result = new FishManager(application).breedFish(groupCode, memberCode, fishCode, feedAmount, 0L);
		} else if (YuyouMgr.isIntParam(param, 16)) {
			if (!QuanGroupDao.isGroupLoaded(application, groupCode)) {
				result = new RoomSyncer(application).refreshRoom(groupCode);
			}
		}
		return result;
	}

	@Override
	protected void netaOperationRet(int token, Object param, Object result) {
		if (YuyouMgr.isIntParam(param, 11)) {
			if (token == 0) {
				int ret = (Integer) result;
				// Success closes the screen. 31 closes it with RESULT_CANCELED and exit=true, 32
				// keeps it open for another choice, and other codes fall to the failure toast.
				if (ret == 0) {
					toast("喂养申请提交成功");
					finish();
					return;
				} else if (ret == 31) {
					toast("您已经不是该群人员");
					Intent data = new Intent();
					data.putExtra("exit", true);
					setResult(RESULT_CANCELED, data);
					finish();
					return;
				} else if (ret == 32) {
					toast("抱歉，您的剩余数不足！");
					return;
				}
			}
			toast("喂养申请提交失败");
		} else if (YuyouMgr.isIntParam(param, 16)) {
			if (token == 0) {
				int ret = (Integer) result;
				if (ret == 0) {
					return;
				} else if (ret == 2085) {
					toast("该群已解散");
					Intent data = new Intent();
					data.putExtra("exit", true);
					setResult(RESULT_CANCELED, data);
					finish();
					return;
				} else if (ret == 2083) {
					toast("你已不在此群里");
					Intent data = new Intent();
					data.putExtra("exit", true);
					setResult(RESULT_CANCELED, data);
					finish();
					return;
				}
			}
			toast("更新群成员列表失败");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.app_iv_search:
			if (searchPanel.isShown()) {
				// Text is cleared only when present, so the search watcher fires only when there
				// is something to clear.
				if (searchInput.getText().toString().trim().length() > 0) {
					searchInput.setText("");
				}
				searchPanel.setVisibility(View.GONE);
			} else {
				searchPanel.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent data = getIntent();
		if (data == null) {
			toast("数据错误");
			finish();
			return;
		}

		groupCode = data.getLongExtra("code", 0);
		if (groupCode == 0) {
			toast("数据错误");
			finish();
			return;
		}

		int groupNum = QuanGroupDao.getGroupNum(application, groupCode);
		if (groupNum == 0) {
			toast("群数据未取到，请稍后再试");
			finish();
			return;
		}

		int roomMemCount = QuanGroupDao.getMemberCount(application, groupCode);
		// With a group size of 20, 18 stored members start task 16, while 20 stored members skip
		// it.
		if (roomMemCount < groupNum) {
			startNetaOperation(2, 16);
		}

		setContentView(R.layout.yuzai_activity_select);
		((TextView) findViewById(R.id.app_tv_barname)).setText("喂谜崽");

		memberList = (ListView) findViewById(R.id.yuquan_select_receivers_dlg_lv);
		memberList.setScrollingCacheEnabled(false);
		memberList.setOnScrollListener(new MemberListScrollListener(this));
		memberAdapter = new SelectMemberAdapter(this, groupCode);
		memberList.setAdapter(memberAdapter);

		alphabetBar = (QuickAlphabeticBar) findViewById(R.id.qbar_alpha);

		searchPanel = findViewById(R.id.llyt_search);
		searchInput = (EditText) findViewById(R.id.et_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setVisibility(View.INVISIBLE);
		clearButton.setOnClickListener(new ClearTextListener(this));
		searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		Uri memURI = RoomMember.getMemberUri(groupCode);// 所有成员,包含搜索结果
		// Selects members of this room, leaving out code 0 and the signed-in account, limited to
		// bRoleEx 4 and ordered by lMemberCode. strName and the alphabet bar are handed to
		// MemberLoadHelper.
		String memS = "lRoomCode=" + groupCode + " and lMemberCode!=0 and lMemberCode!=" + application.getAccountCode()
				+ " and bRoleEx=4";
		memberQuery = new MemberLoadHelper(this, this, memURI, memS, null, "lMemberCode asc",
				"strName", alphabetBar, null);

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_search).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// The loader is stopped and destroyed and the adapter released before super.onDestroy.
		// Each reference is set to null so the cleanup runs only once.
		if (memberQuery != null) {
			memberQuery.stopLoader();
			memberQuery.destroyLoader();
			memberQuery = null;
		}
		if (memberAdapter != null) {
			memberAdapter.release();
			memberAdapter = null;
		}
		super.onDestroy();
	}

}
