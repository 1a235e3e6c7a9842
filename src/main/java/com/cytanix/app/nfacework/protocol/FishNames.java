/*
 * Static table of display names held as a plain array. An entry has only its position to identify
 * it, so inserting or reordering names shifts the index of every later one.
 */
package com.cytanix.app.nfacework.protocol;

public final class FishNames {
	public static String[] names = new String[] { "鸣谢鱼", "道歉鱼", "协作鱼", "谅解鱼", "监察鱼", "培训鱼", "早起鱼", "自批鱼", "忙碌鱼",
			"签单鱼", "臭虫鱼", "教师鱼", "周末鱼", "加班鱼", "委屈鱼", "自励鱼", "头牌鱼", "大牌鱼", "中牌鱼", "小牌鱼", "旷工鱼", "出错鱼", "警告鱼",
			"作弊鱼", "违规鱼", "橡皮鱼", "全勤鱼", "生日鱼", "开钟鱼", "关钟鱼", "百花鱼", "伯乐鱼", "金龙鱼", "幸运鱼", "上班鱼", "下班鱼", "早退鱼",
			"迟到鱼", "外事鱼", "堵车鱼", "产假鱼", "出差鱼", "休假鱼", "事假鱼", "病假鱼", "补睡鱼", "补休鱼", "婚假鱼", "抵用鱼", "天气鱼", "节日鱼",
			"福利鱼", "业绩鱼", "进账鱼", "通知鱼", "定位鱼", "晚安鱼", "早到鱼", "HR发放抵用鱼" };
}
