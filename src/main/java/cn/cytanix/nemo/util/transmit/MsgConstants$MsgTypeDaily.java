package cn.cytanix.nemo.util.transmit;

/**
 * Daily types, numbered 32–35 with no gaps.
 */
public class MsgConstants$MsgTypeDaily {

	public static final int MsgTypeDailyEntityModify = 32;   //鱼形修改
	public static final int MsgTypeDailyDataModify = 33;     //数据修改
	public static final int MsgTypeDailySetIssuer = 34;      //设置发卡方
	public static final int MsgTypeDailySetEntity = 35;      //设置鱼的属性
	
}
