package com.cytanix.util.struct.account;

/**
 * 本人资料（MyInfo表的一行；AccountService.updateProfile按其上传）
 */
public final class AccountInfo {

	/** -1: not set, so updateProfile leaves it out (it sends only 0 or 1) */
	public byte menu = -1;
	public byte sex;
	public byte age;
	public byte level;
	public int nation;
	public int province;
	public int city;
	public String name;
	public String sign;
	/** 头像已更换 */
	public boolean iconChanged;

}
