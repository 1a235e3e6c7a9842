/*
 * Lists votes, opens the publisher from the edit button, and reloads after a publish returns.
 * indexVotes keys vote maps by the code parsed from their key 651 bytes, so a later map with the
 * same code replaces an earlier one. sortVotes flattens that index into a list ordered newest
 * first by key 670 of each map's inner 650 map. The network calls go through queryVotes and the
 * engine loader, and their callbacks receive this activity and, where given, a list position.
 */
package com.cytanix.app.circle.circlehome.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.logic.data.VoteInfo;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;

/**
 * 投票主界面
 *
 */
public class VoteMainActivity extends VoteBaseActivity {
	
	ArrayList votes = new ArrayList();
	LongSparseArray votesByCode = new LongSparseArray();
	ArrayList sortedVotes = new ArrayList();
	int pageIndex;
	boolean loaded;
	
	private ListView listView;
	VoteMainAdapter adapter;
	
	//以投票编号为键存入投票数据
	LongSparseArray indexVotes(LongSparseArray votesByCode, ArrayList votes) {
		// A null vote list returns the index unchanged; a null index is replaced by a new one.
		if (votes == null) return votesByCode;
		if (votesByCode == null) votesByCode = new LongSparseArray();
		for (int i = 0; i < votes.size(); i++) {
			CytanixMap voteMap = (CytanixMap) votes.get(i);
			byte[] column = voteMap.getByteArray(651);
			VoteInfo voteInfo = new VoteInfo();
			if (column != null) {
				voteInfo.parse(column);
			}
			// A vote with no key 651 is stored under the code of an unparsed VoteInfo, so several
			// such votes overwrite one another.
			votesByCode.put(voteInfo.code, voteMap);
		}
		return votesByCode;
	}
	
	//按时间降序排列
	ArrayList sortVotes(LongSparseArray votesByCode) {
		ArrayList votesArray = new ArrayList();
		for (int i = 0; i < votesByCode.size(); i++) {
			// Null entries are skipped before sorting.
			if (votesByCode.valueAt(i) != null) {
				votesArray.add(votesByCode.valueAt(i));
			}
		}
		//冒泡简单排序
		int len = votesArray.size();
		for (int i = 0; i < len -1; i++) {
			for (int j = 0; j < len - i - 1; j++) {
				CytanixMap curVote = (CytanixMap) votesArray.get(j);
				long curTime = 0;
				if (curVote.getCytanixMap(650) != null) {
					curTime = curVote.getCytanixMap(650).getLong(670);
				}
				CytanixMap nextVote = (CytanixMap) votesArray.get(j+1);
				long nextTime = 0;
				if (nextVote.getCytanixMap(650) != null) {
					nextTime = nextVote.getCytanixMap(650).getLong(670);
				}
				if (curTime < nextTime) {
					votesArray.set(j, nextVote);
					votesArray.set(j + 1, curVote);
				}
			}
		}
		return votesArray;
	}
	
	/**
	 * This row position is passed to loadVotes when a publish result comes back.
	 */
	int position;
	
	private void initTitleBar() {
		((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("投票");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		editButton = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		editButton.setImageResource(R.drawable.ic_titlebar_edit);
		editButton.setVisibility(View.VISIBLE);
		editButton.setOnClickListener(this);
	}
	
	ImageView editButton;
	
	private void loadVotes(long count, int position) {
		queryVotes(2, count, new VoteLoadCallback(this, position));
	}
	
	//提交投票操作请求
	private void requestVoteAction(long voteCode, long account, int position) {
		CytanixMap params = new CytanixMap();
		// The vote code goes under key 5 and the account under key 48, submitted with operation
		// 3473421; the callback is given the row position.
		params.put(-30432, 2L);
		params.put(739, 2L);
		params.put(5, voteCode);
		params.put(48, account);
		CytanixApp.getEngineLoader().submit(0, 3473421, params, 
				new VoteActionCallback(this, position));
	}
	
	public static void launch(Context context) {
		context.startActivity(new Intent(context, VoteMainActivity.class));
	}

	private void initList() {
		listView = (ListView) findViewById(R.id.vote_main_lv);
		adapter = new VoteMainAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VoteItemClickListener(this));
	}

	private void loadData() {
		// The first load passes 0 in the slot where loadVotes later passes the code returned from
		// publishing.
		queryVotes(2, 0, new VoteDataCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only results from the publish button (request 33) with data trigger a reload; a missing
		// homecode extra is sent as 0.
		if (requestCode == 33
				&& resultCode == RESULT_OK
				&& data != null) {
			long voteCode = data.getLongExtra("homecode", 0);
			loadVotes(voteCode, position);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// The current votes list is passed to the publisher, whose result comes back under
			// request code 33.
			VotePublishActivity.start(VoteMainActivity.this, votes, 33);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_main);
		
		initTitleBar();
		initList();
		loadData();
	}
}
