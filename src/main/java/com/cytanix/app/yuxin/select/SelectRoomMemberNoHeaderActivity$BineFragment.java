package com.cytanix.app.yuxin.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytanix.app.yuyou.data.SearchMemberFragment;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.select.MemberItem;

/**
 * Lists room members, excluding the user, and returns the tapped member to the caller.
 */
public class SelectRoomMemberNoHeaderActivity$BineFragment extends SearchMemberFragment {
	
	private long memberCode;
	
	@Override
	protected final void onListViewReady(ListView lv) {
		// 不添加列表头
	}

	@Override
	protected final String getSearchKey() {
		// This uses the same filter as the header version: the given room, no zero member codes,
		// and not the user.
		StringBuffer buffer = new StringBuffer();
		buffer.append("lRoomCode=").append(SelectRoomMemberNoHeaderActivity.roomCode).append(" and lMemberCode").append("!=0 and ");
		buffer.append("lMemberCode!=").append(activity.application.getUserId());
		return buffer.toString();
	}
	
    @Override
    protected final long getRoomCode() {
        return SelectRoomMemberNoHeaderActivity.roomCode;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long _id) {
		MemberItem item = (MemberItem) parent.getAdapter().getItem(position);
		if (item == null) {
			activity.toastNow("暂时不能对该成员进行操作，请稍候再试");
			return;
		}
		String name = item.name;
		if (StringHelper.isBlank(name)) {
			activity.toastNow("暂时不能对该成员进行操作，请稍候再试");
			return;
		}
		memberCode = item.code;
		// The result carries "code" as a long and "name" as a String, then the host activity
		// closes.
		Intent intent = new Intent();
		intent.putExtra("code", memberCode);
		intent.putExtra("name", name);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
