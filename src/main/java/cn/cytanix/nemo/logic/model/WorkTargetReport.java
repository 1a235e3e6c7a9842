package cn.cytanix.nemo.logic.model;

/** A work target's report. */
public class WorkTargetReport {

	public int status;
	public long count;
	public long amount;
}
