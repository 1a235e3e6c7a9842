/*
 * Click handler on a look item that opens a record-detail screen through the host activity. It
 * carries the link name, group, index, class and both message codes that were captured when the
 * handler was built. type 0 opens RecordDetailActivity and type 1 opens
 * RecordDetail_NoClockInActivity; any other type makes the click do nothing.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.nfacework.dropdown.look.RecordDetailActivity;
import com.cytanix.app.nfacework.dropdown.look.RecordDetail_NoClockInActivity;

final class RecordDetailClickListener implements View.OnClickListener {
	
	/**
	 * The outer look item, whose callback supplies the activity used both as the Intent context
	 * and to start the screen.
	 */
	final WorkLookItem host;
	private int type;
	private String linkName;
	private long groupCode;
	private int index;
	private int bClass;
	private long ackMessageCode;
	private long messageCode;
	
	RecordDetailClickListener(WorkLookItem host, int type, String linkName, long groupCode, int index, int bClass, long ackMessageCode, long messageCode) {
		this.host = host;
		
		this.type = type;
		this.linkName = linkName;
		this.groupCode = groupCode;
		this.index = index;
		this.bClass = bClass;
		this.ackMessageCode = ackMessageCode;
		this.messageCode = messageCode;
	}

	@Override
	public final void onClick(View v) {

		if(type == 0) {
			
			Intent scrollToDetail = new Intent(host.callback.getHostActivity(), RecordDetailActivity.class);
			scrollToDetail.putExtra("linkName", linkName);
			scrollToDetail.putExtra("lGroup", groupCode);
			scrollToDetail.putExtra("index", index);
			scrollToDetail.putExtra("bClass", bClass);
			scrollToDetail.putExtra("ackMessageCode", ackMessageCode);
			scrollToDetail.putExtra("messageCode", messageCode);
			host.callback.getHostActivity().startActivity(scrollToDetail);
		} else if(type == 1) {
			Intent scrollToDetail = new Intent(host.callback.getHostActivity(), RecordDetail_NoClockInActivity.class);
			scrollToDetail.putExtra("linkName", linkName);
			scrollToDetail.putExtra("lGroup", groupCode);
			scrollToDetail.putExtra("index", index);
			scrollToDetail.putExtra("bClass", bClass);
			scrollToDetail.putExtra("ackMessageCode", ackMessageCode);
			scrollToDetail.putExtra("messageCode", messageCode);
			host.callback.getHostActivity().startActivity(scrollToDetail);
		}
	}

}
