package com.cytanix.app.group.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.widget.SelectPopup;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.struct.car.Detail;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * Base of the screens that pick several group members: the stored members of the "groupCode" group
 * but the user, multiple choice. The title bar's right text hands the ticked rows (code 48, name
 * 256) to {@link #onMembersChosen}; the right icon opens the member search, whose found names tick
 * the member in the list.
 */
public abstract class MemberMultiBaseActivity extends BaseActivity2 {

	protected long groupCode;
	protected SelectPopup popupPanel;
	final ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
	final ArrayList<String> names = new ArrayList<String>();
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupCode = getIntent().getLongExtra("groupCode", 0L);
		setContentView(R.layout.activity_friend_select);
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ArrayList<Detail> members = new ArrayList<Detail>();
		QuanGroupDao.loadRoomMembers(this, groupCode, members);
		for (Detail member : members) {
			if (member.id != ((AppCore) getApplicationContext()).getAccountCode()) {
				CytanixMap row = new CytanixMap();
				row.put(48, member.id);
				row.put(256, member.text);
				rows.add(row);
				names.add(member.text);
			}
		}
		listView = (ListView) findViewById(R.id.confirm_listview);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		TextView rightTv = (TextView) findViewById(R.id.app_common_bar_right_tv);
		rightTv.setText("确定");
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setOnClickListener(this);
		View searchIv = findViewById(R.id.app_common_bar_right_iv);
		searchIv.setVisibility(View.VISIBLE);
		searchIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.app_common_bar_left_iv) {
			finish();
		} else if (v.getId() == R.id.app_common_bar_right_tv) {
			ArrayList<CytanixMap> picked = new ArrayList<CytanixMap>();
			for (int i = 0; i < rows.size(); i++) {
				if (listView.isItemChecked(i)) {
					picked.add(rows.get(i));
				}
			}
			onMembersChosen(picked);
		} else if (v.getId() == R.id.app_common_bar_right_iv) {
			if (popupPanel == null) {
				popupPanel = new MemberSearchPopup(v);
			}
			popupPanel.show();
		}
	}

	/** The ticked members, as maps with code 48 and name 256. */
	protected abstract void onMembersChosen(ArrayList members);

	/** The member search: names holding the typed text; tapping one ticks that member. */
	final class MemberSearchPopup extends SelectPopup implements AdapterView.OnItemClickListener {

		final ArrayList<Integer> found = new ArrayList<Integer>();
		final ArrayList<String> foundNames = new ArrayList<String>();

		MemberSearchPopup(View anchor) {
			super(MemberMultiBaseActivity.this, anchor);
			getListView().setAdapter(new ArrayAdapter<String>(MemberMultiBaseActivity.this, android.R.layout.simple_list_item_1, foundNames));
			getListView().setOnItemClickListener(this);
		}

		@Override
		protected void onSearch(String key) {
			found.clear();
			foundNames.clear();
			for (int i = 0; key.length() > 0 && i < names.size(); i++) {
				if (names.get(i) != null && names.get(i).contains(key)) {
					found.add(i);
					foundNames.add(names.get(i));
				}
			}
			((ArrayAdapter<?>) getListView().getAdapter()).notifyDataSetChanged();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			listView.setItemChecked(found.get(position), true);
			dismiss();
		}
	}
}
