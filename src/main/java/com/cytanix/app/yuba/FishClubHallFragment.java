/*
 * Shows club hall notices, with an empty-state view that depends on the application mode.
 * onCreateView binds the views, sets up the empty state and starts FishClubHallLoadTask. onResult
 * reloads for results 1 or 2, the confirm button opens YubaNoticeCreateActivity, and onDestroyView
 * releases the adapter's loader and empties notices.
 */
package com.cytanix.app.yuba;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.detail.ObjectCallback;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.app.yuba.detail.YubaNoticeCreateActivity;
import com.cytanix.util.struct.protocol.PageInfo;

import java.util.ArrayList;

public class FishClubHallFragment extends CytanixFragment implements ObjectCallback {
	
	ListView listView;
	private View rootView;
	private Button confirmButton;
	private ImageView noDataImage;
	LinearLayout noDataLayout;
	
	FishClubHallAdapter adapter;
	ArrayList<PageInfo> notices;
	
	/**
	 * notices is reused across loads; FishClubHallLoadTask refills it from scratch when its result
	 * arrives, on the UI thread.
	 */
	private void loadNotices() {
		if (notices == null) {
			notices = new ArrayList<PageInfo>();
		}
		startNet(2, new FishClubHallLoadTask(this));
	}

	public final void updateNoDataView() {
		// Modes 1 and 3 show the confirm button with the first no-data image; any other mode hides
		// the button and shows the third image.
		switch (activity.application.getMode()) {	
		case 1:
		case 3:
			confirmButton.setVisibility(View.VISIBLE);
			noDataImage.setImageResource(R.drawable.ic_club_nodata1);
			break;
		default:
			noDataImage.setImageResource(R.drawable.ic_club_nodata3);
			confirmButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onResult(Object result) {
		// For an Integer result hashCode is its value, so 1 or 2 reloads and any other value is
		// ignored.
		switch (result.hashCode()) {
		case 1:
		case 2:
			loadNotices();
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:
			// Started for a result with request code 0.
			startActivityForResult(new Intent(activity, YubaNoticeCreateActivity.class), 0);
			break;
		}
		// super.onClick does nothing, so this call has no effect.
		super.onClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fishclub_hall_fragment, null);
		noDataImage = (ImageView) rootView.findViewById(R.id.iv_nodata);
		noDataLayout = (LinearLayout) rootView.findViewById(R.id.lly_nodata);
		listView = (ListView) rootView.findViewById(R.id.lv_notice);
		listView.setScrollingCacheEnabled(false);
		listView.setOnItemClickListener(new FishClubHallItemClickListener(this));
		
		confirmButton = (Button) rootView.findViewById(R.id.bt_confirm);
		confirmButton.setOnClickListener(this);
		updateNoDataView();
		loadNotices();
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		if (adapter != null) {
			adapter.releaseLoader();
			// Nulled after release so the check above skips it if onDestroyView runs again.
			adapter = null;
		}
		if (notices != null) {
			notices.clear();
		}
		super.onDestroyView();
	}

}
