/*
 * Lists the awarders of one message, identified by the MessageCode intent extra, and lets the user
 * pick several. Single picks arrive through onItemSelected into selectedIds, while select-all
 * writes straight into the adapter's selectedMap. Confirm and delete both read the adapter's
 * getSelectedIds. Confirm opens an InputDialog handled by AwardClickListener, and delete opens a
 * PromptDialog handled by DeleteClickListener. The host activity must implement the award-package
 * SelectionListener, which is told whenever the buttons are disabled.
 */
package com.cytanix.app.yuxin.award;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.dialog.InputDialog;
import com.cytanix.app.nfacework.select.SelectionListener;
import com.cytanix.app.yuyou.data.SearchMemberFragment;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.widget.utils.PromptDialog;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AwarderFragment extends SearchMemberFragment implements SelectionListener {	
	
	AwarderAdapter awarderAdapter;
	List<Long> selectedIds;
	String description;
	private com.cytanix.app.yuxin.award.SelectionListener listener;
	private Button btnConfirm;
	private Button btnCancle;
	long messageCode;
	int session;
	long group;
	ChatParams chatParams; 
	
	/**
	 * Enables or disables both buttons together; only disabling also reports false to the host.
	 */
	void setBtnState(boolean state) {
		if (state) {
			btnConfirm.setBackgroundResource(R.drawable.basedl_bt_ok);
			btnConfirm.setEnabled(true);
			btnCancle.setBackgroundResource(R.drawable.basedl_bt_ok);
			btnCancle.setEnabled(true);
		} else {
			btnConfirm.setBackgroundResource(R.drawable.basedl_bt_cancle_nor);
			btnConfirm.setEnabled(false);
			btnCancle.setBackgroundResource(R.drawable.basedl_bt_cancle_nor);
			btnCancle.setEnabled(false);
			listener.onResult(false);
		}
	}
	
	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		View root = inflater.inflate(R.layout.awarder_fragment_multi, container, false);
		
		btnConfirm = (Button) root.findViewById(R.id.btn_confirm);
		btnConfirm.setOnClickListener(this);
		btnCancle = (Button) root.findViewById(R.id.btn_cancle);
		btnCancle.setOnClickListener(this);
		// This calls listener.onResult, so onAttach must already have set listener when the view
		// is created.
		setBtnState(false);
		// selectedIds exists only after the view is created, so onItemSelected must not run
		// earlier.
		selectedIds = new ArrayList<Long>();
		
		return root;
	}

	@Override
	protected final SearchBaseAdapter createAdapter() {
		awarderAdapter = new AwarderAdapter(this, this);
		
		return awarderAdapter;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException when the host does not implement this package's
		// SelectionListener.
		listener = (com.cytanix.app.yuxin.award.SelectionListener) activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) { }
	
	@Override
	public final void onItemSelected(long lCode, boolean selected) {
		// A code is added at most once and removed once; selecting a code twice, or deselecting an
		// absent code, changes nothing.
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
		
	}
	
	@Override  // 全选
	public final void onSelectAllChanged(boolean isChecked) {
		// Rebuilds the adapter's map with every item set to one value; selectedIds is left
		// untouched.
		awarderAdapter.selectedMap.clear();
		for (int i = 0; i < awarderAdapter.items.size(); i++) {
			long code = awarderAdapter.items.get(i).productCode;
			awarderAdapter.selectedMap.put(code, isChecked);
		}
		awarderAdapter.notifyDataSetChanged();
		// With false, the host is told twice: once inside setBtnState and once on the next line.
		setBtnState(isChecked);
		listener.onResult(isChecked);
	}

	@Override
	protected final String getSearchKey() {
		StringBuffer description = new StringBuffer();
		// For a messageCode of 42 this yields "messageCode=42".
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
		
		Intent intent = activity.getIntent();
		// The values read here feed getSearchKey, so description is built only after messageCode
		// is set.
		messageCode = intent.getLongExtra("MessageCode", 0);
		session = intent.getIntExtra("Session", 0);
		group = intent.getLongExtra("Group", 0);
		description = getSearchKey();
		chatParams = (ChatParams) intent.getSerializableExtra("ChatParams");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			
			// Read from the adapter rather than selectedIds, so select-all choices are included.
			long[] awarderCodes = awarderAdapter.getSelectedIds();
			// Returns before any dialog opens when nothing is selected.
			if (awarderCodes.length == 0) {
				toast("您未选择人员");
				return;
			}
			final char awardMoney = (char) 19;  // 输入对话框类型
			
			InputDialog inputDialog = new InputDialog(activity, awardMoney);
			String myIcon = FishResources.resolveFishImagePath(activity.application, 17, "");
			inputDialog.setHeadImage(myIcon, false);
			inputDialog.setConfirmListener(new AwardClickListener(this, inputDialog, awarderCodes));
			
			inputDialog.show();
					
			break;
		case R.id.btn_cancle:
			
			// The cancle button asks to delete the selected awarders rather than dismissing
			// anything.
			final long[] awarderCodes2 = awarderAdapter.getSelectedIds();
			if (awarderCodes2.length == 0) {
				toast("您未选择人员");
				return;
			}
			
			PromptDialog promptDialog = new PromptDialog(activity, 1);
			promptDialog.setScaledContentText("确定要删除领奖者!");
			promptDialog.setConfirmListener(new DeleteClickListener(this, awarderCodes2, promptDialog));
			
			promptDialog.show();
			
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
