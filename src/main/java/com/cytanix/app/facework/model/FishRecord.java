/*
 * Mutable fields for one fish record, which a struct parser fills in place. The shared fishNames
 * table is indexed by fish type code, so for example index 25 is the rubber fish and indexes 20–24
 * are the five types cleared on the rubber fish screen.
 */
package com.cytanix.app.facework.model;

/** 鱼类型定义 */
public final class FishRecord {
	
	public int recordId;
	public int startTime;
	public int endTime;
	public int score;
	public byte status;
	/**
	 * isLate, isEarly and level are unpacked from a single byte by the parser: bit 0, bit 1, and
	 * bits 2–5 (values 0–15).
	 */
	public byte isLate;
	public byte isEarly;
	public byte level;
	public byte category;
	public short titleLength;
	public int remarkLength;
	public String title;
	public String remark;
	public String extra;
	
	/**鱼类名*/
	public static String[] fishNames = {
		"鸣谢鱼", // 0
		"道歉鱼", // 1
		"协作鱼", // 2
		"谅解鱼", // 3
		"监察鱼", // 4
		"培训鱼", // 5
		"早起鱼", // 6
		"自批鱼", // 7
		"忙碌鱼", // 8
		"签单鱼", // 9
		"臭虫鱼", // 10
		"教师鱼", // 11
		"周末鱼", // 12
		"加班鱼", // 13
		"委屈鱼", // 14
		"自励鱼", // 15
		"头牌鱼", // 16
		"大牌鱼", // 17
		"中牌鱼", // 18
		"小牌鱼", // 19
		"旷工鱼", // 20
		"出错鱼", // 21
		"警告鱼", // 22
		"作弊鱼", // 23
		"违规鱼", // 24
		"橡皮鱼", // 25
		"全勤鱼", // 26
		"生日鱼", // 27
		"开钟鱼", // 28
		"关钟鱼", // 29
		"百花鱼", // 30
		"伯乐鱼", // 31
		"金龙鱼", // 32
		"幸运鱼", // 33
		"上班鱼", // 34
		"下班鱼", // 35
		"早退鱼", // 36
		"迟到鱼", // 37
		"外事鱼", // 38
		"堵车鱼", // 39
		"产假鱼", // 40
		"出差鱼", // 41
		"休假鱼", // 42
		"事假鱼", // 43
		"病假鱼", // 44
		"补睡鱼", // 45
		"补休鱼", // 46
		"婚假鱼", // 47
		"抵用鱼", // 48
		"天气鱼", // 49
		"节日鱼", // 50
		"福利鱼", // 51
		"业绩鱼", // 52
		"进账鱼", // 53
		"通知鱼", // 54
		"定位鱼", // 55
		"晚安鱼", // 56
		"早到鱼", // 57
		"HR发放抵用鱼",
	};

}
