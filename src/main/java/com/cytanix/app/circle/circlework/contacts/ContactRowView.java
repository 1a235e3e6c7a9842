package com.cytanix.app.circle.circlework.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.DepartmentInfo;

/** Draws one address-book row: a member by icon and name, a department by its name. */
final class ContactRowView {

	static View bind(Context context, View convertView, ViewGroup parent, DepartmentInfo info, long entityCode) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_circlework_member, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.member_icon_iv);
		TextView name = (TextView) convertView.findViewById(R.id.member_name_tv);
		((TextView) convertView.findViewById(R.id.member_value_tv)).setText("");
		if (info.memberCode != 0) {
			icon.setVisibility(View.VISIBLE);
			CytanixApp.getInfoLoader().setIcon(icon, info.memberCode, R.drawable.ic_default);
			CytanixApp.getInfoLoader().setWorkEmployeeName(name, entityCode, info.memberCode, 1.0f);
		} else {
			icon.setVisibility(View.GONE);
			name.setText(info.name);
		}
		return convertView;
	}
}
