/*
 * Lets the user pick contacts and then either opens a one-to-one chat or creates a group.
 * ItemLayout is the selection fragment; it gets any preset contact code from the intent's "code"
 * extra, and the chosen maps come back to onFriendsChosen. When more than one code results,
 * createGroupWithName sends a request with a generated name, and CreateGroupNameCallback keeps the
 * code list. createGroup sends a request carrying a long value and the code list, with
 * CreateGroupCallback handling the result. Both the title-bar back icon and the back key close the
 * fragment's drawer before leaving.
 */
package com.cytanix.app.group.select;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.ChatActivity;
import com.cytanix.app.chat.model.ChatParam;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.friend.FriendSelectFragment;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupCreatSelectActivity extends BaseActivity2 {
	private FriendSelectFragment selectFragment;

	/**
	 * Set true in onCreate and set false once group creation starts in onFriendsChosen.
	 */
	boolean isCreatingGroup;

	private long presetCode;

	void createGroup(long name, ArrayList codes) {
		CytanixMap params = new CytanixMap();
		// The long argument goes under key 2048 and the codes under 51; CreateGroupCallback also
		// receives the same long.
		params.put(2048, name);
		params.putList_Long(51, codes);
		submit(2, 262158, params, new CreateGroupCallback(this, name));
	}

	private void createGroupWithName(String name, final ArrayList codeList) {
		CytanixMap params = new CytanixMap();
		params.put(2307, name);
		submit(2, 262145, params, new CreateGroupNameCallback(this, codeList));
	}

	protected void onFriendsChosen(ArrayList selectModels) {
		if (selectModels != null && selectModels.size() >= 1) {
			ArrayList filters = new ArrayList();
			// Each selected map contributes its key-48 code, and a nonzero preset code from the
			// intent is appended after them, so one selection plus a preset gives two codes and
			// leads to group creation.
			for (Iterator iterator = selectModels.iterator(); iterator.hasNext();) {
				CytanixMap model = (CytanixMap) iterator.next();
				filters.add(model.getLong(48));
			}
			if (presetCode != 0)
				filters.add(presetCode);
			// a single contact opens a chat instead of creating a group
			if (filters.size() == 1) {
				Intent intent = new Intent(this, ChatActivity.class);
				ChatParam pa = new ChatParam();
				pa.code = (Long) filters.get(0);
				intent.putExtra("ChatParam", pa);
				startActivity(intent);
				// finish() takes this picker off the back stack, so leaving the chat does not
				// return here.
				this.finish();
			} else {
				isCreatingGroup = false;
				// Uses the current account's display name cut to 8 characters and followed by
				// "的群"; for example, a 10-character name keeps only its first 8 characters.
				String name = CytanixApp.getInfoLoader().getName(mApplication.getAccountCode()).toString();
				if (name.length() > 8)
					name = name.substring(0, 8);
				createGroupWithName(name + "的群", filters);
			}
		} else {
			// A null selection or fewer than one selection only shows a toast.
			this.toast("请先选择联系人");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			FriendDrawerUtil drawer = selectFragment.getDrawer();
			if (drawer != null && drawer.isOpen()) {
				drawer.close();
				break;
			}	
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Visitor accounts get a toast and finish() is requested, but finish() only schedules
		// closing, so the setup below still runs.
		if (mApplication.isVistor()) {
			this.toast("游客不具有建群权限");
			this.finish();
		}
		Intent data = getIntent();
		presetCode = data.getLongExtra("code", 0);
		isCreatingGroup = true;
		setContentView(R.layout.activity_friend_select);
		TextView centerTv = (TextView) this.findViewById(R.id.app_common_bar_title_tv);
		centerTv.setText("选择联系人");

		TextView rightTv = (TextView) this.findViewById(R.id.app_common_bar_right_tv);
		selectFragment = new ItemLayout(this, rightTv);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fragment_rlyt, selectFragment);
		ft.commit();

		this.findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		if (presetCode != 0) {
			long[] presets={presetCode};
			Bundle bundle=new Bundle();
			// A nonzero preset is handed to the fragment as a one-element array under
			// "selectCodeList".
			bundle.putLongArray("selectCodeList", presets);
			selectFragment.setArguments(bundle);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open drawer and stops there; otherwise the default key handling
			// applies.
			FriendDrawerUtil drawer = selectFragment.getDrawer();
			if (drawer != null && drawer.isOpen()) {
				drawer.close();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
