package cn.cytanix.nemo.logic.entity;

/** A patrol push (fish put out for visitors). */
public class PatrolPushRecord implements java.io.Serializable {

	public long code;
	public long ownerCode;
	public int time;
	public long total;
	public long remain;
	public int status;
	public long latitude;
	public long longitude;
	public long fishWeight;
}
