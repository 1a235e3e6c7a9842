package cn.cytanix.nemo.logic.model;

/** A work target's visitor query. */
public class WorkTargetVisitor {

	public long sourceCode;
	public long recordId;
	public int page;
	public long entityCode;
	public long accountCode;
}
