/*
 * Integer and short codes shared across the app for system roles, group roles and rights, company
 * types, operator roles, response sources, red-dot ids, room types, paste types, picture flags and
 * resident notice kinds, plus four static lookups. getActivityType and getWorkEmplyeeName turn
 * codes into fixed Chinese labels, while getFoodCookie and getSymbolSpecies turn a code into
 * another number. All four keep no state; the switch-based ones return an empty string or 0 for
 * codes they do not know instead of throwing.
 */
package cn.cytanix.nemo.util.constant;

public class EngineConstant {

	public static final long FAMILY_CODE = 140737488373938L; 
	public static final long FAMILY_TESTCODE = 140737488376608L; 

	// 资源
	public static final short System_Role_Fish = -32767;
	/**
	 * The System_Role values are declared out of numeric order but together fill -32767 through
	 * -32749 with no gaps or repeats, starting one above Short.MIN_VALUE, so a new role needs a
	 * value outside that run to stay unique.
	 */
	public static final short System_Role_Report = -32765;
	public static final short System_Role_License = -32766;
	public static final short System_Role_Server = -32762;
	public static final short System_Role_Safer = -32763;
	public static final short System_Role_Cash = -32764;
	public static final short System_Role_Element = -32760;
	public static final short System_Role_Gift = -32756;
	public static final short System_Role_Police = -32758;
	public static final short System_Role_Paper = -32757;
	public static final short System_Role_Square = -32759;
	public static final short System_Role_Service = -32755;
	public static final short System_Role_GiftDelivery = -32750;
	public static final short System_Role_SetPlayer = -32751;
	public static final short System_Role_Family = -32752;
	public static final short System_Role_ServiceDirector = -32754;
	public static final short System_Role_Update = -32753;
	public static final short System_Role_Financial = -32761;
	public static final short System_Role_Issuer = -32749;

	// 群组成员状态常量
	public static final int GROUP_ROLE_VISITOR = 0;
	public static final int GROUP_ROLE_MBMBER = 1;
	public static final int GROUP_ROLE_MANAGER = 2;
	public static final int GROUP_ROLE_MASTER = 3;

	// 群权限
	public static final int GROUP_AUTHORITY_MEMBER = 0;
	public static final int GROUP_AUTHORITY_ADMINI = 1;
	public static final int GROUP_AUTHORITY_BOSS = 2;

	// 企业类型
	public static final int COMPANYTYPE_PERSON = 1;
	public static final int COMPANYTYPE_COMPANY = 2;
	public static final int COMPANYTYPE_VOLUNTEER = 3;
	public static final int COMPANYTYPE_COMMUNIST_YOUTH = 4;
	public static final int COMPANYTYPE_UNION = 5;
	public static final int COMPANYTYPE_POLICE = 6;
	public static final int COMPANYTYPE_PARTY = 7;

	// 权限操作
	// 业主身份
	public static final int Operator_Role_Owner = 1;
	// 员工信息设置
	public static final int Operator_Role_SetInfo = 2;
	// HR
	public static final int Operator_Role_HR = 3;
	// 文件
	public static final int Operator_Role_Paper = 4;
	// 财务
	public static final int Operator_Role_Cash = 5;
	// 销售
	public static final int Operator_Role_Sale = 6;
	// 游戏
	public static final int Operator_Role_Game = 7;
	// 票据
	public static final int Operator_Role_Ticket = 8;

	/**
	 * RESP_LOCALANDNET is 3, the same value as RESP_LOCAL | RESP_NET, while RESP_DEFAULT is 4 and
	 * shares no bit with them.
	 */
	public static final int RESP_LOCAL = 1;
	public static final int RESP_NET = 2;
	public static final int RESP_LOCALANDNET = 3;
	public static final int RESP_DEFAULT = 4;

	// 近海艇红点
	public static final int RedDot_Work = 8216;
	public static final int RedDot_Sea_Rank = 8218;
	public static final int RedDot_Sea_Tide = 8220;
	public static final int RedDot_Rank_RelatedSelf = 8241;

	// 设置界面，菜单区
	public static final int Eng_UserSetting_RedDot_Fish_Change = 8242;
	public static final int Eng_UserSetting_RedDot_Seal_Change = 8243;
	public static final int Eng_UserSetting_RedDot_Sea_Home = 8244;
	
	// 设置界面，设置区
	public static final int RedDot_Setup_Abbout_Update = 8233;

	// 设置界面，操作区
	public static final int Eng_UserSetting_RedDot_SafeFish_Change = 8320;
	public static final int Eng_UserSetting_RedDot_SaltFish_Change = 8321;
	public static final int Eng_UserSetting_RedDot_BitFish_Change = 8322;

