/*
 * Network callback used when the other party is the current user's student. request loads that
 * user's relation record into the shared relation field and returns the status code, and onResult
 * turns the code into filled views or a toast. Code 5 makes request call deleteFriend(0) and
 * onResult close the screen. Code 1282 reloads the friend entry and closes the screen. Code 0
 * shows the dates and gram totals.
 */
package com.cytanix.app.yuyou.teacher;

import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.message3.InfoRecord;
import com.cytanix.util.widget.utils.NetCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class TeacherRelationLoader implements NetCallback {

	final YuyouTeacherDetailActivity activity;
	private InfoRecord relation;

	TeacherRelationLoader(YuyouTeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		relation = new InfoRecord();
		int result = new FriendApi(activity.application).loadFriendInfo(activity.teacherCode, relation);
		if (result == 5) {
			new FriendApi(activity.application).deleteFriend(0);
		}
		return result;
	}

	@Override
	public final void onResult(int state, Object data) {
		if (state == 0) {
			int code = (Integer) data;
			if (code == 0) {
				// Views are looked up once and kept on the activity, where TeacherDetailLoader
				// reuses them.
				if (activity.bosTimeView == null) {
					activity.bosTimeView = (TextView) activity.findViewById(R.id.tv_time_bos);
					activity.songTimeView = (TextView) activity.findViewById(R.id.tv_time_song);
					activity.giftView = (TextView) activity.findViewById(R.id.tv_zeng);
					activity.lossView = (TextView) activity.findViewById(R.id.tv_xiao);
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
				// The stored values are seconds; multiplying by 1000L gives the milliseconds Date
				// expects and keeps the arithmetic in long.
				activity.bosTimeView.setText(format.format(new Date(relation.type * 1000L)));
				activity.songTimeView.setText(format.format(new Date(relation.state * 1000L)));
				activity.giftView.setText(relation.endTime + "克");
				activity.lossView.setText(relation.startTime + "克");
				return;
			} else if (code == 1282) {
				activity.toastNow("你们已不是好友关系了");
				FriendDataHelper.loadFriend(activity.application, activity.teacherCode);
				activity.finish();
				return;
			} else if (code == 5) {
				activity.toastNow("你们已不是师徒关系了");
				activity.finish();
				return;
			}
		}
		// Reached for a non-zero state or for any code other than 0, 1282 and 5.
		activity.toastNow("获取师徒关系数据失败");
	}
	
}
