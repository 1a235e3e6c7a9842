/*
 * Shows the awarders stored for the message in the MessageCode extra, with a bottom bar that holds
 * one avatar per picked member. Each onItemSelected call updates selectedIds and rebuilds the bar.
 * Each avatar's click goes to InfoRemoveClickListener with that member's code. Tapping a row opens
 * the member through YuyouNavigator, and confirm switches the host AwarderActivity to the editable
 * AwarderFragment.
 */
package com.cytanix.app.yuxin.award;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.select.SelectionListener;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuyou.data.SearchMemberFragment;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AwarderInfoFragment extends SearchMemberFragment implements SelectionListener {
	
	AwarderInfoAdapter infoAdapter;
	List<Long> selectedIds;
	String description;
	private LinearLayout bottomBar;
	private Button confirmBtn;
	private long messageCode;
	private int avatarSize;
	private int avatarPadding;
	YuyouViewLoader headLoader;
	
	/**
	 * Clears and rebuilds the whole bar in selectedIds order, so after each call the avatars match
	 * the list one for one.
	 */
	final void refreshAvatars() {
		bottomBar.removeAllViews();
		for (int i = 0; i < selectedIds.size(); i++) {
			final long userCode = selectedIds.get(i);
			ImageView avatar = new ImageView(getActivity());
			avatar.setLayoutParams(new LinearLayout.LayoutParams(avatarSize, avatarSize));
			avatar.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding);
			
			// Created on first use and reused for later rebuilds.
			if (headLoader == null) {
				headLoader = new YuyouViewLoader(activity.application);
			}
			Bitmap bitmap = headLoader.getBitmap(userCode);
			// Members whose bitmap is not loaded get the default head image.
			if (bitmap == null) {
				avatar.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
			} else {
				avatar.setImageBitmap(bitmap);
			}
			avatar.setOnClickListener(new InfoRemoveClickListener(this, userCode));
			
			bottomBar.addView(avatar);
		}
	}
	
	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		View root = inflater.inflate(R.layout.facechat_select_fragment_award, container, false);
		
		bottomBar = (LinearLayout) root.findViewById(R.id.bottom_bar);
		
		confirmBtn = (Button) root.findViewById(R.id.yuquan_select_receivers_confirm_btn);
		confirmBtn.setOnClickListener(this);
		selectedIds = new ArrayList<Long>();
		// Avatar size and padding are computed once here; refreshAvatars relies on them being set.
		avatarSize = DateUtils.dp2px(getActivity(), 56f);
		avatarPadding = DateUtils.dp2px(getActivity(), 3f);
		
		return root;
	}

	@Override
	protected final SearchBaseAdapter createAdapter() {
		infoAdapter = new AwarderInfoAdapter(this);
		
		return infoAdapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's key is passed straight to YuyouNavigator.
		long code = infoAdapter.getItemKey(position);
		YuyouNavigator.openByType(activity, code);
	}
	
	@Override
	public final void onItemSelected(long lCode, boolean selected) {
		boolean alreadySelected = selectedIds.contains(lCode);
		if (!alreadySelected && selected) {
			selectedIds.add(lCode);
		} else if (alreadySelected && !selected) {
			for (Iterator<Long> it = selectedIds.iterator();it.hasNext();) {
				long code = it.next();
				if (code == lCode) {
					it.remove();
					break;
				}
			}
		}
		// Rebuilds the bar even when the call changed nothing.
		refreshAvatars();
	}

	/**
	 * Left empty: this list offers no select-all.
	 */
	@Override
	public final void onSelectAllChanged(boolean isChecked) {
		
	}

	@Override
	protected final String getSearchKey() {
		StringBuffer description = new StringBuffer();
		description.append("messageCode=").append(messageCode);
		
		return description.toString();
	}

	@Override
	protected final Uri getContentUri() {
		return QuanChats.AWardFriend.CONTENT_URI;
	}

	@Override
	protected final long getRoomCode() {
		// Always 0 for this list.
		return 0;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// description depends on messageCode, so it is computed after the extra is read.
		messageCode = activity.getIntent().getLongExtra("MessageCode", 0);
		description = getSearchKey();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shows a toast when the adapter has no selection; otherwise it casts the host to
		// AwarderActivity, which throws ClassCastException for any other host.
		case R.id.yuquan_select_receivers_confirm_btn:
			// Checks the adapter's selection, not selectedIds.
			if (infoAdapter.getSelectedIds().size() == 0) {
				activity.toast("没有领奖者");
				return;
			} else {
				((AwarderActivity)activity).showAwarderFragment();  // 编辑领奖者
			}
			break;
		// Consumes the click so it does not reach the parent handler.
		case R.id.bottom_bar_empty:
			
			break;

		default:
			super.onClick(v);
			break;
		}
	}

}