	// 房间类型
	public static final int ROOM_TYPE_PLAYER = 1;
	public static final int ROOM_TYPE_WORK = 2;
	public static final int ROOM_TYPE_SPOT = 3;
	public static final int ROOM_TYPE_FOOD = 4;
	public static final int ROOM_TYPE_GOLF = 5;
	public static final int ROOM_TYPE_SCHOLL = 6;
	public static final int ROOM_TYPE_TASK = 7;
	public static final int ROOM_TYPE_TABLE = 8;
	public static final int ROOM_TYPE_BOAT = 9;
	public static final int ROOM_TYPE_RESIDENT = 10;
	public static final int ROOM_TYPE_RACE = 11;
	public static final int ROOM_TYPE_STREET = 12;
	/**
	 * ROOM_TYPE_ENTITY skips 13 to 15, so the room type codes are not one dense run.
	 */
	public static final int ROOM_TYPE_ENTITY = 16;

	// 饭牌类型
	public static final int PASTE_NULL = 0;
	public static final int PASTE_CONCH = 1;
	public static final int PASTE_SHELL = 2;
	public static final int PASTE_STARFISH = 3;
	public static final int PASTE_MONTH = 4;
	public static final int PASTE_SUN = 5;
	public static final int PASTE_STAR = 6;
	public static final int PASTE_GALAXY = 7;
	public static final int PASTE_YUDI = 8;

	// 招租参数
	public static final int PICTURE_WORK = 0x4000;
	public static final int PICTURE_SCORE = 0x4000;
	public static final int PICTURE_GOLF = 0x4000;
	public static final int PICTURE_ENGLISH = 0x4000;
	public static final int PICTURE_ETERNITY = 0x4000;
	public static final int PICTURE_CLOUD = 0x1;
	public static final int PICTURE_LINE = 0x2;
	public static final int PICTURE_ANIMALS = 0x4;
	public static final int PICTURE_STAR = 0x8;
	public static final int PICTURE_TREE = 0x10;
	public static final int PICTURE_SURNAME = 0x20;
	public static final int PICTURE_WISH = 0x40;
	public static final int PICTURE_HARVEST = 0x80;
	public static final int PICTURE_BLESS = 0x100;
	public static final int PICTURE_TASTE = 0x1000;
	public static final int PICTURE_ROAD = 0x2000;
	public static final int PICTURE_BRIDGE = 0x8000;
	public static final int PICTURE_ENCYCLOPEDIA = 0x10000;

	// 用户公告显示类型
	// 亲子活动
	public static final int _Resident_Activity_FamilyDay = 1;
	// 少儿托管
	public static final int _Resident_Activity_ChildrenTrust = 2;
	// 兴趣培养
	public static final int _Resident_Activity_InterestDevelop = 3;
	// 邻里旅游
	public static final int _Resident_Activity_NeighborTravel = 4;
	// 志愿服务
	public static final int _Resident_Activity_VolunteerService = 5;

	// 公告类型
	// 家庭维权
	public static final int _Resident_Message_Advise = 1;
	// 邻里活动
	public static final int _Resident_Message_Activity = 2;
	// 社区表决
	public static final int _Resident_Message_Vote = 3;
	// 通知消息
	public static final int _Resident_Message_Inform = 4;
	// 我要建议
	public static final int _Resident_Message_Suggest = 5;
	// 我的求助
	public static final int _Resident_Message_Help = 6;

	// 用户公告显示类型
	// 服务机构
	public static final int Resident_Type_Service = 1;
	// 安保机构
	public static final int Resident_Type_Security = 2;
	// 清洁机构
	public static final int Resident_Type_Clean = 3;
	// 网格员
	public static final int Resident_Type_Grider = 4;
	// 物业管理员
	public static final int Resident_Type_Manage = 5;
	// 派出所
	public static final int Resident_Type_Police = 6;

	/**
	 * Maps the _Resident_Activity_ codes 1 to 5 to their labels, e.g. 3 gives "兴趣培养"; any other
	 * value, such as 0 or 6, leaves the initial empty string.
	 */
	public static String getActivityType(int _Resident_Activity_Type) {
		String activityType = "";
		switch (_Resident_Activity_Type) {
		case _Resident_Activity_FamilyDay:
			activityType = "亲子活动";
			break;
		case _Resident_Activity_ChildrenTrust:
			activityType = "少儿托管";
			break;
		case _Resident_Activity_InterestDevelop:
			activityType = "兴趣培养";
			break;
		case _Resident_Activity_NeighborTravel:
			activityType = "邻里旅游";
			break;
		case _Resident_Activity_VolunteerService:
			activityType = "志愿服务";
			break;
		}
		return activityType;
	}

	/**
	 * @param food ROOM_TYPE_FOOD 的 index
	 * */
	public static int getFoodCookie(int food) {
		// Plain offset from 50018 with no range check: food index 2 gives 50020, and a negative
		// index gives a value below 50018.
		return 50018 + food;
	}

