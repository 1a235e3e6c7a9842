/*
 * Lists twenty-three wallet codes for entry, passwords, SMS checks, bank card signing, recharge,
 * withdrawal, transfer, consumption, queries and gesture passwords, each 3342336 plus an offset
 * from 1 to 23 used once.
 */
package cn.cytanix.nemo.util.transmit.ins;

/**
 * The one out-of-order entry is WALLET_PAYMENT_UPLOAD at offset 17, declared after the trade
 * queries at 18 and 19; a new code can start at 24 without a clash, giving 3342336 + 24 = 3342360.
 */
public interface InsWallet {
	/** 入口 */
	int WALLET_PAYMENT_ENTRY = 3342336 + 1;
    /** 朋友管理 */
    int WALLET_PAYMENT_FRIENDINFO = 3342336 + 2;
    /** 安鱼码支付密码设置删除 */
    int WALLET_PAYMENT_SETPASSWD = 3342336 + 3;
    /** 忘记支付密码 */
    int WALLET_PAYMENT_FORGOTPASSWD = 3342336 + 4;
    /** 短信验证 */
    int WALLET_PAYMENT_VERIFYSMS = 3342336 + 5;
    /** 评分签约 */
    int WALLET_PAYMENT_SIGNBANKACC = 3342336 + 6;
    /** 解约 */
    int WALLET_PAYMENT_UNSIGNBANKACC = 3342336 + 7;
    /** 安鱼钱包充值 */
    int WALLET_PAYMENT_ACCOUNTRECHARGE = 3342336 + 8;
    /** 安鱼钱包订单提现 */
    int WALLET_PAYMENT_ACCOUNTTOBANK = 3342336 + 9;
    /** 安鱼钱包转接 */
    int WALLET_PAYMENT_ACCOUNTTRANSFER = 3342336 + 10;
    /** 安鱼钱包消费 */
    int WALLET_PAYMENT_ACCOUNTCONSUMER = 3342336 + 11;
    /** 校验实名验证 */
    int WALLET_PAYMENT_REALNAME = 3342336 + 12;
    /** 银行查询 */
    int WALLET_PAYMENT_QUERYBANK = 3342336 + 13;
    /** 查询银行网点 */
    int WALLET_PAYMENT_QUERYBRANCH = 3342336 + 14;
    /** 查询省份 */
    int WALLET_PAYMENT_QUERYAREA = 3342336 + 15;
    /** 查询已签约银行卡  */
    int WALLET_PAYMENT_QUERYSIGNBANKACCT = 3342336 + 16;
    /** 查询交易记录   */
    int WALLET_PAYMENT_QUERYTRADELIST = 3342336 + 18;
    /** 查询交易记录详情   */
    int WALLET_PAYMENT_QUERYTRADEDETAIL = 3342336 + 19;
    /** 获取上传凭证地址  */
    int WALLET_PAYMENT_UPLOAD = 3342336 + 17;
	/** 现金设置艾特或者未读 */
    int WALLET_PAYMENT_CASH_SETORDER = 3342336 + 20;
	/** 手势密码校验 */
    int WALLET_PAYMENT_VALIDATEPASSWD = 3342336 + 21;
	/** 设置手势密码 */
    int WALLET_PAYMENT_GESTUREPASSWD = 3342336 + 22;
    /** 银行卡姓名查询 */
    int WALLET_PAYMENT_QUERY_NAME_BYCARDNO = 3342336 + 23;
}
