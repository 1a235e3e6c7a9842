package com.cytanix.app.group.member;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * The member list's menu: the two orders, and invite (managers) and remove (owners). Its items go to
 * the screen's onClick.
 */
final class SortPopup {

	private final PopupWindow popupWindow;
	private final View content;

	SortPopup(GroupMemberListActivity activity, boolean isManager, boolean isOwner) {
		content = LayoutInflater.from(activity).inflate(R.layout.popup_group_member_sort, null);
		content.findViewById(R.id.sort_default_tv).setOnClickListener(activity);
		content.findViewById(R.id.sort_time_tv).setOnClickListener(activity);
		content.findViewById(R.id.invite_tv).setOnClickListener(activity);
		content.findViewById(R.id.remove_tv).setOnClickListener(activity);
		content.findViewById(R.id.invite_tv).setVisibility(isManager ? View.VISIBLE : View.GONE);
		content.findViewById(R.id.remove_tv).setVisibility(isOwner ? View.VISIBLE : View.GONE);
		popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
	}

	PopupWindow getPopupWindow() {
		return popupWindow;
	}

	void setDefaultSortSelected(boolean isDefault) {
		((TextView) content.findViewById(R.id.sort_default_tv)).setSelected(isDefault);
		((TextView) content.findViewById(R.id.sort_time_tv)).setSelected(!isDefault);
	}
}
