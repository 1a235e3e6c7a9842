/*
 * Dialog listing LocalMap items in a ListView through a FishAdapter built on this dialog. The
 * selected item's server and local times become startTime and endTime, using the current time when
 * unset. setSelected recomputes both, dismiss releases the adapter, and the cancel icon dismisses.
 */
package com.cytanix.app.fishmap.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.ItemSelectionListener;
import com.cytanix.app.fishmap.detail.ObjectCallback;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.record2.LocalMap;

import java.util.ArrayList;

public final class HarvestPickDialog extends Dialog implements View.OnClickListener {
	ArrayList<LocalMap> items;
	CytanixActivity activity;
	ListView listView;
	LocalMap selected;
	private FishAdapter listAdapter;
	ItemSelectionListener callback;
	ObjectCallback listener;
	SparseArray<Drawable> drawableCache;
	private int startTime, endTime;

	public HarvestPickDialog(CytanixActivity activity, ArrayList<LocalMap> items, LocalMap selected, ItemSelectionListener callback) {
		super(activity, R.style.BaseDialogStyle);
		this.activity = activity;
		this.items = items;
		this.selected = selected;
		this.callback = callback;
		// The content view must be set before the findViewById calls below, or they find nothing.
		setContentView(R.layout.fishmap_dialog);

		listView = (ListView) this.findViewById(R.id.lv_fishmap);
		// With no selection, both times are the current time in seconds.
		startTime = getServerTime(this.selected);
		endTime = getLocalTime(this.selected);
		listAdapter = new FishAdapter(this);
		listView.setAdapter(listAdapter);

		this.findViewById(R.id.iv_cancel).setOnClickListener(this);
	}

	// 未设置时使用当前时间（秒）
	static int getServerTime(LocalMap h) {
		// A null item or a serverTime of 0 both fall back to the current time. Milliseconds divided
		// by 1000 give seconds, truncated to int.
		if (h == null || (h.serverTime == 0))
			return (int) (System.currentTimeMillis() / 1000);
		return h.serverTime;
	}

	/**
	 * Same rule as getServerTime, applied to localTime.
	 */
	static int getLocalTime(LocalMap h) {
		if (h == null || (h.localTime == 0))
			return (int) (System.currentTimeMillis() / 1000);
		return h.localTime;
	}

	public final void setListener(ObjectCallback listener) {
		this.listener = listener;
	}

	/**
	 * Keeps startTime and endTime in step with the new selection. The list itself is not refreshed
	 * here.
	 */
	public final void setSelected(LocalMap selected) {
		this.selected = selected;

		this.startTime = getServerTime(selected);
		this.endTime = getLocalTime(selected);
	}

	@Override
	public final void dismiss() {
		// The adapter is released after the dialog is dismissed, and only when one was created.
		super.dismiss();
		if (listAdapter != null) {
			listAdapter.release();
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_cancel:
			dismiss();
			break;
		}
	}

}
