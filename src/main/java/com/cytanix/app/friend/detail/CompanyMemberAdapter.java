package com.cytanix.app.friend.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.friend.CreditIconHelper;

import java.util.ArrayList;

/**
 * Colleagues of the same company: the codes the caller passed (extra "entityCode") or those the
 * member query answers. A row shows the head and name; a tap opens that user's profile.
 */
final class CompanyMemberAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final LayoutInflater inflater;
	private final ArrayList<Long> codes = new ArrayList<Long>();

	CompanyMemberAdapter(FriendCompanyListActivity activity) {
		inflater = activity.getLayoutInflater();
		if (activity.entityCodes != null) {
			for (long code : activity.entityCodes) {
				codes.add(code);
			}
		}
	}

	void setCodes(ArrayList<Long> list) {
		codes.clear();
		codes.addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return codes.size();
	}

	public Object getItem(int position) {
		return codes.get(position);
	}

	public long getItemId(int position) {
		return codes.get(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.friend_main_list_item, parent, false);
		}
		long code = codes.get(position);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.friend_main_item_head_iv), code, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.friend_main_item_name_tv), code, 0.0F);
		return convertView;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CreditIconHelper.showDetail(codes.get(position));
	}
}
