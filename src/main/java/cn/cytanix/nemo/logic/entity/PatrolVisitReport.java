package cn.cytanix.nemo.logic.entity;

/** A patrol visit report. */
public class PatrolVisitReport {

	public long code;
	public long total;
	public long income;
	public long pay;
}
