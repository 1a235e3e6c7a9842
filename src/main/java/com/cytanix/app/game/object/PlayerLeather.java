package com.cytanix.app.game.object;

/**
 * ParsePlayerLeather fills this object in wire order, with lPlayerCode last. The arrays are null
 * until it is parsed.
 */
public class PlayerLeather {
	/** 结构报文位置 **/
	public long lPlayerCode;
	public	int	iLast;		//上次游戏时间（以后多久在饭喷确认开始游戏内使用）
	public	int	iTime;		//本轮游戏时间，以后不用
	public	int	iWeight;		//鱼皮大小
	public	int	iOdd;			//鱼皮母图对应种子序列号
	public	byte[]	mapArray;		//鱼皮位图
	public	byte	bMagic;			//生命力
	public	byte	bThank;	//感谢标志
	public	byte   bMode;			//模式 0：标准模式；1：鱼皮模式
	public	int	iStartGame;		//开始游戏需要多少鱼皮
	public	int	iFinalGame;	//结束游戏需要多少鱼皮
	public	int	iWeightGame;	//游戏需要鱼籽
	public	int	iRoeWeight;	//鱼籽剩余
	public	int	iRoeTime;	//鱼籽种在这
	public	byte  bUpdateTime;		//是否需要更新，0：不需要，1：需要
	public	byte   bMerge;			//是否勾兑：1：是，0：否
	public	byte[]		bReserved2;		//保留2 仨字节 成长值·深海毒皇·鹿人
	public	int	iWeight_temp;	//中间鱼皮，把任意偶数个鱼皮转换成一个
	public	int	iPlayerWeight;	//当前登陆玩家的鱼皮大小

}
