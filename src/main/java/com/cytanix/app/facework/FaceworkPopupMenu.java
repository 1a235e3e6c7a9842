/*
 * Builds a full-width group menu popup for the hosting groups screen and sends taps on its rows to
 * other screens. The constructor inflates the layout, makes this object the click listener of all
 * six rows, and sets the window to the given height; callers show it through getPopupWindow. The
 * biao, his, me and seek rows first check the group's attribute type and show a no-permission
 * toast when that check fails.
 */
package com.cytanix.app.facework;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytanix.app.R;
import com.cytanix.app.facework.dropdown.SumActivity;
import com.cytanix.app.facework.dropdown.SumCompanyActivity;
import com.cytanix.app.facework.dropdown.faceworklook.SeekMessageActivity;
import com.cytanix.app.facework.select.FaceworkSelectSomeOneActivity;
import com.cytanix.app.facework.select.FaceworkSelectQueries;
import com.cytanix.util.data.QuanGroupDao;

public final class FaceworkPopupMenu implements View.OnClickListener {
	private PopupWindow popupWindow;
	private SpGroupsActivtiy activity;
	private String groupName;
	private long code;
	private Long groupCode;

	public FaceworkPopupMenu(Context context, int height, String groupName, long groupCode, long code) {
		this.groupName = groupName;
		this.groupCode = groupCode;
		// The context must be that activity; any other Context fails this cast with a
		// ClassCastException.
		this.activity = (SpGroupsActivtiy) context;
		this.code = code;
		View layout = activity.getLayoutInflater().inflate(R.layout.facework_popupwindow_menu, null);
		layout.findViewById(R.id.rlyt_menu).setOnClickListener(this);
		layout.findViewById(R.id.rlyt_group_detail).setOnClickListener(this);
		layout.findViewById(R.id.rlyt_group_biao).setOnClickListener(this);
		layout.findViewById(R.id.rlyt_his).setOnClickListener(this);
		layout.findViewById(R.id.rlyt_me).setOnClickListener(this);
		layout.findViewById(R.id.rlyt_seek).setOnClickListener(this);
		popupWindow = new PopupWindow(layout);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(height);
		popupWindow.setAnimationStyle(R.style.PopAnimation);
	}

	/**
	 * Permission means any nonzero attribute type stored for this group code.
	 */
	private boolean hasSeekPermission() {
		return QuanGroupDao.getGroupAttribType(activity.application, groupCode.longValue()) != 0;
	}
	
	public PopupWindow getPopupWindow() {
		return popupWindow;
	}

	@Override
	public void onClick(View v) {
		// Each handled row ends with the popup dismissed, either through its own dismiss and
		// return or by breaking to the dismiss below; an unknown id returns and leaves it open.
		switch (v.getId()) {
			case R.id.rlyt_menu:
				// Tapping the menu background dismisses the popup only while it is showing;
				// otherwise the tap is ignored.
				if (popupWindow != null && popupWindow.isShowing()) {
					
				} else {
					return;
				}
			break;
	
			case R.id.rlyt_group_detail:
				Intent groupdetailIntent = new Intent(activity, FaceworkChatDetailActivity.class);
				groupdetailIntent.putExtra("groupCode", groupCode);
				groupdetailIntent.putExtra("isMessage", true);
				// Group detail opens without a permission check, and its result comes back to the
				// host under request code 500.
				activity.startActivityForResult(groupdetailIntent, 500);
				break;
			case R.id.rlyt_group_biao:
				if (hasSeekPermission()) {
					Intent biaoIntent = new Intent(activity, SumCompanyActivity.class);
					biaoIntent.putExtra("strName", groupName);
					biaoIntent.putExtra("lGroup", groupCode);
					biaoIntent.putExtra("title", "统计表");
					biaoIntent.putExtra("lCode", code);
					biaoIntent.putExtra("param", 1);
					activity.startActivity(biaoIntent);
				} else {
					activity.toast(activity.getResources().getString(R.string.no_permission_seek));
				}
				// The popup is dismissed whether or not the permission check passed.
				popupWindow.dismiss();
				return;
			case R.id.rlyt_seek:
				if (hasSeekPermission()) {
					Intent googbyeIntent = new Intent(activity, SeekMessageActivity.class);
					googbyeIntent.putExtra("lGroup", groupCode);
					activity.startActivity(googbyeIntent);
				} else {
					activity.toast(activity.getResources().getString(R.string.no_permission_seek));
				}
			break;
			case R.id.rlyt_his:
				if (hasSeekPermission()) {
					Intent employmentIntent = new Intent(activity, FaceworkSelectSomeOneActivity.class);
					employmentIntent.putExtra("iResultParam", 12);
					// The selector's result comes back to the host under request code 101, with
					// iResultParam 12.
					FaceworkSelectQueries.putSelectExtras(employmentIntent, false, null, groupCode.longValue(), false);
					activity.startActivityForResult(employmentIntent, 101);
				} else {
					activity.toast(activity.getResources().getString(R.string.no_permission_seek));
				}
				popupWindow.dismiss();
				return;
			case R.id.rlyt_me:
				if (hasSeekPermission()) {
					Intent meIntent = new Intent(activity, SumActivity.class);
					meIntent.putExtra("strName", groupName);
					meIntent.putExtra("lGroup", groupCode);
					meIntent.putExtra("title", "我的收入");
					meIntent.putExtra("lCode", code);
					meIntent.putExtra("param", 3);
					activity.startActivity(meIntent);
				} else {
					activity.toast(activity.getResources().getString(R.string.no_permission_seek));
				}
				popupWindow.dismiss();
				return;
			default:
				return;
		}
		popupWindow.dismiss();
	}

}
