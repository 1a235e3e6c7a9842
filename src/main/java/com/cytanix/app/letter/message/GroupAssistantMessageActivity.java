/*
 * Lists group-assistant letters. Unlike the per-target screens, it is driven by the general
 * letter-update broadcast. onCreate registers the base broadcasts plus gActionLetterUpdateMsg,
 * builds the list with a search and no-network header, then triggers a load through letterRequest.
 * Each incoming bundle either deletes a stored message by serial number or parses a new one into
 * codeGenerator. The callback then refills the shared messages list and redraws. Tapping the
 * search row opens LetterSearchActivity with the current list. A RESULT_OK for request code 100
 * queries the chosen target's messages.
 */
package com.cytanix.app.letter.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.broadcast.CytanixBroadCastManager;
import cn.cytanix.nemo.util.broadcast.factory.BroadCastConstants;
import cn.cytanix.nemo.util.broadcast.factory.BroadcastAction;
import cn.cytanix.nemo.util.broadcast.task.letter.LetterUpdateTask;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.letter.GroupAssistantAdapter;
import com.cytanix.app.letter.LetterBaseActivity;
import com.cytanix.app.letter.LetterSearchActivity;
import com.cytanix.app.letter.data.CodeGenerator;
import com.cytanix.app.letter.data.LetterRequest;
import com.cytanix.app.letter.data.LetterItem;
import com.cytanix.app.widgets.pullrefresh.PullToRefreshBase;

import java.util.ArrayList;

public class GroupAssistantMessageActivity extends LetterBaseActivity {	
	
	private long targetId;
	
	private LetterRequest letterRequest;
	
	private PullToRefreshBase refreshView;
	private ListView listView;
	
	private View searchView;
	private RelativeLayout noNetworkView;
	
	GroupAssistantAdapter adapter;
	
	CodeGenerator codeGenerator;
	ArrayList messages;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friendmessage);
		
		// Defaults to 0 when missing; it is only echoed back in the result on exit.
		targetId = getIntent().getLongExtra("letter_target", 0);
		
		registerBroadcasts();
		
		initViews();
		
		// letterRequest is created inside initViews, so this load must come after it or it would
		// hit a null field.
		letterRequest.load(1);
	}
	
	private void initViews () {
		TextView tv = (TextView) this.findViewById(R.id.app_title_tv);
		tv.setText(R.string.string_groupassistant_msg);
		
		View back = findViewById(R.id.app_back_iv);
		back.setOnClickListener(this);
		
		
		View right = findViewById(R.id.app_right_iv);
		// There is no right-hand action on this screen, so the icon is hidden rather than given a
		// listener.
		right.setVisibility(View.GONE);
		
		refreshView = (PullToRefreshBase) findViewById(R.id.refresh_letter);
		// Neither pull-to-load nor pull-to-refresh is offered here.
		refreshView.setPullLoadEnabled(false);
		refreshView.setPullRefreshEnabled(false);
		
		listView = (ListView) findViewById(R.id.message_lv);
		listView.setScrollingCacheEnabled(false);
		codeGenerator = new CodeGenerator();
		messages = new ArrayList();
		letterRequest = new LetterRequest();
		
		// On older Android versions a header must be added before setAdapter, which is why this
		// precedes the adapter assignment.
		addSearchHeader(listView);
		
		adapter = new GroupAssistantAdapter(this, null, messages, codeGenerator, letterRequest, listView);
		listView.setAdapter(adapter);
	}
	
	private void addSearchHeader (ListView lv) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View headView = inflater.inflate(R.layout.letter_headview, null);
		
		noNetworkView = (RelativeLayout) headView.findViewById(R.id.letter_no_network_rly);
		// Clicks on the no-network row and the search row both reach onClick; only search_lly has
		// its own case, and the rest fall through to super.onClick.
		noNetworkView.setOnClickListener(this);
		
		searchView = headView.findViewById(R.id.search_lly);
		searchView.setOnClickListener(this);
		
		lv.addHeaderView(headView);
	}
	
	@Override
	protected void registerBroadcasts() {
		super.registerBroadcasts();
		// Adds the general letter-update action on top of the base registrations, handled by
		// LetterUpdateTask with the flags true and 1 as given.
		CytanixBroadCastManager.getInstance().registerBroadManager(this, this.getUniqueId(), this, this)
		.registerBroad(BroadCastConstants.gActionLetterUpdateMsg, LetterUpdateTask.class, true, 1);
	}
	@Override
	public Object broadcastHandleMethod(BroadcastAction action, Object msg) {
		LetterItem letterInfo = null;
		if (BroadCastConstants.gActionLetterUpdateMsg.isCurrentAction(action)) {
			// msg is expected to be a Bundle holding a CytanixMap under "letter_msg" and a boolean
			// "isDlgDel"; if the map is absent nothing changes and null is returned.
			Bundle b = ((Bundle) msg);
			CytanixMap cytanixMap = (CytanixMap) b.getSerializable("letter_msg");
			if (cytanixMap != null) {
				boolean isDlgDel = b.getBoolean("isDlgDel");
				// Deletion path: the nested map at key 651 supplies a serial number (key 48) and a
				// flag (key 707). The stored message is removed only when the flag equals 1, and
				// letterInfo stays null.
				if (isDlgDel) {
					CytanixMap map1 = cytanixMap.getCytanixMap(651);
					long serialnum = map1.getLong(48);
					long dleteEnt = map1.getLong(707);
					
					if (dleteEnt == 1) {
						codeGenerator.removeMessage(serialnum);
					}
				} else {
					letterInfo = codeGenerator.parseMessage(cytanixMap);
					// Parsed items with type 16 or 4, or with status 0, are dropped without being
					// stored, and null is returned for them.
					if (letterInfo != null 
							&& (letterInfo.type == 16 
							|| letterInfo.type == 4 
							|| letterInfo.status == 0)) {
						return null;
					}
					
					codeGenerator.addMessage(letterInfo);
				}
			}
		}
		// Returns the added item on the add path and null on the delete path.
		return letterInfo;
	}
	@Override
	public void broadcastCallback(BroadcastAction action, Object msg) {
		if (BroadCastConstants.gActionLetterUpdateMsg.isCurrentAction(action)) {
			// Copies codeGenerator's current state into the list the adapter holds, then redraws.
			codeGenerator.fillMessages(messages);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only on RESULT_OK for request code 100; the target comes back under "letter_target"
		// (0 if missing) and is queried with the arguments 0 and 3.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			long searchTarget = data.getLongExtra("letter_target", 0);
			letterRequest.queryMessages(searchTarget, 0, 3, new ResultCallback(this, searchTarget));
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_back_iv:
				Intent intent = new Intent();
				intent.putExtra("letter_target", targetId);
				this.setResult(RESULT_OK, intent);
				finish();
				break;
			case R.id.search_lly:
				Intent intentSearch = new Intent(this, LetterSearchActivity.class);
				// Hands the current messages list to the search screen under the "list" extra.
				intentSearch.putExtra("list", messages);
				startActivity(intentSearch);
				break;
			default:
				break;
		}
		// Runs after the switch for every click, including after finish() on the back path.
		super.onClick(v);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("letter_target", targetId);
		this.setResult(RESULT_OK, intent);
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter stays null if destruction happens before initViews, hence the check.
		if (adapter != null) adapter.release();
	}
	
}
