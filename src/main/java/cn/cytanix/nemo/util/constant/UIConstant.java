/*
 * Supplies shared string keys, broadcast action names, request codes, message-channel and QR-type
 * numbers, plus builders for web addresses. Nearly every address builder prepends getWebUrl, which
 * reads BaseApp's test-server flag on each call, so the same method can return a different host if
 * that flag changes while the app runs. The two exceptions are getAppHelperUrlByRegister and
 * getAppIntroduceUrl, which read fields of the entity issuer object held by the application
 * instead.
 */
package cn.cytanix.nemo.util.constant;

import cn.cytanix.nemo.util.base.BaseApp;

public class UIConstant {
	/**
	 * Each value is the literal text wherever the constant is referenced, and no two string
	 * constants in this class share a value.
	 */
	public static final String NUM = "num";
	public static final String POSITION = "position";
	
	public static final String INFO = "info";
	public static final String TYPE = "type";
	
	public static final String QRCODE = "qrcode";
	public static final String NAME = "name";
	public static final String NAMETHUMB = "nameThumb";
	public static final String KEY = "key";
	
	public static final String STATUS = "status";
	public static final String SENSOR_ENABLE = "sensor_enable";

	//拉力赛设置类型类型
	public static final String STAR = "star";
	public static final String SUB = "sub";
	public static final String MAX = "max";
	public static final String ELEMENT = "element";
	public static final String ANIMAL = "animal";
	public static final String MALE = "male";
	public static final String FEMALE = "female";
	public static final String Stock = "stock";
	public static final String Silver = "silver";
	public static final String Bate = "bate";
	public static final String Bit = "bit";
	public static final String SEALARRAY = "sealArray";
	public static final String TODAY = "today";
	public static final String AVERAGE = "average";
	public static final String START = "start";
	public static final String END = "end";
	public static final String TIME = "time";
	public static final String Player = "player";
	public static final String COUNT = "count";
	public static final String LISTDATA = "listdata";
	
	public static final String ENTITYCODE = "entityCode";
	public static final String CIRCLEWORK_DATA = "circlework_data";
	public static final String Identity = "identity";
	public static final String GROUPCODE = "groupCode";
	public static final String TOKEN = "token";
	public static final String CONTENT = "content";
	public static final String CODE = "code";
	public static final String TITLE = "title";
	
	public static final String Latitude = "latitude";
	public static final String Longitude = "longitude";
	
	/**
	 * The values here differ from the names: POOL_TAG_DATA is "item" and POOL_REFRESH is "fresh",
	 * so look them up by value, not by name.
	 */
	public static final String POOL_TAG_DATA = "item";
	public static final String POOL_REFRESH = "fresh";
	public static final String TAG_DATA = "data";
	
	/**
	 * Every action string begins with the same prefix as VariableConstant.APP_PACKAGE_MAIN.
	 */
	public static final String ACTION_HOOK_MESSAGECOUNT = "com.cytanix.app.hook_messageCount";
	public static final String ACTION_HOOK_UPDATE_SIGLE_RAW = "com.cytanix.app.hook_update_sigle_raw";
	public static final String ACTION_LIVE_MESSAGECOUNT = "com.cytanix.app.live_messageCount";
	public static final String ACTION_WORK_MESSAGECOUNT = "com.cytanix.app.work_messageCount";
	public static final String ACTION_TIDE_MESSAGECOUNT = "com.cytanix.app.tide_messageCount";
	public static final String ACTION_CYCLE_MESSAGECOUNT = "com.cytanix.app.cycle_messageCount";
	public static final String ACTION_BASEACTIVITY = "com.cytanix.app.genralReceiveAction";
	public static final String ACTION_INFOHELPER = "com.cytanix.app.CytanixString";
	public static final String ACTION_WEEL_REDPOINT = "com.cytanix.app.weel_redPoint";
	
	public static final int WEIXIN_URL_BITMAP_COMPRESS = 25;
	/**
	 * POOL_GROUP_REQUEST and MINE_WEEL_REQUESTCODE both equal 1, so a comparison against one also
	 * matches the other.
	 */
	public static final int POOL_GROUP_REQUEST = 1;
	public static final int MINE_WEEL_REQUESTCODE = 1;
	public static final int POOL_REFRESH_REQUEST = 2;
	public static final int POOL_ADDSALT_REQUEST = 3;
	
	/**
	 * Channels are numbered 0, 1 and 2 with no gaps.
	 */
	public static final int MSG_CHANNEL_PHONE = 0;
	public static final int MSG_CHANNEL_WEBSITE = 1;
	public static final int MSG_CHANNEL_PC = 2;
	
