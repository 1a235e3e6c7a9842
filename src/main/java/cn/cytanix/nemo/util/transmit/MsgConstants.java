package cn.cytanix.nemo.util.transmit;

/**
 * Holder of the message class and message type code tables below. It has no members of its own.
 */
public class MsgConstants {

	/**
	 * Audio format codes. 0 means the format is not known.
	 */
	public static class EAudioType {

		public static final int AUDIO_TYPE_UNKOWN = 0;
		public static final int AUDIO_TYPE_OGG = 1;
		public static final int AUDIO_TYPE_MP3 = 2;
		public static final int AUDIO_TYPE_WAV = 3;
		public static final int AUDIO_TYPE_ACC = 4;
		public static final int AUDIO_TYPE_WEBM = 5;
		public static final int AUDIO_TYPE_RM = 6;
		public static final int AUDIO_TYPE_WMA = 7;
		public static final int AUDIO_TYPE_AMR = 8;


	 	/**
	 	 * Only kept by the constructor and never read.
	 	 */
	 	@SuppressWarnings("unused")
		private MsgConstants msgConstants;

		public EAudioType(MsgConstants msgConstants) {
			this.msgConstants = msgConstants;
		}
	}

	/**
	 * Top-level message classes. Several gaps are unassigned: 21–23, 25 and 28. Listing order is not
	 * value order, e.g. MsgClassTrip 24 comes after MsgClassFood 27.
	 */
	public static class MsgClass {

		public static final int MsgClassFriend = 1;
		public static final int MsgClassGame = 2;
		public static final int MsgClassTower = 3;
		public static final int MsgClassPhone = 4;
		public static final int MsgClassShop = 5;
		public static final int MsgClassPool = 6;
		public static final int MsgClassPaper = 7;
		public static final int MsgClassTicket = 8;
		public static final int MsgClassLand = 9;
		public static final int MsgClassGift = 10;
		public static final int MsgClassWords = 11;
		public static final int MsgClassSystem = 12;
		public static final int MsgClassMerge = 13;
		public static final int MsgClassRoad = 14;
		public static final int MsgClassRank = 15;
		public static final int MsgClassSendFish = 16;
		public static final int MsgClassTide = 17;
		public static final int MsgClassWork = 18;
		public static final int MsgClassCate = 19;
		public static final int MsgClassRankList = 20;
		public static final int MsgClassTrace = 26;
		public static final int MsgClassFood = 27; //美食
		public static final int MsgClassTrip = 24;
		public static final int MsgClassBoat = 29;
		public static final int MsgClassHome = 30;

		/**
		 * Room-related classes use the 200 range, apart from the other classes.
		 */
		public static final int MsgClassRoom = 200;
		public static final int MsgClassRoomWork = 201;
		public static final int MsgClassRoomCustomer = 202;

	 	@SuppressWarnings("unused")
		private MsgConstants msgConstants;

		public MsgClass(MsgConstants msgConstants) {
			this.msgConstants = msgConstants;
		}

		/**
		 * Letter classes use the 100 range.
		 */
		public static final int MsgClassLetter = 100;
		public static final int MsgClassLetter1 = 101;

	}

	/**
	 * Type numbers are scoped to their class. 32 here is unrelated to 32 in the other MsgType classes.
	 */
	public static class MsgTypeBackStreet {

		public static final int MsgTypeStreetResult = 32; //后街结果回报

	}

	/**
	 * Types within the boat class start at 32. MsgTypeBoatJoinOkAsLeader 40 is listed before 33–39.
	 */
	public static class MsgTypeBoat {

		public static final int MsgTypeBoatUp = 32;
		public static final int MsgTypeBoatJoinOkAsLeader = 40; //船长确认加入
		public static final int MsgTypeBoatJoinOkAsMember = 33; //船员确认加入
		public static final int MsgTypeBoatSectionReport = 37; //段成绩，总成绩
		public static final int MsgTypeBoatResultReport = 38; //比赛结束，结果广播
		public static final int MsgTypeBoatReleaseMatch = 39;

