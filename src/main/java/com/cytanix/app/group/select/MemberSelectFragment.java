package com.cytanix.app.group.select;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.friend.FriendDrawerUtil;
import com.cytanix.app.friend.FriendSelectFragment;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.FriendItem;
import com.cytanix.util.yuyou.select.FriendLoader;

import java.util.ArrayList;

/**
 * Multiple choice among the user's friends for a group screen, inside a drawer layout the screen
 * closes on Back. Codes under the "code" argument (the group's members) or "selectCodeList" (a
 * contact the screen adds itself) are left out. A row is a
 * map with code (48) and name (256); the title bar's right text hands the ticked rows to
 * {@link #onConfirm}.
 */
public abstract class MemberSelectFragment extends FriendSelectFragment implements View.OnClickListener {

	final TextView rightTv;
	final ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
	private final ArrayList<String> names = new ArrayList<String>();
	ListView listView;

	MemberSelectFragment(TextView rightTv) {
		this.rightTv = rightTv;
	}

	abstract void onConfirm(ArrayList<CytanixMap> picked);

	/** The rows to offer. */
	void load(AppCore app, ArrayList<CytanixMap> out) {
		long[] members = null;
		if (getArguments() != null) {
			members = getArguments().containsKey("code") ? getArguments().getLongArray("code")
					: getArguments().getLongArray("selectCodeList");
		}
		for (FriendItem friend : new FriendLoader(app, null, StringHelper.buildActionQuery(app.getAccountCode())).loadFriends()) {
			boolean member = false;
			for (int i = 0; members != null && i < members.length; i++) {
				member |= members[i] == friend.productCode;
			}
			if (!member) {
				out.add(row(friend.productCode, friend.productName));
			}
		}
	}

	static CytanixMap row(long code, String name) {
		CytanixMap row = new CytanixMap();
		row.put(48, code);
		row.put(256, name);
		return row;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DrawerLayout drawerLayout = new PageDrawerLayout(getActivity());
		listView = new ListView(getActivity());
		drawerLayout.addView(listView, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		drawer = new FriendDrawerUtil(getActivity(), drawerLayout, null);
		rows.clear();
		names.clear();
		load((AppCore) getActivity().getApplicationContext(), rows);
		for (CytanixMap row : rows) {
			names.add(row.getString(256));
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		rightTv.setText("确定");
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setOnClickListener(this);
		return drawerLayout;
	}

	@Override
	public void onClick(View v) {
		ArrayList<CytanixMap> picked = new ArrayList<CytanixMap>();
		for (int i = 0; i < rows.size(); i++) {
			if (listView.isItemChecked(i)) {
				picked.add(rows.get(i));
			}
		}
		onConfirm(picked);
	}

	/** A DrawerLayout that also fits a page container sized by its content. */
	static final class PageDrawerLayout extends DrawerLayout {

		PageDrawerLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
		}
	}

	FriendDrawerUtil getSelectDrawer() {
		return drawer;
	}
}
