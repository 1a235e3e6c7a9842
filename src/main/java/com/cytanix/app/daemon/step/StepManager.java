package com.cytanix.app.daemon.step;

import cn.cytanix.nemo.util.sharepreference.DaemonSPUtil;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;

/** Keeps the step record in SettingSPUtil. */
public class StepManager {

	public static StepRecord getRecord() {
		return new StepRecord();
	}

	static void read(StepRecord record) {
		record.accountCode = SettingSPUtil.getLong("step_account_code");
		record.totalSteps = SettingSPUtil.getLong("step_total_steps");
		record.newSteps = SettingSPUtil.getLong("step_new_steps");
		record.lastUploadTime = SettingSPUtil.getLong("step_last_upload_time");
		record.distance = SettingSPUtil.getLong("step_distance");
	}

	public static void saveRecord(StepRecord record) {
		SettingSPUtil.putLong("step_account_code", record.accountCode);
		SettingSPUtil.putLong("step_total_steps", record.totalSteps);
		SettingSPUtil.putLong("step_new_steps", record.newSteps);
		SettingSPUtil.putLong("step_last_upload_time", record.lastUploadTime);
		SettingSPUtil.putLong("step_distance", record.distance);
	}

	/** Steps are counted only while the daemon has an account (DaemonHelper.initAccount). */
	public static boolean isStepEnabled() {
		return DaemonSPUtil.getAccount() != 0;
	}
}
