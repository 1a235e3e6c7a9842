package cn.cytanix.nemo.logic.entity;

/** A patrol visit report. */
public class PatrolVisitReport implements java.io.Serializable {

	public long code;
	public long total;
	public long income;
	public long pay;
}