		public static final int MsgTypeBoatShare = 60; //船的分享

	}

	/**
	 * This class starts at 31, one below the other type classes. MsgTypeWorkTaskSub is 44 here but 116
	 * in MsgTypeWork: same name, different value.
	 */
	public static class MsgTypeCircleWork {

		public static final int MsgTypeWorkMain = 31;
		public static final int MsgTypeWorkSub = 32;
		public static final int MsgTypeWorkMeritMain = 33;
		public static final int MsgTypeWorkMeritSub = 34;
		public static final int MsgTypeWorkScore = 35;
		public static final int MsgTypeWorkLocation = 36;
		public static final int MsgTypeWorkLookup = 37;
		public static final int MsgTypeDiaryMain = 38;
		public static final int MsgTypeDiarySub = 39;
		public static final int MsgTypeDiaryRank = 40;
		public static final int MsgTypeStudyMain = 41;
		/**
		 * The name is used as it stands, spelling included.
		 */
		public static final int MsyTypeStudySub = 42;
		public static final int MsgTypeTask = 43;
		public static final int MsgTypeWorkTaskSub = 44; //图鉴条目面板
		public static final int MsgTypeWorkTaskEnd = 45;
		public static final int MsgTypeWorkTaskReward = 46; //图鉴技身奖励
		public static final int MsgTypeWorkTaskRewardEx = 47; //图鉴功法奖励
		public static final int MsgTypeWorkTaskKiloScore = 48;
		public static final int MsgTypeWorkTaskFirstEntry = 49; //图鉴技身第一次奖励

		public static final int MsgTypeWorkHonor = 50;

	}

	/**
	 * Daily types, numbered 32–35 with no gaps.
	 */
	public static class MsgTypeDaily {

		public static final int MsgTypeDailyEntityModify = 32;   //鱼形修改
		public static final int MsgTypeDailyDataModify = 33;     //数据修改
		public static final int MsgTypeDailySetIssuer = 34;      //设置发卡方
		public static final int MsgTypeDailySetEntity = 35;      //设置鱼的属性

	}

	/**
	 * Fish types start at 32. The values 38, 40 and 47 are not assigned.
	 */
	public static class MsgTypeFish {

		public static final int MsgTypeFishCoin = 32;     //投金币
		public static final int MsgTypeFishEnglish = 33; //英文测验
		public static final int MsgTypeFishBenifit = 34; //鱼塘红利
		public static final int MsgTypeFishKnockRob = 35; //敲敲抢红包
		public static final int MsgTypeFishSignUp = 36; //报名
		public static final int MsgTypeFishTank = 37;
		public static final int MsgTypeFishSignUpPerch = 39; //【练习】报名
		public static final int MsgTypeFishSendSalt = 41; //发放抵用券
		public static final int MsgTypeFishSendSafeness = 42; //打赏安心
		public static final int MsgTypeFishCleanning = 43; //打扫卫生
		public static final int MsgTypeFishRecvSalt = 44; //领取抵用券
		public static final int MsgTypeFishSendCookie = 45; //丢幸运饼干
		public static final int MsgTypeFishRobCookie = 46; //拾幸运饼干
		public static final int MsgTypeFishBitSend = 48; //发放奖励

	}

	/**
	 * Poker types are not listed in value order: MsgTypeGamePokerStart 35 comes after Join 36 and Get
	 * 37. The values 47–49 are unassigned.
	 */
	public static class MsgTypeGame {

