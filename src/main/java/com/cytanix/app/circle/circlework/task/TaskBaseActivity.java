package com.cytanix.app.circle.circlework.task;

import android.widget.TextView;

import cn.cytanix.nemo.util.CodeUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsWork;

import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.widgets.BaseActivity2;

/**
 * Base of the work-circle task screens: the task list of one kind (WORK_TASK_LIST, -30432 type),
 * an organisation's data (its authority query, -30432 2) and publishing a task
 * (WORK_TASK_SUBMIT). Replies go to the callback.
 * Protocol choice for one task: its data is WORK_TASK_GET (-30432 type, 48 organisation, 661
 * publisher, -32759 task; -30432 1 the state asked for a screen mode), a claim is Work_Task_Accept
 * and a grab WORK_TASK_ROB (48 organisation, 661 publisher, -32759 task, 658 the note); a list of
 * a task's people is the work query 2228225 (-30432 type, 368 table, 739 kind, 661 account,
 * -32759 tag, 656 page, 669 count). A task's group is the publisher's room with the group number.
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

	final void requestTaskInfo(int type, long entityCode, long publisherCode, long taskCode, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(48, entityCode);
		param.put(661, publisherCode);
		param.put(-32759, taskCode);
		submit(2, InsWork.WORK_TASK_GET, param, callback);
	}

	final void requestTaskDetail(long entityCode, long taskCode, int updateSection, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, 1L);
		param.put(48, entityCode);
		param.put(-32759, taskCode);
		submit(0, InsWork.WORK_TASK_GET, param, callback);
	}

	final void requestApplyTask(long entityCode, long publisherCode, long taskCode, String note, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(48, entityCode);
		param.put(661, publisherCode);
		param.put(-32759, taskCode);
		if (note != null) {
			param.put(658, note);
		}
		submit(2, InsWork.Work_Task_Accept, param, callback);
	}

	final void requestGrabTask(long entityCode, long publisherCode, long taskCode, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(48, entityCode);
		param.put(661, publisherCode);
		param.put(-32759, taskCode);
		submit(2, InsWork.WORK_TASK_ROB, param, callback);
	}

	final void queryList(int type, long tableCode, int kind, long account, long tagCode, int page, int count, Object callback) {
		CytanixMap param = new CytanixMap();
		param.put(-30432, type);
		param.put(368, tableCode);
		param.put(739, kind);
		param.put(661, account);
		param.put(-32759, tagCode);
		param.put(656, page);
		param.put(669, count);
		submit(0, 2228225, param, callback);
	}

	/** The award line of a task paid in coupons: the prefix, then the amount. */
	final void showCouponAward(long entityCode, long couponCode, TextView view, String prefix, String amount) {
		view.setText(prefix + amount);
	}

	final long getGroupCode(long publisherCode, int groupNumber) {
		return CodeUtil.setNumber(publisherCode, groupNumber);
	}

	/**
	 * The organisation's owner takes the applicant in, with the applicant's form as the application
	 * sent it (the same command with -30432 1: 368 organisation, 51 applicant, 290 from, 4 phone,
	 * and the form under 650 with the keys of the application).
	 */
	final void submitAcceptApply(long entityCode, long applicant, String phone, int fromCode, String idNumber, int age,
			String name, String address, String sex, Object callback) {
		CytanixMap content = new CytanixMap();
		content.put(-30432, 1L);
		content.put(368, entityCode);
		content.put(51, applicant);
		content.put(290, fromCode);
		content.put(4, phone);
		CytanixMap extend = new CytanixMap();
		extend.put(256, name);
		extend.put(278, address);
		extend.put(268, "男".equals(sex) ? 0L : 1L);
		extend.put(288, age);
		extend.put(3, idNumber);
		extend.put(4, phone);
		content.put(650, extend);
		submit(2, 2228236, content, callback);
	}

	/** A member's form, as the applicant query asks it (2228245: -30432 type, 368 account, 48 organisation, 656 from). */
	final void loadMemberInfo(long entityCode, long account, int type, long from, Object callback) {
		CytanixMap content = new CytanixMap();
		content.put(-30432, type);
		content.put(368, account);
		content.put(48, entityCode);
		content.put(656, from);
		submit(2, 2228245, content, callback);
	}
}
