package com.cytanix.app.circle.circlework.task;

import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * Base of the work-circle task screens: the task list of one kind (WORK_TASK_LIST, -30432 type),
 * an organisation's data (its authority query, -30432 2) and publishing a task
 * (WORK_TASK_SUBMIT). Replies go to the callback.
 */
public class TaskBaseActivity extends BaseActivity2 {

	final void loadTaskList(int type, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		submit(0, InsWork.WORK_TASK_LIST, param, callback);
	}

	final void requestEntity(long entityCode, Object callback) {
		new CircleWorkApi().request(2, entityCode, callback);
	}

	/**
	 * The task: organisation 48, title 256, extra data 650 (places, times, link), deadline 671
	 * (seconds), points 669 per person of lesson 662, person limit 659, allow flag 739, paper 747,
	 * relation 660 and link type 806.
	 */
	final void publish(long entityCode, long endTime, CytanixMap extra, String title, int score, long lessonCode,
			int limit, int allow, long paperCode, int relationType, int linkType, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(48, entityCode);
		param.put(256, title);
		param.put(650, extra);
		param.put(671, endTime);
		param.put(669, score);
		param.put(662, lessonCode);
		param.put(659, limit);
		param.put(739, allow);
		param.put(747, paperCode);
		param.put(660, relationType);
		param.put(806, linkType);
		submit(2, InsWork.WORK_TASK_SUBMIT, param, callback);
	}
}
