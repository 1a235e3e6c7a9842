/*
 * Member picker for a single room. getSearchKey takes the room code from the id of the "WataParam"
 * VisitRecord and keeps it for getRoomCode. It filters out zero member codes, the current user and
 * members whose bRoleEx is not above 0. A tap returns the member code and productName with result
 * code 101.
 */
package com.cytanix.app.nfacework.select;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.yuyou.data.SearchMemberFragment;
import com.cytanix.util.yuyou.ProductInfo;

public class SelectGroupMenberFragment extends SearchMemberFragment {

	private long roomCode;

	@Override
	protected final String getSearchKey() {
		// roomCode is set only here, so getRoomCode returns 0 until getSearchKey has run.
		roomCode = ((VisitRecord) activity.getIntent().getSerializableExtra("WataParam")).id;
		StringBuffer searchBuffer = new StringBuffer();
		// Example: room 7 and user 3 give "lRoomCode=7 and lMemberCode!=0 and lMemberCode!=3 and
		// bRoleEx > 0".
		searchBuffer.append("lRoomCode=").append(roomCode)
				.append(" and lMemberCode").append("!=0 and ")
				.append("lMemberCode!=")
				.append(activity.application.getUserCode()).append(" and bRoleEx")
				.append(" > 0");
		return searchBuffer.toString();
	}

	@Override
	protected final long getRoomCode() {
		return roomCode;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		long memberCode = adapter.getItemId(position);
		ProductInfo contact = (ProductInfo) adapter.getItem(position);
		String menberName = contact.productName;
		adapter.getItem(position);

		Intent intent = new Intent();
		// The code goes out as a string under "menberCode", unlike the long lMemberCode that the
		// other pickers return.
		intent.putExtra("menberCode", String.valueOf(memberCode));
		intent.putExtra("menberName", menberName);
		activity.setResult(101, intent);
		activity.finish();
	}

}
