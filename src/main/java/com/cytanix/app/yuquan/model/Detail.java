/*
 * Plain mutable holder of detail fields with no logic; every field starts at its Java default.
 */
package com.cytanix.app.yuquan.model;

public final class Detail {
	public long time;
	public int level;
	public short rank;
	public String desc;
	public String code;
	public String name, description;
	public int imageModel;
	public int brand, carType;
	public byte sealType;
	public long rebornCode;
	public String logoName, modelName;
}