	// 按产品种类和符号序号(1-10)取对应的 cookie，未知组合返回 0
	public static int getSymbolSpecies(int productSpecies, int symbol) {
		int cookie = 0;
		// Each of species 38 to 41 maps its ten symbols onto its own block of ten consecutive
		// cookies (848-857, 864-873, 880-889, 896-905); species 38 is linear, with symbol n giving
		// 847 + n, e.g. 3 gives 850.
		if (productSpecies == 38) {
			switch (symbol) {
			case 1:
				cookie = 848;
				break;
			case 2:
				cookie = 849;
				break;
			case 3:
				cookie = 850;
				break;
			case 4:
				cookie = 851;
				break;
			case 5:
				cookie = 852;
				break;
			case 6:
				cookie = 853;
				break;
			case 7:
				cookie = 854;
				break;
			case 8:
				cookie = 855;
				break;
			case 9:
				cookie = 856;
				break;
			case 10:
				cookie = 857;
				break;
			}
		} else if (productSpecies == 39) {
			// Species 39 runs backwards after the third symbol: 1 gives 873, 2 and 3 give 864 and
			// 865, and 4 to 10 count down from 872 to 866.
			switch (symbol) {
			case 1:
				cookie = 873;
				break;
			case 2:
				cookie = 864;
				break;
			case 3:
				cookie = 865;
				break;
			case 4:
				cookie = 872;
				break;
			case 5:
				cookie = 871;
				break;
			case 6:
				cookie = 870;
				break;
			case 7:
				cookie = 869;
				break;
			case 8:
				cookie = 868;
				break;
			case 9:
				cookie = 867;
				break;
			case 10:
				cookie = 866;
				break;
			}
		} else if (productSpecies == 40) {
			// Linear like species 38: symbol n gives 879 + n, e.g. 10 gives 889.
			switch (symbol) {
			case 1:
				cookie = 880;
				break;
			case 2:
				cookie = 881;
				break;
			case 3:
				cookie = 882;
				break;
			case 4:
				cookie = 883;
				break;
			case 5:
				cookie = 884;
				break;
			case 6:
				cookie = 885;
				break;
			case 7:
				cookie = 886;
				break;
			case 8:
				cookie = 887;
				break;
			case 9:
				cookie = 888;
				break;
			case 10:
				cookie = 889;
				break;
			}
		} else if (productSpecies == 41) {
			// Species 41 follows no simple formula, e.g. symbol 2 gives 901 and symbol 3 gives
			// 897, so each pair must be read from the table.
			switch (symbol) {
			case 1:
				cookie = 896;
				break;
			case 2:
				cookie = 901;
				break;
			case 3:
				cookie = 897;
				break;
			case 4:
				cookie = 902;
				break;
			case 5:
				cookie = 899;
				break;
			case 6:
				cookie = 898;
				break;
			case 7:
				cookie = 903;
				break;
			case 8:
				cookie = 900;
				break;
			case 9:
				cookie = 905;
				break;
			case 10:
				cookie = 904;
				break;
			}
		}

		// Still 0 when the species is not 38 to 41 or the symbol is outside 1 to 10.
		return cookie;
	};

	/**
	 * workSpecies 0 returns the empty string before level is looked at. Species 6 and 7, the same
	 * values as COMPANYTYPE_POLICE and COMPANYTYPE_PARTY, have their own six titles. Every other
	 * species, negative ones included, uses the general ladder, e.g. species 2 at level 5 gives
	 * "CEO". A level outside 1 to 6 gives the empty string in every branch.
	 */
	public static String getWorkEmplyeeName(int workSpecies, int level) {
		String emplyeeName = "";
		if (workSpecies == 0) {
			return "";
		} else if (workSpecies == 6) {
			switch (level) {
			case 1:
				emplyeeName = "警员";
				break;
			case 2:
				emplyeeName = "副队长";
				break;
			case 3:
				emplyeeName = "队长";
				break;
			case 4:
				emplyeeName = "教导员";
				break;
			case 5:
				emplyeeName = "所长";
				break;
			case 6:
				emplyeeName = "指导员";
				break;
			}
		} else if (workSpecies == 7) {
			switch (level) {
			case 1:
				emplyeeName = "党员";
				break;
			case 2:
				emplyeeName = "党支部书记";
				break;
			case 3:
				emplyeeName = "党总支书记";
				break;
			case 4:
				emplyeeName = "党委书记";
				break;
			case 5:
				emplyeeName = "党工委书记";
				break;
			case 6:
				emplyeeName = "组织委员";
				break;
			}
		} else {
			switch (level) {
			case 1:
				emplyeeName = "职员";
				break;
			case 2:
				emplyeeName = "小领导";
				break;
			case 3:
				emplyeeName = "中领导";
				break;
			case 4:
				emplyeeName = "大领导";
				break;
			case 5:
				emplyeeName = "CEO";
				break;
			case 6:
				emplyeeName = "HR";
				break;
			}
		}
		return emplyeeName;
	};
}
