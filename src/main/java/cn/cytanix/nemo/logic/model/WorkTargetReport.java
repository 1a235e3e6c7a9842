package cn.cytanix.nemo.logic.model;

/** A work target's report. */
public class WorkTargetReport implements java.io.Serializable {

	public int status;
	public long count;
	public long amount;
}