		public static final int MsgTypeGameLandFish = 32; //地主鱼   
		public static final int MsgTypeGameMergeShare = 33; //合成
		public static final int MsgTypeGamePokerJoin = 36; //单机扑克 加入
		public static final int MsgTypeGamePokerGet =37;   //单机扑克 获取底牌
		public static final int MsgTypeGamePokerStart = 35; //单机扑克 报名
		public static final int MsgTypeGamePokerSet = 38;   //单机扑克 地主 叫牌
		public static final int MsgTypeGamePokerFinal = 39; //单机扑克 结果
		public static final int MsgTypeGamePokerContinue = 40; //单机扑克 继续
		public static final int MsgTypeGamePokerExit = 41; //单机扑克 退出
		public static final int MsgTypeGamePokerCycle = 42; //单机扑克 循环申请

		public static final int MsgTypeGameTraceStart = 43; //摩托 开始
		public static final int MsgTypeGameTraceFinal = 44; //摩托 结果

		public static final int MsgTypeGameTrailStart = 45; //赛道 开始
		public static final int MsgTypeGameTrailFinal = 46; //赛道 结束

		public static final int MsgTypeGameMotoGift = 50; //摩托送礼

	}

	/**
	 * Home types run 32–45 without gaps. A new type would take 46.
	 */
	public static class MsgTypeHome {

		public static final int MsgTypeHomeAsk = 32; //提请
		public static final int MsgTypeHomeAccept = 33; //认可
		public static final int MsgTypeHomeReply = 34; //批复
		public static final int MsgTypeHomeRemove = 35; //移除
		public static final int MsgTypeHomeAdvise = 36; // 建议
		public static final int MsgTypeHomeActivity = 37; //序章（ 活动 ）
		public static final int MsgTypeHomeVote = 38; //表决
		public static final int MsgTypeHomeInform = 39; //知会
		public static final int MsgTypeHomeActivityJoin = 40; //参与
		public static final int MsgTypeHomeActivityCollect = 41; //钱款
		public static final int MsgTypeHomeActivityCancel = 42; //取消
		public static final int MsgTypeHomeVoteJoin = 43; //表决回报加入
		public static final int MsgTypeHomeReset = 44; //策略重置
		public static final int MsgTypeHomeActivityEnd = 45; //活动结束
	}

	/**
	 * MsgTypeRoomErrorMsg is 53 here but 34 in MsgTypeSystem. Each class must be matched against its
	 * own value. The values 43, 46–48 and 50–51 are unassigned.
	 */
	public static class MsgTypeRoom {

		public static final int MsgTypeRoomRFU1 = 32;
		public static final int MsgTypeRoomRFU2 = 33;
		public static final int MsgTypeMemberInvite = 34;
		public static final int MsgTypeRoomSetup = 35;
		public static final int MsgTypeManagerSet = 36;
		public static final int MsgTypeFreeRoom = 37;
		public static final int MsgTypeFireRoom = 38;
		public static final int MsgTypeExitRoom = 39;
		public static final int MsgTypeRoomPersonal = 40; //房间个人
		public static final int MsgTypeRoomGift = 41;
		public static final int MsgTypeRoomDonate = 42; //房间捐赠
		public static final int MsgTypeRoomBubble = 44; //气泡消息
		public static final int MsgTypeMasterChange = 45; //更换房主
		public static final int MsgTypeApplyRoom = 52;   //办公室申请
		public static final int MsgTypeRoomErrorMsg = 53;   //办公室错误信息
		public static final int MsgTypeRoomBoard = 54;   //办公室公告
		public static final int MsgTypeRoomResident = 55;  //入驻信息
		public static final int MsgTypeRoomBit = 56;
		public static final int MsgTypeRoomGetBit = 57;
		public static final int MsgTypeRoomDropAround = 58;

		/**
		 * Listed last but has value 49, which sits inside the range.
		 */
		public static final int MsgTypeRoomBubbish = 49;   //办公室Bubbish

		@SuppressWarnings("unused")
		private MsgConstants msgConstants;

		public MsgTypeRoom(MsgConstants msgConstants) {
			this.msgConstants = msgConstants;
		}
	}

	/**
	 * Shop types run 32–41 without gaps.
	 */
	public static class MsgTypeShop {

