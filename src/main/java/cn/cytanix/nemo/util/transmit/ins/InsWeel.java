package cn.cytanix.nemo.util.transmit.ins;

/**
 * Codes are 16 × 65536 (1048576) plus 1 to 27, each used once. WEEL_RECYCLE holds +5 though it
 * sits at the end of the list. WEEL_LOAD_GETSALT (+12) and WEEL_UPLOAD_GETSEAL (+11) have close
 * names, so match names and numbers together.
 */
public interface InsWeel {

	/** 收获 */
	int WEEL_HARVEST = 1048576 + 1;
	/**列出可收获*/
	int WEEL_LIST=1048576 + 2;
	/**授权列表*/
	int WEEL_GETFECORD=1048576 + 3;
	/**授权结算*/
	int WEEL_GETSETTLE=1048576 + 4;
	/**法典列表*/
	int WEEL_DICTIONARYLIST=1048576 + 6;
	/**法典置顶*/
	int WEEL_DICTIONARYTOP=1048576 + 7;
	/**法典使用*/
	int WEEL_DICTIONARYUSED=1048576 + 8;
	/**E方法典合部产品信息*/
	int WEEL_LOAD_SHOW=1048576 + 9;
	/**配置清单*/
	int WEEL_LOAD_GETPROP=1048576 + 10;
	/**用户法戒列表 */
	int WEEL_UPLOAD_GETSEAL=1048576 + 11;
	/**用户授权E方法戒列表接口*/
	int WEEL_LOAD_GETSALT=1048576 + 12;
	/**戒指授权*/
	int WEEL_LOAD_PROP=1048576 + 13;
	/**戒指授权列表*/
	int WEEL_LOAD_SEAL_LIST=1048576 + 14;
	/**获取账户*/
	int WEEL_GET_SHOPACCOUNT=1048576 + 15;
	/**获取自己账户*/
	int WEEL_GET_SHOPSELFACCOUNT=1048576 + 16;
	/**获取法戒是否已号*/
	int WEEL_GET_SEAL_STATUS=1048576 + 17;
	/**获取账户法典鱼获量*/
	int WEEL_GET_DICTIONARY_FISHNUM=1048576 + 18;
	/**获取授权E方盐量*/
	int WEEL_GET_ENTITY_SALTAMOUNT=1048576 + 19;
	/**查询E方法戒授权列表*/
	int WEEL_GET_RoamFecord=1048576 + 20;
	/**戒指配置库*/
	int WEEL_FISH_INS_SALTEX=1048576 + 21;
	/**查询收款地址  */
	int WEEL_FISH_SALTRECEIVE=1048576 + 22;
	/**开启或关闭虚盐收款 */
	int WEEL_FISH_ACCOST=1048576 + 23;
	/**法典信息列表*/
	int WEEL_LIST_BIT=1048576 + 24;
	/** 收藏法典信息 */
	int WEEL_COLLECT_DICTIONARY=1048576 + 25;
	/** 发送房间比特位 */
	int WEEL_CHAIN_BIT_SEND=1048576 + 26;
	/** 获取聊天室比特位 */
	int WEEL_CHAIN_BIT_GET=1048576 + 27;
	/** 回收 */
	int WEEL_RECYCLE=1048576 + 5;
}
