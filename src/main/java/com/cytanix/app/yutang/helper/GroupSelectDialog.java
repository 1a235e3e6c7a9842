/*
 * Full-screen picker dialog listing groups from GroupListAdapter, with a search bar that can be
 * toggled. Picking a row hands its id and name to the GroupPickListener and closes the dialog.
 * While started, a ChatRecordObserver on the record-group URI keeps the list refreshed: onStart
 * refreshes once and registers it, and onStop unregisters it. Search text flows through
 * SearchTextWatcher into the adapter's RoomSelector.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.provider.tables.QuanChats;

public final class GroupSelectDialog extends Dialog implements OnClickListener, OnItemClickListener {

	int listMode;
	CytanixActivity activity;
	protected GroupListAdapter adapter;
	
	private GroupPickListener itemPickListener;

	private View searchLayout;
	ImageView clearButton;
	private EditText searchInput;
	
	private ContentObserver observer;
	
	public GroupSelectDialog(CytanixActivity activity, int listMode) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.yutang_dialog_contact_search);
		
		this.activity = activity;
		this.listMode = listMode;
		
		// Must follow the activity and listMode assignments, because the adapter constructor reads
		// both from this dialog.
		adapter = new GroupListAdapter(this);
		
		findViewById(R.id.app_iv_search).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.app_tv_barname)).setText("选择群");

		ListView list = (ListView) findViewById(R.id.lv_main);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setOnScrollListener(new ScrollFocusListener(this));
	}
	
	/**
	 * Releases the adapter's RoomSelector and YuyouViewLoader; no reload happens here.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.dataLoader.release();
			adapter.imageLoader.release();
		}
	}
	
	/** 选择事件监听器 */
	public void setItemPickListener(GroupPickListener listener) {
		this.itemPickListener = listener;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_iv_back:
			this.dismiss();
			break;
		case R.id.app_iv_search:
			// Search views are looked up and wired only on the first search tap; the clear button
			// stays hidden until text appears.
			if (searchLayout == null) {
				searchLayout = findViewById(R.id.llyt_search);
				clearButton = (ImageView) findViewById(R.id.iv_clear);
				clearButton.setVisibility(View.INVISIBLE);
				clearButton.setOnClickListener(this);
				searchInput = (EditText) findViewById(R.id.et_search);
				searchInput.setOnFocusChangeListener(new FocusKeyboardHider(this));
				searchInput.addTextChangedListener(new SearchTextWatcher(this));
			}
			
			// Tapping search toggles the bar. Hiding it first clears any non-blank text, which
			// through SearchTextWatcher sends an empty search. Whitespace-only text is left in
			// place.
			if (searchLayout.isShown()) {
				if (searchInput.getText().toString().trim().length() > 0) {
					searchInput.setText("");
				}
				searchLayout.setVisibility(View.GONE);
			} else {
				searchLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_clear:
			if (searchInput != null && searchInput.getText().toString().trim().length() > 0) {
				searchInput.setText("");
			}
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// If the lookup throws, the listener still gets id 0 and an empty name, and the dialog
		// closes anyway.
		long item = 0;
		String name = "";
		try {
			item = adapter.getItemId(position);
			name = adapter.getItemAt(position).name;
		} catch (Exception e) {
		}
		if (itemPickListener != null) itemPickListener.onGroupPicked(item, name);
		
		this.dismiss();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (observer == null) {
			observer = new ChatRecordObserver(this, new Handler());
		}
		// Calling onChange directly refreshes the list once at start, before any content change is
		// reported.
		observer.onChange(false);
		// Registered without descendants, so only notifications for this exact URI trigger a
		// refresh; onStop removes it again.
		getContext().getContentResolver().registerContentObserver(QuanChats.RecordGroup.CONTENT_URI, false, observer);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (observer != null) getContext().getContentResolver().unregisterContentObserver(observer);
	}
	
}
