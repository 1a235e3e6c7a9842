package com.cytanix.app.awawds.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.friend.FriendSelectFragment;

import java.util.ArrayList;

/**
 * The bind screen's members (its "listdata" rows: name 256, else the code 48), multiple choice; the
 * title bar's right text hands the ticked rows to the screen's submitBind.
 */
public class MemberSelectFragment extends FriendSelectFragment implements View.OnClickListener {

	AwardMsgMemberGovBindActivity activity;
	TextView commitView;
	ListView listView;

	public MemberSelectFragment() {
	}

	MemberSelectFragment(AwardMsgMemberGovBindActivity activity, TextView commitView) {
		this.activity = activity;
		this.commitView = commitView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (activity == null) {
			activity = (AwardMsgMemberGovBindActivity) getActivity();
			commitView = (TextView) activity.findViewById(R.id.app_common_bar_right_tv);
		}
		ArrayList<String> names = new ArrayList<String>();
		for (Object o : activity.listData) {
			CytanixMap row = (CytanixMap) o;
			names.add(row.getString(256) != null ? row.getString(256) : String.valueOf(row.getLong(48)));
		}
		listView = new ListView(activity);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_multiple_choice, names));
		commitView.setText("确定");
		commitView.setVisibility(View.VISIBLE);
		commitView.setOnClickListener(this);
		return listView;
	}

	@Override
	public void onClick(View v) {
		ArrayList picked = new ArrayList();
		for (int i = 0; i < activity.listData.size(); i++) {
			if (listView.isItemChecked(i)) {
				picked.add(activity.listData.get(i));
			}
		}
		activity.submitBind(picked);
	}

	FriendDrawerUtil getDrawerUtil() {
		return drawer;
	}
}
