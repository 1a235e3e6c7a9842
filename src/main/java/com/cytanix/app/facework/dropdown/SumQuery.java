package com.cytanix.app.facework.dropdown;

/**
 * 签到表情统计查询参数
 */
public final class SumQuery {
	/**
	 * Both times stay -1 and the keyword stays empty until a caller sets them.
	 */
	public long startTime = -1;//开始时间
	public long endTime = -1;//结束时间
	public int type = 0;//0个人，1群
	public String keyword = "";//昵称或群名
	public int code;//结果码, 0成功
	public String message;//服务器返回的提示

}