	/**
	 * QR types run from 1 to 10 with no gaps or repeats; 0 is not one of them, so a zero type
	 * matches none of these.
	 */
	public static final int QR_TYPE_INFO = 1;
	public static final int QR_TYPE_CIRCLEWORK = 2;
	public static final int QR_TYPE_Ticket = 3;
	public static final int QR_TYPE_SALTFISH = 4;		// 展示咸鱼
	public static final int QR_TYPE_WEB_LOGIN = 5;		// 网页登录确认
	public static final int QR_TYPE_Table = 6;
	public static final int QR_TYPE_WEB_OPERATION = 7;	// 网页操作
	public static final int QR_TYPE_CIRCLEHOME = 8;
	public static final int QR_TYPE_Discount = 9;
	public static final int QR_TYPE_Fire = 10;
	
	/**外网服务器*/
	public static String getWebUrl() {
		// Both hosts end in "/", which lets the builders below append paths that begin without a
		// slash.
		return BaseApp.getApplication().isTestServer() ? "http://203.0.113.10:51010/" : "http://reg.vendor.example/";
	}
	
	/**应用下载链接*/
	public static String getAppDownUrl() {
		// Returns a bare host with no scheme and no trailing slash, unlike getWebUrl.
		return "reg.vendor-cn.example";
	}
	
	/**应用帮助链接*/
	public static String getAppHelperUrlByRegister() {
		// The value is read from the entity issuer on every call and does not pass through
		// getWebUrl, so the test-server flag does not affect it.
		return BaseApp.getApplication().getEntityIssuer().P;
	}
	
	/**应用介绍链接*/
	public static String getAppIntroduceUrl() {
		// The trailing "?" lets callers append query parameters directly after the returned text.
		return BaseApp.getApplication().getEntityIssuer().ad + "?";
	}
	
	/**收货礼物，帮助链接*/
	public static String getAwardHelp() {
		// The help pages share the "resources/page/" path under the chosen host.
		return getWebUrl() + "resources/page/awardHelp.html";
	}
	
	/**龙舌宴帮助*/
	public static String getCupboardHelp() {
		return getWebUrl() + "resources/page/lsyHelp.html";
	}
	
	/**下载图片链接*/
	public static String getDownPictureUrl(String securetoken) {
		// The token is appended as given after "resources/": a token "abc" yields getWebUrl() +
		// "resources/abc".
		return getWebUrl() + "resources/" + securetoken;
	}
	
	/**扑克十三水，规则链接*/
	public static String getPoker13WaterRule() {
		return getWebUrl() + "resources/page/rule_introduction.html";
	}
	
	/**发工资，帮助链接*/
	public static String getEpayUrl() {
		return getWebUrl() + "resources/page/epaylinksProtocal.html";
	}
	
	/**发公钥后链接*/
	public static String getPublickUrl() {
		// The two portal addresses differ only in their last segment, "open" versus "m".
		return getWebUrl() + "portal/public/open";
	}
	
	/**一级页面*/
	public static String getWebPostUrl() {
		return getWebUrl() + "portal/public/m";
	}
	
	/**码头须知*/
	public static String getPoolHelp() {
		return getWebUrl() + "resources/page/portRule.html";
	}
	
	/**街道帮助页*/
	public static String getStreetHelp() {
		return getWebUrl() + "/family/help/m/question/57bc0cc60cf2b3d4333f8507";
	}

	/**市集帮助页*/
	public static String getStoreHelp() {
		return getWebUrl() + "/family/help/m/question/57bc0cdf0cf2b3d4333f8508";
	}

	/**街道商铺帮助页*/
	public static String getStreetShopHelp() {
		return getWebUrl() + "/family/help/m/question/57bd5bf10cf2b3d4333f8513";
	}

	/**家族帮助常见问题*/
	public static String getFamilyHelpProblem() {
		// The two family-help menus differ only in the final number, 1 for common questions and 2
		// for common functions.
		return getWebUrl() + "family/help/m/menu/1";
	}

	/**家族帮助常用功能*/
	public static String getFamilyHelpFunction() {
		return getWebUrl() + "family/help/m/menu/2";
	}

	/**悔改信链接*/
	public static String getWebRegretPostUrl() {
		// Uses the "hoz/public/m" path rather than the "portal/public/m" path that getWebPostUrl
		// uses.
		return getWebUrl() + "hoz/public/m";
	}

}
