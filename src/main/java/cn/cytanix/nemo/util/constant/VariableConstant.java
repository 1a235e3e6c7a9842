/*
 * Holds fixed settings: the external storage root, the main package name, mode flags, module
 * switches documented as on when 1, production and test entity codes, display strings, and a guide
 * colour table. All fields are static final, so the numbers and strings are fixed at compile time.
 * ROOT_PATH is the exception: it is computed from Environment once, when the class is first
 * loaded. Changing a switch here therefore needs a rebuild rather than a runtime setting.
 */
package cn.cytanix.nemo.util.constant;

import android.os.Environment;

import java.io.File;

public class VariableConstant {
	/**
	 * This is built once at class initialisation, so later changes to external storage are not
	 * picked up. It ends with a separator, so a file name can be appended directly.
	 */
	public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "cytanix2.0" + File.separator;
	
	/**
	 * The same text is the prefix of the broadcast action strings in UIConstant.
	 */
	public static final String APP_PACKAGE_MAIN = "com.cytanix.app";
	
	/** 调试模式**/
	public static final int DEBUGMODE= 0;
	/**
	 * DEBUGMODE and CLEARMODE take the two distinct values 0 and 1.
	 */
	public static final int CLEARMODE= 1;
	/** 控制家族模块，开启为1*/
	public static final int CONFIG_FAMILY = 1;
	/** 控制网校模块，开启为1*/
	public static final int CONFIG_NET = 1;
	/** 控制中间商模块，开启为1*/
	public static final int CONFIG_MIDDLE = 0;
	/** 控制营业商模块，开启为1*/
	public static final int CONFIG_BUSINESS = 0;
	
	/** 控制面板，开启为1*/
	public static final int CONFIG_CIRCLE = 1;
	/** 控制面板，开启为1*/
	public static final int CONFIG_FISH = 1;
	/** 控制鱼钩页面，开启为1*/
	public static final int CONFIG_HOOK = 1;
	/** 控制鱼钩页面，下拉刷新，开启为1*/
	public static final int CONFIG_SWIPE = 1;
	/** 控制道具页面，开启为1*/
	public static final int CONFIG_TOOL = 1;
	/** 控制商城页面，开启为1*/
	public static final int CONFIG_SHOP = 1;
	/** 控制皮包页面*/
	public static final int CONFIG_BURSE = 1;
	/** 控制龙舟赛事*/
	public static final int CONFIG_DRAGONBOAT = 1;
	/** 控制拉力赛，开启为1*/
	public static final int CONFIG_RACE = 1;
	/** 控制扑克游戏，开启为1*/
	public static final int CONFIG_GAME = 1;
	/** 控制聊天游戏，开启为1*/
	public static final int CONFIG_CHAT_GAME = 1;
	/** 控制附件按钮，开启为1*/
	public static final int CONFIG_PASTE = 1;
	/** 控制礼物，开启为1*/
	public static final int CONFIG_GIFT = 1;
	/** 控制聊天场景，开启为1*/
	public static final int CONFIG_CHAT_SCENCE = 1;
	/** 控制书信，开启为1*/
	public static final int CONFIG_PAPER = 1;
	/** 控制码头，开启为1*/
	public static final int CONFIG_POOL = 1;
	/** 控制烟花侠，开启为1*/
	public static final int CONFIG_FIRE = 1;
	/** 控制生活，开启为1*/
	public static final int CONFIG_LIVE = 1;
	/** 控制领淘品，开启为1*/
	public static final int CONFIG_TASTE = 1;
	/** 控制宝盆，开启为1*/
	public static final int CONFIG_BOWL = 1;
	/** 控制资产鱼，鱼钩和鱼肚子，开启为1*/
	public static final int CONFIG_FISH_PROP = 1;
	/** 控制资产鱼可以使用标志，开启为1*/
	public static final int CONFIG_FISH_USABLE = 1;
	/** 控制资产鱼可以出售标志，开启为1*/
	public static final int CONFIG_FISH_SALE = 1;
	/**
	 * Unlike its neighbours it has no doc comment, but its value 1 is the on value the other
	 * switches document.
	 */
	public static final int CONFIG_FISH_SEAL = 1;
	/** 控制资产鱼可以取出标志，开启为1*/
	public static final int CONFIG_FISH_TAKE = 1;
	/** 控制扫码按钮，开启为1*/
	public static final int CONFIG_SCAN = 1;
	/** 控制标识把，开启为1*/
	public static final int CONFIG_SYMBOL = 1;
	/** 控制工作圈，开启为1*/
	public static final int CONFIG_CIRCLEWORK_CREAT = 1;
	/** 控制痕迹，开启为1*/
	public static final int CONFIG_TRACE = 1;
	/** 控制娱乐，开启为1*/
	public static final int CONFIG_ENTERTAINMENT = 1;
	/** 控制赠送咸鱼功能,开启为1*/
	public static final int CONFIG_SENDFISH = 1;
	/** 控制巡逻，开启为1*/
	public static final int CONFIG_PATROL = 1;
	/** 控制股票，开启为1*/
	public static final int CONFIG_STOCK = 1;
	/** 控制任务，开启为1*/
	public static final int CONFIG_TASK = 1;
	