		public static final int MsgTypeBuySealOk = 32;       // 投注成功
		public static final int MsgTypeBuySymbolOk = 33;     // 发卡成功
		public static final int MsgTypeBuyScaleOk = 34;      // 刻度成功
		public static final int MsgTypeBuyPodOk = 35;        // 豆荚成功
		public static final int MsgTypeBuyNetOk = 36;        // 鱼网成功
		public static final int MsgTypeBuyFish = 37;         // 购买鱼
		public static final int MsgTypeBuyShare = 38;        //行为分享
		public static final int MsgTypeBuySquirrelFish = 39; //松鼠鱼
		public static final int MsgTypeBuyMoto = 40;         //购买摩托
		public static final int MsgTypeBuyRegret = 41;         //购买后悔药

	}

	/**
	 * System types are not contiguous. MsgTypeUpdateInfo 41 is listed last, and login and logout jump
	 * to 65–66.
	 */
	public static class MsgTypeSystem {

		public static final int MsgTypeSystemText = 32; // 系统广播消息的标识
		public static final int MsgTypeSystemGiftOpen = 33; // 系统推送礼物包打开成功
		public static final int MsgTypeRoomErrorMsg = 34; //办公室错误消息广播
		public static final int MsgTypePoliceTaskMsg = 35; //公安警务信息广播
		public static final int MsgTypeSystemRole = 42;
		public static final int MsgTypeSystemEntityRole = 43; //低角色系统消息
		public static final int MsgTypeSystemLucky = 44; //幸运者广播
		public static final int MsgTypeSystemFishRecycle = 45; //松钩鱼回收广播
		public static final int MsgTypeSystemEntityNetFished = 46; //角色被投网
		public static final int MsgTypeSystemEntityVerify = 47; //角色验证
		public static final int MsgTypeSystemSendSaltRecycle = 50; //发放抵用券回收广播
		public static final int MsgTypeSystemSaltRecycle = 51;
		public static final int MsgTypeSystemBit = 52;
		public static final int MsgTypeSystemLogin = 65; //系统登录广播
		public static final int MsgTypeSystemLogout = 66; //判定离线

		public static final int MsgTypeUpdateInfo = 41;   //刷新用户信息
	}

	/**
	 * Work types use 100–121, with 108–109 unassigned. MsgTypeWorkTaskSub is 116 here but 44 in
	 * MsgTypeCircleWork.
	 */
	public static class MsgTypeWork {

		public static final int MsgTypeWorkAsk = 100;
		public static final int MsgTypeWorkAck = 101;
		public static final int MsgTypeWorkEnter = 102;
		public static final int MsgTypeWorkLeave = 103;
		public static final int MsgTypeWorkFire = 104;
	public static final int MsgTypeWorkRoleChange = 105;
		public static final int MsgTypeWorkFocus = 106;
		public static final int MsgTypeWorkLate = 107;
		public static final int MsgTypeWorkSuper = 110;
		public static final int MsgTypeWorkVolunteerAsk = 111;
		public static final int MsgTypeWorkFireFish = 112;
		public static final int MsgTypeWorkTaskAsk = 113;
		public static final int MsgTypeWorkDiaryMerit = 114; //私塾 功德
		public static final int MsgTypeWorkPoliceAsk = 115; //公安
		public static final int MsgTypeWorkTaskSub = 116; //制定图鉴

		public static final int MsgTypeWorkInvite = 117; //工作邀请

		public static final int MsgTypeWorkHonorBind = 118; //荣誉鱼绑定
		public static final int MsgTypeWorkHonorSend= 119; //荣誉鱼领赏
		public static final int MsgTypeWorkHonorGovSetBind= 120; //政府荣誉鱼绑定
		public static final int MsgTypeWorkHonorPraise= 121; //荣誉鱼赞扬

		@SuppressWarnings("unused")
		private MsgConstants msgConstants;

		public MsgTypeWork(MsgConstants msgConstants) {
			this.msgConstants = msgConstants;
		}

	}
}
