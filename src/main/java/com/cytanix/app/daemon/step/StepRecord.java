package com.cytanix.app.daemon.step;

/**
 * The step record of the current account. A new instance holds the stored values (see
 * StepManager); changes are kept only through StepManager.saveRecord.
 */
public class StepRecord {

	public long accountCode;
	/** Steps already uploaded. */
	public long totalSteps;
	/** Steps counted since the last upload. */
	public long newSteps;
	public long lastUploadTime;
	public long distance;

	public StepRecord() {
		StepManager.read(this);
	}
}