	/** 屏蔽信息打印**/
	public static final int PRINTDEBUGINFO= 0;
	
	/**
	 * Within each line's pair the two codes are equal, and the production pair differs from the
	 * test pair below.
	 */
	public static final long ENTITYCODE = 141321603908015L;
	public static final long BAIYUCODE = 141321603908015L;
	
	public static final long ENTITYTESTCODE = 141321603927690L;
	public static final long BAIYUTESTCODE = 141321603927690L;
	
	public static final String STRING_APPNAME = "百鱼";
	public static final String STRING_SMS = "我在百鱼，快来和我一起钓鱼吧！http://www.vendor.example";
	public static final String STRING_ACCOUNT = "百鱼号";
	public static final String STRING_DOWNLOADURL = "http://www.vendor.example";
	public static final String STRING_SERVICEPHONE = "400-0000-000";
	public static final String STRING_LETTER = "消息";
	public static final String STRING_URL = "";
	/**
	 * This address is fixed and does not follow the test-server switch used by
	 * UIConstant.getWebUrl.
	 */
	public static final String STRING_LAWURL = "http://reg.vendor.example/resources/page/protocal_phone.html";
	public static final String STRING_OCEAN = "海洋";
	public static final String STRING_CIRCLE = "朋友圈";
	public static final String STRING_LIVE = "居住圈";
	public static final String STRING_CIRCLEWORK = "工作";
	public static final String STRING_CIRCLEWORK2 = "工作圈";
	public static final String STRING_CIRCLEWORK_SIGN = "打卡";
	public static final String STRING_CIRCLEWORK_LOCATION = "定位";
	public static final String STRING_CIRCLEWORK_MANAGER = "管理";
	public static final String STRING_CIRCLEWORK_BRIEF = "简报";
	public static final String STRING_CIRCLEWORK_DIRAY = "名册";
	public static final String STRING_CIRCLEWORK_ORGANIZATION = "公益组织";
	public static final String STRING_CIRCLEWORK_SEARCH = "查询";
	public static final String STRING_FIRE = "灭火侠";
	public static final String STRING_ENTERTAINMENT = "娱乐圈";
	public static final String STRING_PAPER = "资讯";
	public static final String STRING_CUPBOARD = "龙舌宴";
	public static final String STRING_TASK = "任务";
	public static final String STRING_RACE = "拉力赛";

	public static final String WEIXIN_ID = "YOUR_WEIXIN_APP_ID";
	
	/**
	 * There are five opaque ARGB colours, so valid indexes run from 0 to 4. The final modifier
	 * fixes only the reference: an element written by any caller is changed for every reader.
	 */
	public static final int[] GUIDECOLOR_ARRAY = {0xffA4D66F,0xffFFA62B,0xff30C4E6,0xffFF6C81,0xff16A8EF};	//引导页颜色
}
