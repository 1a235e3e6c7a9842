/*
 * Network callback used when the other party is the current user's teacher. request loads the
 * relation record and a server time, marks the relation as expired and stores the gift amount on
 * the detail activity. onResult then fills the date and gram views. Both methods share the
 * relation field, so onResult relies on request having filled it. When the loaded record belongs
 * to a different user, request calls deleteFriend(0) and onResult closes the screen.
 */
package com.cytanix.app.yuyou.teacher;

import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.FriendApi;
import com.cytanix.util.struct.message3.InfoRecord;
import com.cytanix.util.widget.utils.NetCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

final class TeacherDetailLoader implements NetCallback {

	final YuyouTeacherDetailActivity activity;
	private InfoRecord relation;

	TeacherDetailLoader(YuyouTeacherDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object request() {
		relation = new InfoRecord();
		HashMap<String, Integer> othTime = new HashMap<String, Integer>();
		int result = new FriendApi(activity.application).loadFriendDetail(relation, othTime);
		if (result == 0) {
			Integer type = othTime.get("time");
			if (type != null) {
				// hasExpired is set when the "time" value exceeds relation.state by more than
				// 7776000; a missing "time" entry leaves it false.
				if (type - relation.state > 7776000) {
					activity.hasExpired = true;
				}
			}
			// endTime becomes fishCount, which the relieve dialog doubles when it shows the
			// compensation.
			activity.fishCount = relation.endTime;
			if (relation.id != activity.teacherCode) {
				new FriendApi(activity.application).deleteFriend(0);
			}
		}
		return result;
	}

	@Override
	public final void onResult(int state, Object data) {
		if (state == 0 && ((Integer) data) == 0) {
			if (relation.id == activity.teacherCode) {
				if (activity.bosTimeView == null) {
					activity.bosTimeView = (TextView) activity.findViewById(R.id.tv_time_bos);
					activity.songTimeView = (TextView) activity.findViewById(R.id.tv_time_song);
					activity.giftView = (TextView) activity.findViewById(R.id.tv_zeng);
					activity.lossView = (TextView) activity.findViewById(R.id.tv_xiao);
				}
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
				activity.bosTimeView.setText(format.format(new Date(relation.type * 1000L)));
				activity.songTimeView.setText(format.format(new Date(relation.state * 1000L)));
				activity.giftView.setText(relation.endTime + "克");
				activity.lossView.setText(relation.startTime + "克");
			} else {
				activity.toastNow("你们已不是师徒关系了");
				activity.finish();
			}
		} else {
			activity.toastNow("获取师徒关系数据失败");
		}
	}
	
}
