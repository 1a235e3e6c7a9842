package com.cytanix.app.circle.circletide.view;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/**
 * Answer to the merchant boat's grade request: the seven grade values (a long array under 651, in
 * the order of the bars 1 to 7) fill the seven bars.
 * Protocol choice: the values' tag (651) is picked here; the request's command and tags are the
 * screen's own.
 */
final class FishBoatDetailCallback extends EngineCallback {

	final FishBoatDetail activity;

	FishBoatDetailCallback(FishBoatDetail activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		long[] values = data.getLongArray(651);
		if (values == null) {
			return;
		}
		int[][] ids = {
				{R.id.grade_num_tv1, R.id.grade_min_tv1, R.id.grade_middle_tv1, R.id.grade_large_tv1},
				{R.id.grade_num_tv2, R.id.grade_min_tv2, R.id.grade_middle_tv2, R.id.grade_large_tv2},
				{R.id.grade_num_tv3, R.id.grade_min_tv3, R.id.grade_middle_tv3, R.id.grade_large_tv3},
				{R.id.grade_num_tv4, R.id.grade_min_tv4, R.id.grade_middle_tv4, R.id.grade_large_tv4},
				{R.id.grade_num_tv5, R.id.grade_min_tv5, R.id.grade_middle_tv5, R.id.grade_large_tv5},
				{R.id.grade_num_tv6, R.id.grade_min_tv6, R.id.grade_middle_tv6, R.id.grade_large_tv6},
				{R.id.grade_num_tv7, R.id.grade_min_tv7, R.id.grade_middle_tv7, R.id.grade_large_tv7}};
		android.widget.ProgressBar[] bars = {activity.gradeBar1, activity.gradeBar2, activity.gradeBar3,
				activity.gradeBar4, activity.gradeBar5, activity.gradeBar6, activity.gradeBar7};
		for (int i = 0; i < bars.length && i < values.length; i++) {
			activity.setGradeBar(ids[i][0], ids[i][1], ids[i][2], ids[i][3], (int) values[i], bars[i], i + 1);
		}
	}
}
