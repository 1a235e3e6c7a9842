/*
 * Static lookup and builder helpers for the fish-raising feature, with no shared state between
 * calls. Most methods map small integer codes (error codes, categories, grades, relation levels,
 * species levels) to display text, multipliers or WaterLevelInfo records through switch
 * statements. A few join the portal base from AppCore with fixed paths and query parameters, and
 * getFeedMessage reads the gift content provider through GiftDao to put live limits into its
 * messages. buildLoginPacket and buildBasicPacket write TLV fields into a TlvCodec, copy the
 * written bytes out and DES-encrypt them with a fixed key. getGroupLevel, getNextLevelThreshold
 * and getLevelProgress share the same 10/50/200/1000 boundaries, and the 75–78 codes from
 * getGroupLevel are the keys used by getTagName and getRelationName.
 */
package com.cytanix.app.yuyou.fish;

import android.content.ContentResolver;
import android.net.Uri;

import com.cytanix.app.R;
import com.cytanix.common.app.CryptoUtil;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.provider.tables.GiftTable;
import com.cytanix.util.struct.gift.BlockInfo;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.WaterLevelInfo;
import com.cytanix.util.yuyou.YuyouBaseModel;

/**
 * Every method shown here is static and reads only its arguments, AppCore and the content
 * provider, so calls need no instance and no particular order.
 */
public final class FishUtil extends YuyouBaseModel {
	
	/**
	 * 根据类别和档位计算充值奖励
	 * @param category 类别
	 * @param grade 档位
	 * @param value 充值面值
	 * @return
	 */
	public static int getRewardAmount(int category, int grade, int value) {
		// The result stays 0 for any category other than 4 or 5, and for a category-5 grade
		// outside 1–4, so 0 means "no reward" as well as a zero face value. For example, category
		// 5, grade 3, value 10 gives 10 * 50 = 500.
		int ret = 0;
		// Category 4 ignores grade entirely and always applies the ×100 rate; value 3 gives 300.
		if (category == 4) {
			ret = value * 100;
		} else if (category == 5) {
			// The grade multipliers are 20, 40, 50 and 100, so only grade 4 in category 5 matches
			// the flat category-4 rate.
			switch (grade) {
			case 1:
				ret = value * 20;
				break;
			case 2:
				ret = value * 40;
				break;
			case 3:
				ret = value * 50;
				break;
			case 4:
				ret = value * 100;
				break;
			}
		}
		
		return ret;
	}
	
	public static String getFishErrorMessage(int error) {
		// Only codes 31, 41, 42, 60 and 61 have text; any other code leaves msg null, so callers
		// must check for null or supply their own fallback.
		String msg = null;
		switch (error) {
		case 31:
			msg = "抱歉，未找到此鱼崽";
			break;
		case 41:
			msg = "鱼崽已喂养完成，不能执行此操作";
			break;
		case 42:
			msg = "鱼崽已死亡，不能执行此操作";
			break;
		case 60:
			msg = "鱼崽已下架，不能执行此操作";
			break;
		case 61:
			msg = "鱼崽已过期，不能执行此操作";
			break;
		}
		
		return msg;
	}
	
	public static String getTagName(int faceValue, int faceIndex) {
		// faceValue selects one of four groups (75–78), the same codes getGroupLevel produces, and
		// faceIndex picks one of ten labels 0–9 inside that group. For example, faceValue 77 with
		// faceIndex 3 returns the fourth label of the 77 group.
		if (faceValue == 75) {
			switch (faceIndex) {
			case 0:
				return "漂亮符";
			case 1:
				return "帅气符";
			case 2:
				return "幽默符";
			case 3:
				return "可爱符";
			case 4:
				return "沉稳符";
			case 5:
				return "大气符";
			case 6:
				return "骚包符";
			case 7:
				return "逗比符";
			case 8:
				return "呆萌符";
			case 9:
				return "达人符";
			}
		} else if (faceValue == 76) {
			switch (faceIndex) {
			case 0:
				return "爽快符";
			case 1:
				return "风度符";
			case 2:
				return "温柔符";
			case 3:
				return "贤惠符";
			case 4:
				return "睿智符";
			case 5:
				return "亲和符";
			case 6:
				return "真诚符";
			case 7:
				return "君子符";
			case 8:
				return "愤青符";
			case 9:
				return "有为符";
			}
		} else if (faceValue == 77) {
			switch (faceIndex) {
			case 0:
				return "志同符";
			case 1:
				return "默契符";
			case 2:
				return "拍档符";
			case 3:
				return "良师符";
			case 4:
				return "益友符";
			case 5:
				return "同窗符";
			case 6:
				return "发小符";
			case 7:
				return "战友符";
			case 8:
				return "损友符";
			case 9:
				return "携手符";
			}
		} else if (faceValue == 78) {
			switch (faceIndex) {
			case 0:
				return "闺密符";
			case 1:
				return "死党符";
			case 2:
				return "红颜符";
			case 3:
				return "蓝颜符";
			case 4:
				return "灵犀符";
			case 5:
				return "莫逆符";
			case 6:
				return "死鬼符";
			case 7:
				return "手足符";
			case 8:
				return "忘年符";
			case 9:
				return "贵人符";
			}
		}
		
		// This is reached for any faceValue outside 75–78, and also when faceIndex is outside 0–9,
		// because the inner switch then matches nothing and control falls out of the if chain.
		return null;
	}
	
	/**
	 * 鱼见网页
	 * @param appCore
	 * @param type 类型
	 * @param subType 子类型
	 * @param option 编码
	 * @return
	 */
	public static String getFishLotUrl(AppCore appCore, int type, int subType, int option) {
		// The three ints are appended in decimal straight after the portal base. option is sent as
		// the "code" parameter, so type 1, subType 2, option 3 yields a query of
		// type=1&sub=2&code=3.
		return appCore.getPortalUrl() + "fishlot/showLot?type=" + type + "&sub=" + subType + "&code=" + option;
	}
	
	/**
	 * 喂食返回错误码的响应
	 * @param appCore
	 * @param error
	 * @param fish 喂养的目标
	 * @return
	 */
	public static String getFeedMessage(AppCore appCore, int error, long fish) {
		// Returns null for any code other than 17, 32, 33, 47 and 51. For codes 17, 33 and 51 it
		// looks up the gift row of the fish whose lCode equals the fish argument, so it can quote
		// the actual limit, and it falls back to fixed wording when that limit is not positive.
		String msg = null;
		switch (error) {
		case 17:
			// The selection is built by string concatenation of the long code. The stored
			// iFeedObject value is not itself the gram limit; it goes through
			// BlockInfo.extractSize first.
			int amount = GiftDao.queryIntValue(appCore.getContentResolver(), GiftTable.GiftInfo.CONTENT_URI, "lCode=" + fish, "iFeedObject");
			amount = BlockInfo.extractSize(amount);
			// A non-positive extracted size is treated as "limit unknown", and the message omits
			// the number.
			if (amount > 0) {
				msg = "每次喂养的最大克数为" + amount + "克";
			} else {
				msg = "喂养值超过了每次喂养的最大克数";
			}
			break;
		case 32:
			msg = "你的剩余鱼数已不足以支付本次喂养";
			break;
		case 33:
			ContentResolver resolver = appCore.getContentResolver();
			Uri uri = GiftTable.GiftInfo.CONTENT_URI;
			String selection = "lCode=" + fish;
			// Two separate queries on the same row read the amount already deposited and the
			// target amount. With iTargetObject 500 and iDeposit 320, canFeed is 180, and the
			// message says 180 more grams can be fed.
			int count = GiftDao.queryIntValue(resolver, uri, selection, "iDeposit");
			int totalCount = GiftDao.queryIntValue(resolver, uri, selection, "iTargetObject");
			int canFeed = totalCount - count;
			// When the deposit has already reached or passed the target, canFeed is zero or
			// negative, so no number is shown.
			if (canFeed > 0) {
				msg = "喂食克数过大, 最多可以再喂" + canFeed + "克";
			} else {
				msg = "喂食克数过大";
			}
			break;
		case 47:
			msg = "你已不具有喂养该鱼崽的权限了";
			break;
		case 51:
			// The daily feeding cap comes back as a byte through GiftDao.getDeliveryObject. A
			// value of 0 or below makes the message use the generic wording without a count.
			byte maxCount = GiftDao.getDeliveryObject(appCore, fish);
			if (maxCount > 0) {
				msg = "该鱼崽今日已达" + maxCount + "次喂养上限";
			} else {
				msg = "该鱼崽今日已达最大喂养次数上限";
			}
		}
		
		return msg;
	}
	
	/**
	 * 票券详情
	 * @param appCore
	 * @param ticketCode
	 * @return
	 */
	public static String getTicketDetailUrl(AppCore appCore, long ticketCode) {
		// The ticket code is appended in decimal as the only query parameter.
		return appCore.getPortalUrl() + "m/ticket/showTicketDetail?ticketCode=" + ticketCode;
	}
	
	/**
	 * getPreFishTide 页面地址
	 * @param appCore
	 * @param entityCode 对应 id 参数
	 * @param roomCode 对应 entityCode 参数
	 * @return
	 */
	public static String getPreFishTideUrl(AppCore appCore, long entityCode, long roomCode) {
		// Both longs are appended in decimal, with the parameter names crossed as the Javadoc
		// states.
		return appCore.getPortalUrl() + "fishTide/getPreFishTide?id=" + entityCode + "&entityCode=" + roomCode;
	}
	
	public static String checkSensitiveName(String name) {
		String error = null;
		// A null, empty or whitespace-only name counts as acceptable and returns null, the same
		// result as a name with no blocked term, so emptiness must be checked elsewhere.
		if (name == null || name.trim().length() == 0) {
			error = null;
		} else if (name.contains("星贝") || name.contains("Glimmerfin") || name.contains("星贝家族") || name.contains("星贝团队")
				|| name.contains("星贝客服") || name.contains("星贝迎新")) {
			error = "名称含有敏感词汇，请重新输入";
		}
		return error;
	}
	
	public static byte[] buildLoginPacket(AppCore appCore, byte serverResponseType) {
		// Builds the login request: tag 31 carries the raw key bytes, tag 4 carries the account
		// code and tag 45 carries the response-type byte. The write order fixes the field order in
		// the packet.
		TlvCodec codec = new TlvCodec();
		codec.reset();
		// The key array is dereferenced for its length, so a null key from AppCore throws
		// NullPointerException here before anything is encoded.
		byte[] bytes = appCore.getKey();
		// struct字段
		codec.writeField((short) 31, bytes, 0, bytes.length);
		
		// code字段
		codec.writeEmptyLong((short) 4, appCore.getAccountCode());
		
		// This byte field is the only difference from buildBasicPacket, which writes the same two
		// leading fields.
		codec.writeByteField((short) 45, serverResponseType);

		// 二进制
		byte[] temp = new byte[codec.bufLen];
		// Only the first bufLen bytes of codec.buffer are copied, so the encrypted input is
		// exactly the span counted by bufLen and not the whole backing array.
		System.arraycopy(codec.buffer, 0, temp, 0, temp.length);
		
		// getBytes() without a charset uses the platform default encoding. buildBasicPacket uses
		// the same fixed key bytes, so a receiver decrypts both packet kinds with one key.
		return CryptoUtil.desEncrypt(temp, "PLACEHOLDER_KEY_".getBytes());
	}
	
	/**
	 * @param appCore
	 * @return 顺序：支付url，订单网关url，页面同步通知url，支付宝网关
	 */
	public static String[] getPaymentGatewayUrls(AppCore appCore) {
		// Callers read the result by position, so the array order (gateway, order gateway,
		// page-sync notify, external gateway host) must not change.
		String baseUrl = appCore.getPortalUrl();
		String gatewayUrl = baseUrl + "m/payment/accessGateWay";
		String syncUrl = baseUrl + "ebank/99bill/order/accessGateWay";
		String callbackUrl = baseUrl + "ebank/99bill/notify/mobilePageSync";
		// Unlike the other three entries, this one is a bare host name with no scheme or path and
		// is not prefixed with the portal base.
		String alipayGateway = "wappaygw.alipay.com";
		
		return new String[]{gatewayUrl, syncUrl, callbackUrl, alipayGateway};
	}
	
	public static String getGenderName(int gender) {
		// Any value other than 1 or 2 returns an empty string, not null, so the result can be
		// shown directly.
		String ret = "";
		switch (gender) {
		case 1:
			ret = "男";
			break;
		case 2:
			ret = "女";
			break;
		}
		
		return ret;
	}
	
	public static String getFlavorName(int category, int flavor) {
		// Category 4 and category 5 each have four names for flavor 1–4, the same two categories
		// getRewardAmount handles. Anything else gives an empty string.
		String ret = "";
		if (category == 4) {
			switch (flavor) {
			case 1:
				ret = "香樟槌";
				break;
			case 2:
				ret = "紫檀槌";
				break;
			case 3:
				ret = "花梨槌";
				break;
			case 4:
				ret = "沉香槌";
				break;
			}
		} else if (category == 5) {
			switch (flavor) {
			case 1:
				ret = "药香";
				break;
			case 2:
				ret = "檀香";
				break;
			case 3:
				ret = "沉香";
				break;
			case 4:
				ret = "旃檀香";
				break;
			}
		}
		
		return ret;
	}
	
	public static String[] getStoreNotifyUrls(AppCore appCore) {
		// Index 0 is the payment-failure notify path and index 1 is the sync path, both built on
		// the same portal base.
		String baseUrl = appCore.getPortalUrl();
		String url = baseUrl + "m/storeNotify/paidFailure";
		String url2 = baseUrl + "m/storeNotify/executeSync";
		return new String[] {url, url2};
	}
	
	/**
	 * 庄的名称
	 * @param value
	 * @return
	 */
	public static String getGradeName(int value) {
		// Only the exact powers of two 8, 16, 32, 64 and 128 get a specific name. Any other value,
		// including a combination such as 24 (8 + 16) or 0, falls to the default name.
		String name = "";
		switch (value) {
		case 8:
			name = "水庄";
			break;
		case 16:
			name = "火庄";
			break;
		case 32:
			name = "铜庄";
			break;
		case 64:
			name = "银庄";
			break;
		case 128:
			name = "金庄";
			break;
		default:
			name = "鱼庄";
			break;
		}
		
		return name;
	}
	
	/**
	 * 鱼烟花预览web页面
	 * @param appCore
	 * @return
	 */
	public static String getFireworkPreviewUrl(AppCore appCore) {
		// The path takes no parameters; only the portal base varies.
		return appCore.getPortalUrl() + "firework/template/mobile/preview";
	}
	
	/**
	 * 获取对应鱼水平的鱼类的信息
	 * @param level
	 * @return
	 */
	public static WaterLevelInfo getFishSpecies(int level) {
		// Each call builds a new WaterLevelInfo from a name, a description, a drawable and a
		// numeric value for level 0–200, and returns null for any other level. The numeric value
		// rises with level: it doubles from 2 up to 512 at level 8. From level 8 through level 76,
		// every fourth level doubles it in four equal steps, for example 512, 640, 768, 896, 1024
		// for levels 8–12.
		WaterLevelInfo info = null;
		switch (level) {
		case 0:
			// Levels 0–8 take successive powers of two, from 2 at level 0 to 512 at level 8.
			info = new WaterLevelInfo("海虫", "海洋生命的基础，量大分布广", R.drawable.iv_level_head_0, 2);
			break;
		case 1:
			info = new WaterLevelInfo("水母", "比恐龙还早的物种，部分有剧毒", R.drawable.iv_level_head_1, 4);
			break;
		case 2:
			info = new WaterLevelInfo("海绵", "雌雄同体，种类繁多，占海洋种类的1/15", R.drawable.iv_level_head_2, 8);
			break;
		case 3:
			info = new WaterLevelInfo("海葵", "动植物混合体，有最厉害的生物毒素-海葵毒素", R.drawable.iv_level_head_3, 16);
			break;
		case 4:
			info = new WaterLevelInfo("海胆", "“海中刺客”，地球上最长寿的海洋生物之一", R.drawable.iv_level_head_4, 32);
			break;
		case 5:
			info = new WaterLevelInfo("鲍鱼", "原始的海洋贝类，单壳软体动物，称为“海洋的耳朵”", R.drawable.iv_level_head_5, 64);
			break;
		case 6:
			info = new WaterLevelInfo("海参", "全身长满肉刺，以海底浮游生物为食，我国南海沿岸种类较多", R.drawable.iv_level_head_6, 128);
			break;
		case 7:
			info = new WaterLevelInfo("米虾", "淡水虾，多分布亚洲淡水湖泊", R.drawable.iv_level_head_7, 256);
			break;
		case 8:
			info = new WaterLevelInfo("小龙虾", "生长速度快、适应能力强", R.drawable.iv_level_head_8, 512);
			break;
		case 9:
			info = new WaterLevelInfo("基围虾", "海虾淡养的代表，最普遍的食用虾之一", R.drawable.iv_level_head_9, 640);
			break;
		case 10:
			info = new WaterLevelInfo("濑尿虾", "又名：虾蛄，性情凶猛，视力十分锐利", R.drawable.iv_level_head_10, 768);
			break;
		case 11:
			info = new WaterLevelInfo("对虾", "个头大，常以“对”出售而得名", R.drawable.iv_level_head_11, 896);
			break;
		case 12:
			info = new WaterLevelInfo("斑节虾", "大虎虾，虾青素含量高于普通虾20%", R.drawable.iv_level_head_12, 1024);
			break;
		case 13:
			info = new WaterLevelInfo("大龙虾", "世界上最大的虾，主要天敌是人", R.drawable.iv_level_head_13, 1280);
			break;
		case 14:
			info = new WaterLevelInfo("沙蟹", "起源于白垩纪，群居，体型较小", R.drawable.iv_level_head_14, 1536);
			break;
		case 15:
			info = new WaterLevelInfo("毛蟹", "家族成员庞大，我国内陆分布最广的蟹种", R.drawable.iv_level_head_15, 1792);
			break;
		case 16:
			info = new WaterLevelInfo("石蟹", "横着走也是一种生活态度", R.drawable.iv_level_head_16, 2048);
			break;
		case 17:
			info = new WaterLevelInfo("花蟹", "色彩艳丽、花纹美观，顾称“海底美人蟹”", R.drawable.iv_level_head_17, 2560);
			break;
		case 18:
			info = new WaterLevelInfo("梭子蟹", "人类食用最容易过敏的蟹类", R.drawable.iv_level_head_18, 3072);
			break;
		case 19:
			info = new WaterLevelInfo("青蟹", "其蟹膏有“海上人参”之称", R.drawable.iv_level_head_19, 3584);
			break;
		case 20:
			info = new WaterLevelInfo("大闸蟹", "又名“中华绒螯蟹”是最普遍的一种经济蟹类", R.drawable.iv_level_head_20, 4096);
			break;
		case 21:
			info = new WaterLevelInfo("草鱼", "典型的草食性鱼类，群居觅食", R.drawable.iv_level_head_21, 5120);
			break;
		case 22:
			info = new WaterLevelInfo("鲫鱼", "杂食性鱼，喜群居而行，择食而居", R.drawable.iv_level_head_22, 6144);
			break;
		case 23:
			info = new WaterLevelInfo("鲢鱼", "性急躁，善跳跃，营养丰富", R.drawable.iv_level_head_23, 7168);
			break;
		case 24:
			info = new WaterLevelInfo("青鱼", "周身乌青，喜食贝类及螺蛳", R.drawable.iv_level_head_24, 8192);
			break;
		case 25:
			info = new WaterLevelInfo("鲶鱼", "生长速度快，食肉鱼类且多为野生，对水质要求高", R.drawable.iv_level_head_25, 10240);
			break;
		case 26:
			info = new WaterLevelInfo("鲳鱼", "食用、观赏兼备的大型亚热带鱼类", R.drawable.iv_level_head_26, 12288);
			break;
		case 27:
			info = new WaterLevelInfo("鱿鱼", "软体动物门头足纲管鱿目开眼亚目的动物，身体细长，触腕发达", R.drawable.iv_level_head_27, 14336);
			break;
		case 28:
			info = new WaterLevelInfo("鲤鱼", "古人以鲤为祥瑞，在春秋时已普及", R.drawable.iv_level_head_28, 16384);
			break;
		case 29:
			info = new WaterLevelInfo("章鱼", "“长袖善舞”头长八腕，喜隐匿不出", R.drawable.iv_level_head_29, 20480);
			break;
		case 30:
			info = new WaterLevelInfo("鳝鱼", "独有雌雄逆转现象，昼伏洞穴，夜出觅食", R.drawable.iv_level_head_30, 24576);
			break;
		case 31:
			info = new WaterLevelInfo("锦鲤", "风靡世界的高档观赏鱼，也称“水中活宝石”", R.drawable.iv_level_head_31, 28672);
			break;
		case 32:
			info = new WaterLevelInfo("鲈鱼", "江上往来人，但爱鲈鱼美。君看一叶舟，出没风波里", R.drawable.iv_level_head_32, 32768);
			break;
		case 33:
			info = new WaterLevelInfo("黄鱼", "通利五脏，健身美容。多吃，常难以消化", R.drawable.iv_level_head_33, 40960);
			break;
		case 34:
			info = new WaterLevelInfo("梭鱼", "个性凶狠具侵袭性，爱联群出动", R.drawable.iv_level_head_34, 49152);
			break;
		case 35:
			info = new WaterLevelInfo("鲮鱼", "池塘的“清道夫”，肥水塘更是非养鲮鱼不可", R.drawable.iv_level_head_35, 57344);
			break;
		case 36:
			// Level 36 reaches 65536 (2^16), which continues the four-steps-per-doubling pattern:
			// levels 32, 36 and 40 hold 32768, 65536 and 131072.
			info = new WaterLevelInfo("多宝鱼", "优质比目鱼之一，两眼在头部的左侧", R.drawable.iv_level_head_36, 65536);
			break;
		case 37:
			info = new WaterLevelInfo("鳟鱼", "很有价值的垂钓鱼和食用鱼", R.drawable.iv_level_head_37, 81920);
			break;
		case 38:
			info = new WaterLevelInfo("鳕鱼 ", "分布于整个北极地区，典型的冷水性鱼类", R.drawable.iv_level_head_38, 98304);
			break;
		case 39:
			info = new WaterLevelInfo("鳗鱼", "似蛇无鳞，生于咸淡水交界海域", R.drawable.iv_level_head_39, 114688);
			break;
		case 40:
			info = new WaterLevelInfo("鲣鱼", "喜欢尾随鲸鱼，鲨鱼而做集体游动", R.drawable.iv_level_head_40, 131072);
			break;
		case 41:
			info = new WaterLevelInfo("接吻鱼", "爱“接吻”，被称为“最有爱的斗争”", R.drawable.iv_level_head_41, 163840);
			break;
		case 42:
			info = new WaterLevelInfo("石斑鱼", "独特的生存环境使它营养丰富、味道鲜美", R.drawable.iv_level_head_42, 196608);
			break;
		case 43:
			info = new WaterLevelInfo("马鲛鱼", "身体狭长，分布于北太平洋西部，我国主产于黄海和渤海", R.drawable.iv_level_head_43, 229376);
			break;
		case 44:
			info = new WaterLevelInfo("银龙鱼", "观赏鱼，在亚洲因风水需求相当受欢迎", R.drawable.iv_level_head_44, 262144);
			break;
		case 45:
			info = new WaterLevelInfo("黄龙鱼", "拥有它的人，非富即贵", R.drawable.iv_level_head_45, 327680);
			break;
		case 46:
			info = new WaterLevelInfo("琵琶鱼", "雌鱼大小一般为雄鱼的6倍", R.drawable.iv_level_head_46, 393216);
			break;
		case 47:
			info = new WaterLevelInfo("娃娃鱼", "最大最珍贵的两栖动物，叫声似婴儿啼哭", R.drawable.iv_level_head_47, 458752);
			break;
		case 48:
			info = new WaterLevelInfo("海鲈", "名贵海产经济鱼类，可雌雄转变", R.drawable.iv_level_head_48, 524288);
			break;
		case 49:
			info = new WaterLevelInfo("三文鱼", "体侧扁平，通体银灰，主分布太平洋北部及欧洲、亚洲、美洲的北部地区", R.drawable.iv_level_head_49, 655360);
			break;
		case 50:
			info = new WaterLevelInfo("剑鱼", "“海底剑客”长刺锋利，可刺穿木质船底", R.drawable.iv_level_head_50, 786432);
			break;
		case 51:
			info = new WaterLevelInfo("烟管鱼", "刺鱼目烟管鱼科，体细长，吻呈长管状", R.drawable.iv_level_head_51, 917504);
			break;
		case 52:
			info = new WaterLevelInfo("毛躄鱼", "俗称五脚虎，近海暖水性底层小型鱼类", R.drawable.iv_level_head_52, 1048576);
			break;
		case 53:
			info = new WaterLevelInfo("玻璃鱼", "原产泰国，鱼身透明，鱼鳍为荧光蓝，身形美丽妖娆", R.drawable.iv_level_head_53, 1310720);
			break;
		case 54:
			info = new WaterLevelInfo("苏眉鱼", "原产东南亚及印度洋的珊瑚礁中，为世界上最大的珊瑚鱼类", R.drawable.iv_level_head_54, 1572864);
			break;
		case 55:
			info = new WaterLevelInfo("绿毛龟", "古称神龟，是中国的瑰宝，享有“活翡翠”“绿毛神龟”的美誉", R.drawable.iv_level_head_55, 1835008);
			break;
		case 56:
			info = new WaterLevelInfo("白玉龟", "草龟的变异品种，浑身白化，如玉石一般，价值千金", R.drawable.iv_level_head_56, 2097152);
			break;
		case 57:
			info = new WaterLevelInfo("蛇形龟", "又名“蛇颈龟”，背部如蛇形缠绕，脖颈长且灵活似蛇", R.drawable.iv_level_head_57, 2621440);
			break;
		case 58:
			info = new WaterLevelInfo("鼋", "淡水龟鳖类中体形最大的一种，外形和中华鳖相似，浑身皮肤柔软", R.drawable.iv_level_head_58, 3145728);
			break;
		case 59:
			info = new WaterLevelInfo("马头鱼", "又名马头鱼，背部微凸，头大似马头", R.drawable.iv_level_head_59, 3670016);
			break;
		case 60:
			info = new WaterLevelInfo("雅鱼", "又名“丙穴鱼”，是中亚高原山区特有鱼高原鱼种", R.drawable.iv_level_head_60, 4194304);
			break;
		case 61:
			info = new WaterLevelInfo("水滴鱼", "相貌忧郁，浑身呈凝胶状", R.drawable.iv_level_head_61, 5242880);
			break;
		case 62:
			info = new WaterLevelInfo("忘不了鱼", "马来西亚特有的淡水鱼种，生性聪明，有特殊香味，为名贵鱼种", R.drawable.iv_level_head_62, 6291456);
			break;
		case 63:
			info = new WaterLevelInfo("大肚鱼", "原产美洲，耐浑耐浊，食用孑孓，可减少蚊虫", R.drawable.iv_level_head_63, 7340032);
			break;
		case 64:
			info = new WaterLevelInfo("七鳃鳗", "又名八目鳗，是一种古老动物，常分布在北冰洋水域", R.drawable.iv_level_head_64, 8388608);
			break;
		case 65:
			info = new WaterLevelInfo("篮子鱼", "暖水性近岸小型至中大型鱼类，以死珊瑚枝上的藻类为食", R.drawable.iv_level_head_65, 10485760);
			break;
		case 66:
			info = new WaterLevelInfo("红龙鱼", "淡水观赏鱼中价格最昂贵的品种，异常珍贵", R.drawable.iv_level_head_66, 12582912);
			break;
		case 67:
			info = new WaterLevelInfo("狮头鱼", "头顶肉瘤，形似狮头，具有很高的观赏价值", R.drawable.iv_level_head_67, 14680064);
			break;
		case 68:
			info = new WaterLevelInfo("龙睛鱼", "又名“算盘子”是早年府第养殖的唯一观赏鱼", R.drawable.iv_level_head_68, 16777216);
			break;
		case 69:
			info = new WaterLevelInfo("比目鱼", "优质经济鱼类之一，两眼在头部的左侧", R.drawable.iv_level_head_69, 20971520);
			break;
		case 70:
			info = new WaterLevelInfo("雷达鱼", "喜欢光照，形态娇小可爱，体色艳丽，侦测灵敏", R.drawable.iv_level_head_70, 25165824);
			break;
		case 71:
			info = new WaterLevelInfo("巨斧燕子鱼", "有“淡水飞鱼王”之称，适应力佳，常扮演上层水域的掠夺者", R.drawable.iv_level_head_71, 29360128);
			break;
		case 72:
			info = new WaterLevelInfo("黑狗头鱼", "分布于印度洋及西太平洋珊瑚礁海域，杂食性，可喂以藻类", R.drawable.iv_level_head_72, 33554432);
			break;
		case 73:
			info = new WaterLevelInfo("仆卡短鲷", "南美洲、西非洲丛林水域鱼类，是世界上繁殖速度最快的鱼种之一", R.drawable.iv_level_head_73, 41943040);
			break;
		case 74:
			info = new WaterLevelInfo("明太鱼", "海底石缝洞穴寄居性鱼类，不做长途洄游", R.drawable.iv_level_head_74, 50331648);
			break;
		case 75:
			info = new WaterLevelInfo("七星鳗", "身形似琵琶，亦称“琵琶鲨”不喜活动，善伪装", R.drawable.iv_level_head_75, 58720256);
			break;
		case 76:
			// Level 76 holds 67108864 (2^26), the last point of the four-step doubling pattern.
			// Later levels do not follow it evenly.
			info = new WaterLevelInfo("月尾鳗", "又称黑胚鳗，属深海鱼类，以甲壳类为食", R.drawable.iv_level_head_76, 67108864);
			break;
		case 77:
			info = new WaterLevelInfo("花鳗", "俗称“鳝王”属鳗鲡目鳗鲡科，是鳗鲡类中体型较大的一种", R.drawable.iv_level_head_77, 75497472);
			break;
		case 78:
			info = new WaterLevelInfo("老虎斑", "体长椭圆形，侧扁而粗壮，周身有老虎形斑纹", R.drawable.iv_level_head_78, 83886080);
			break;
		case 79:
			info = new WaterLevelInfo("炮弹鱼", "属鲈形总目、金枪鱼亚目、金枪鱼科、舵鲣亚科、鲣属，身体呈纺锤形", R.drawable.iv_level_head_79, 92274688);
			break;
		case 80:
			info = new WaterLevelInfo("黑线鳕", "又称“北大西洋鳕鱼”，属于鳕鱼科", R.drawable.iv_level_head_80, 100663296);
			break;
		case 81:
			info = new WaterLevelInfo("燕尾鲳", "鲳科鲳属的鱼类，俗名灰鲳，分布于日本以及中国海域", R.drawable.iv_level_head_81, 109051904);
			break;
		case 82:
			info = new WaterLevelInfo("东星斑", "鮨科鳃棘鲈属，颜色鲜艳，性情凶猛", R.drawable.iv_level_head_82, 117440512);
			break;
		case 83:
			info = new WaterLevelInfo("鲅鱼", "主要分布在黄海周边，性情凶猛，游弋速度极快", R.drawable.iv_level_head_83, 125829120);
			break;
		case 84:
			info = new WaterLevelInfo("泰国斗鱼", "原产泰国，又称五彩搏鱼，外形艳丽夸张，环境的适应能力很强", R.drawable.iv_level_head_84, 134217728);
			break;
		case 85:
			info = new WaterLevelInfo("绿鳍鱼", "分布于印度洋和太平洋西部，体延长，稍侧扁，前部粗大，后部渐细", R.drawable.iv_level_head_85, 142606336);
			break;
		case 86:
			info = new WaterLevelInfo("海参斑", "产于北极和北大西洋两岸的冰山区域,肉食性鱼类，体短粗", R.drawable.iv_level_head_86, 167772160);
			break;
		case 87:
			info = new WaterLevelInfo("七星刀鱼", "分布于印度、缅甸、泰国,性情凶猛,背如弯弓", R.drawable.iv_level_head_87, 176160768);
			break;
		case 88:
			info = new WaterLevelInfo("大马哈鱼", "又名“鲑鱼”是著名的冷水性溯河产卵洄游鱼类，为名贵鱼类", R.drawable.iv_level_head_88, 201326592);
			break;
		case 89:
			info = new WaterLevelInfo("玛丽鱼", "热带鱼类，性情温和，对水质较为敏感，水温适应能力较强", R.drawable.iv_level_head_89, 209715200);
			break;
		case 90:
			info = new WaterLevelInfo("招财鱼", "观赏鱼类中智商较高鱼种，会认人，体质好，性情温和", R.drawable.iv_level_head_90, 234881024);
			break;
		case 91:
			info = new WaterLevelInfo("毒蛇鱼", "分布在热带至温带海域的代表性深海鱼。牙长而伸出，体上有发光器", R.drawable.iv_level_head_91, 243269632);
			break;
		case 92:
			info = new WaterLevelInfo("灯笼鱼", "分布于南美洲亚马逊流域，体长扁侧，有发光器。", R.drawable.iv_level_head_92, 268435456);
			break;
		case 93:
			info = new WaterLevelInfo("虎鲶", "原产地为南美洲的亚马逊河流域，是大型鲶鱼中最受喜爱的鱼种之一", R.drawable.iv_level_head_93, 285212672);
			break;
		case 94:
			info = new WaterLevelInfo("太阳鱼", "原产美国南部及墨西哥北部，属于多次性产卵的鱼类", R.drawable.iv_level_head_94, 301989888);
			break;
		case 95:
			info = new WaterLevelInfo("大口黑鲈", "原产于北美，是一种游钓鱼类，美国、加拿大和墨西哥都有分布", R.drawable.iv_level_head_95, 318767104);
			break;
		case 96:
			info = new WaterLevelInfo("虎鱼", "游泳力不强，活动范围较窄，被抓时好斗", R.drawable.iv_level_head_96, 335544320);
			break;
		case 97:
			info = new WaterLevelInfo("金枪鱼 ", "游泳速度快，经济价值高，大型远洋性重要商品食用鱼", R.drawable.iv_level_head_97, 352321536);
			break;
		case 98:
			info = new WaterLevelInfo("双头蛇", "蛇目游蛇科的一属，尾短较钝，与颈部有相似的斑纹，骤看像头部，故名两头蛇。", R.drawable.iv_level_head_98, 369098752);
			break;
		case 99:
			info = new WaterLevelInfo("旗鱼", "太平洋热带及亚热带大洋性鱼类，公认的短距离内游泳速度最快的鱼类", R.drawable.iv_level_head_99, 385875968);
			break;
		case 100:
			info = new WaterLevelInfo("蝰鱼", "又名凸齿鱼，属鲑形目鲑鱼科，是小型、暖水性且具代表性的深海发光鱼类", R.drawable.iv_level_head_100, 402653184);
			break;
		case 101:
			info = new WaterLevelInfo("龙鱼", "分布于热带和亚热带地区，体形长而有须，酷似中国神话中的龙，故俗称龙鱼", R.drawable.iv_level_head_101, 419430400);
			break;
		case 102:
			info = new WaterLevelInfo("康吉鳗", "广布于各大洋，有时栖於深海，头鳃裂大，口阔牙坚的肉食性鱼类", R.drawable.iv_level_head_102, 436207616);
			break;
		case 103:
			info = new WaterLevelInfo("蛇头鱼", "生性凶猛，繁殖力强，胃口奇大，能吃掉某个湖泊或池塘里的其他所有鱼类", R.drawable.iv_level_head_103, 452984832);
			break;
		case 104:
			info = new WaterLevelInfo("刀齿蝰鱼", "分布于印度、密支那、老挝以及美洲靠近北回归线附近20度水域，性情凶猛", R.drawable.iv_level_head_104, 469762048);
			break;
		case 105:
			info = new WaterLevelInfo("吞噬鳗", "大洋深处样貌最奇怪的生物之一，无可以活动的上颌，从来不合嘴", R.drawable.iv_level_head_105, 486539264);
			break;
		case 106:
			info = new WaterLevelInfo("亚马逊鲇鱼", "最凶猛十大淡水鱼，性情凶猛暴躁，极具攻击性", R.drawable.iv_level_head_106, 503316480);
			break;
		case 107:
			info = new WaterLevelInfo("大头鱼", "又称鲢鳙，分布水域很广，中国著名四大家鱼之一", R.drawable.iv_level_head_107, 520093696);
			break;
		case 108:
			info = new WaterLevelInfo("尼罗河鲈鱼", "世界上最具影响力的100种入侵物种之一，食肉性鱼，性情很凶猛", R.drawable.iv_level_head_108, 536870912);
			break;
		case 109:
			info = new WaterLevelInfo("新几内亚鲈鱼", "分布在新几内亚，喜河流湍急的水域", R.drawable.iv_level_head_109, 553648128);
			break;
		case 110:
			info = new WaterLevelInfo("哲罗鱼", "冷水性的淡水食肉鱼，生活在水流湍急的溪水中，体型大，性格凶猛", R.drawable.iv_level_head_110, 570425344);
			break;
		case 111:
			info = new WaterLevelInfo("六须鲇", "食肉性鱼类，生命可以长达80年，喜欢在水草间筑巢", R.drawable.iv_level_head_111, 587202560);
			break;
		case 112:
			info = new WaterLevelInfo("王鲑", "生活在大西洋及太平洋，深海鱼类的一种，为常用的食品之一", R.drawable.iv_level_head_112, 603979776);
			break;
		case 113:
			info = new WaterLevelInfo("鳄雀鳝", "鱼身呈长筒形，吻部前突，上下颚密布利齿，形似鳄口，因此得名", R.drawable.iv_level_head_113, 620756992);
			break;
		case 114:
			info = new WaterLevelInfo("电鳐", "“深海小电站”，能释放电流", R.drawable.iv_level_head_114, 637534208);
			break;
		case 115:
			info = new WaterLevelInfo("刺鳐", "危险的海洋生物，尾刺有剧毒", R.drawable.iv_level_head_115, 654311424);
			break;
		case 116:
			info = new WaterLevelInfo("魟鱼", "“魔鬼鱼”，是中生代侏罗纪出现鲨的同类，喜藏身与海底沙地", R.drawable.iv_level_head_116, 671088640);
			break;
		case 117:
			info = new WaterLevelInfo("巨鲶", "国际公约一级保护动物，东南亚最有绝种危险的鱼类", R.drawable.iv_level_head_117, 687865856);
			break;
		case 118:
			info = new WaterLevelInfo("皇带鱼", "东方传说里的“龙宫使者”，西方传说的“海魔王”", R.drawable.iv_level_head_118, 704643072);
			break;
		case 119:
			info = new WaterLevelInfo("食人鲳", "腹部鲜红，牙齿锐利，下颚发达有刺，以凶猛闻名。", R.drawable.iv_level_head_119, 721420288);
			break;
		case 120:
			info = new WaterLevelInfo("巨型海蜘蛛", "主要生活在北太平洋日本海岸水域，是世界最大的蟹类", R.drawable.iv_level_head_120, 738197504);
			break;
		case 121:
			info = new WaterLevelInfo("鳇鱼", "寿命长，身体大，力量强，被誉为“淡水鱼之王", R.drawable.iv_level_head_121, 754974720);
			break;
		case 122:
			info = new WaterLevelInfo("翻车鱼", "分布于全世界温带及热带海区，是大型大洋性鱼类", R.drawable.iv_level_head_122, 771751936);
			break;
		case 123:
			info = new WaterLevelInfo("大海蛇", "传说中的海怪，会攻击人类及船只", R.drawable.iv_level_head_123, 788529152);
			break;
		case 124:
			info = new WaterLevelInfo("肛棘鱼", "至今存活的最古老的动大型食肉动物", R.drawable.iv_level_head_124, 805306368);
			break;
		case 125:
			info = new WaterLevelInfo("锯鳐", "嘴长如锯，“锯”既是武器又是它的感官武器", R.drawable.iv_level_head_125, 822083584);
			break;
		case 126:
			info = new WaterLevelInfo("巨滑舌鱼", "是世界上最大的淡水鱼类，喜隐匿不出", R.drawable.iv_level_head_126, 838860800);
			break;
		case 127:
			info = new WaterLevelInfo("帆蜥鱼", "长相凶猛，牙齿锋利，尾部有帆，喜攻击人类", R.drawable.iv_level_head_127, 855638016);
			break;
		case 128:
			info = new WaterLevelInfo("帕兰巨食人鱼", "性情凶猛，肉食性鱼类，咬合力惊人", R.drawable.iv_level_head_128, 872415232);
			break;
		case 129:
			info = new WaterLevelInfo("蓝环章鱼", "昼伏夜出，毒性极强", R.drawable.iv_level_head_129, 889192448);
			break;
		case 130:
			info = new WaterLevelInfo("巨型海蜘蛛", "主要生活在北太平洋日本海岸水域，是世界最大的蟹类", R.drawable.iv_level_head_130, 905969664);
			break;
		case 131:
			info = new WaterLevelInfo("霸王蝾螈", "蝾螈的远古物种，分布于欧洲、北美洲、日本，是目前最大的蝾螈", R.drawable.iv_level_head_131, 922746880);
			break;
		case 132:
			info = new WaterLevelInfo("箱鲀", "岩礁区域的浅海鱼类，不结群，喜单独生活", R.drawable.iv_level_head_132, 939524096);
			break;
		case 133:
			info = new WaterLevelInfo("暗纹东方鲀", "海淡水洄游鱼类，繁殖期间毒性很强", R.drawable.iv_level_head_133, 956301312);
			break;
		case 134:
			info = new WaterLevelInfo("红鳍东方鲀", "分布于北太平洋西部，为暖水性海洋底栖鱼类，身体有美丽的斑纹", R.drawable.iv_level_head_134, 973078528);
			break;
		case 135:
			info = new WaterLevelInfo("铅点东方鲀", "俗称“河豚”脾气巨大，一碰就气鼓如圆球", R.drawable.iv_level_head_135, 989855744);
			break;
		case 136:
			info = new WaterLevelInfo("刺鲀", "水中小刺猬，浑身尖刺，攻击性高", R.drawable.iv_level_head_136, 1006632960);
			break;
		case 137:
			info = new WaterLevelInfo("白鲟", "又名“中国剑鱼”物种稀少，所以有“水中大熊猫”之称", R.drawable.iv_level_head_137, 1023410176);
			break;
		case 138:
			info = new WaterLevelInfo("鸭嘴鲟", "原产美国密西西比河流域，形态特异，吻长扁平如鸭嘴", R.drawable.iv_level_head_138, 1040187392);
			break;
		case 139:
			info = new WaterLevelInfo("中华鲟", "活化石，世界现存鱼类中最原始的种类之一", R.drawable.iv_level_head_139, 1056964608);
			break;
		case 140:
			info = new WaterLevelInfo("达氏鲟", "淡水定居性鱼类，生长速度较快，为国家一级保护动物", R.drawable.iv_level_head_140, 1073741824);
			break;
		case 141:
			info = new WaterLevelInfo("史氏鲟", "现存鲟鱼中最具有经济价值的优质珍稀鱼类，身体细长呈细纺锤形，裸露无鳞", R.drawable.iv_level_head_141, 1090519040);
			break;
		case 142:
			info = new WaterLevelInfo("西伯利亚鲟", "体呈长纺锤形，向尾部延伸变细，形与生物学特性极似小体鲟", R.drawable.iv_level_head_142, 1107296256);
			break;
		case 143:
			info = new WaterLevelInfo("海狗", "生活在海洋的四脚哺乳动物，海狮的亲戚", R.drawable.iv_level_head_143, 1124073472);
			break;
		case 144:
			info = new WaterLevelInfo("海豹", "憨厚可爱，身形似“小纺锤”的海洋哺乳动物", R.drawable.iv_level_head_144, 1140850688);
			break;
		case 145:
			info = new WaterLevelInfo("海牛", "典型的海洋食草型哺乳动物，御敌能力不强", R.drawable.iv_level_head_145, 1157627904);
			break;
		case 146:
			info = new WaterLevelInfo("海狮", "相貌呆萌的大胃王", R.drawable.iv_level_head_146, 1174405120);
			break;
		case 147:
			info = new WaterLevelInfo("海象", "海中“小老头”，嗅觉与听觉颇为敏锐", R.drawable.iv_level_head_147, 1191182336);
			break;
		case 148:
			info = new WaterLevelInfo("美人鱼", "无灵魂的“海洋美女”体态婀娜，极富诱惑力", R.drawable.iv_level_head_148, 1207959552);
			break;
		case 149:
			info = new WaterLevelInfo("江豚", "历史上的珍贵药材，以长江江豚为代表", R.drawable.iv_level_head_149, 1224736768);
			break;
		case 150:
			info = new WaterLevelInfo("白豚", "水中大熊猫，我国特有的淡水鲸类", R.drawable.iv_level_head_150, 1241513984);
			break;
		case 151:
			info = new WaterLevelInfo("灰豚", "独具远洋习性的豚类，角斗时游泳速度快", R.drawable.iv_level_head_151, 1258291200);
			break;
		case 152:
			info = new WaterLevelInfo("斑豚", "一生只能拍黑白照片的豚类", R.drawable.iv_level_head_152, 1275068416);
			break;
		case 153:
			info = new WaterLevelInfo("宽吻豚", "“空中运动能手”，性情活泼，常跃出海面", R.drawable.iv_level_head_153, 1291845632);
			break;
		case 154:
			info = new WaterLevelInfo("长吻豚", "“深海小电站”，能释放电流", R.drawable.iv_level_head_154, 1308622848);
			break;
		case 155:
			info = new WaterLevelInfo("皱鳃鲨", "存活至今的史前鲨类，为白垩纪时代的产物", R.drawable.iv_level_head_155, 1325400064);
			break;
		case 156:
			info = new WaterLevelInfo("淡水鲨鱼", "又名“发苏氏圆腹鱼”，体型似鲨而被称为淡水鲨鱼，和真正的鲨鱼并无亲缘关系", R.drawable.iv_level_head_156, 1342177280);
			break;
		case 157:
			info = new WaterLevelInfo("幽灵鲨", "分布在大西洋和太平洋的热带和温带较深海区，喜欢在深海海底生活", R.drawable.iv_level_head_157, 1358954496);
			break;
		case 158:
			info = new WaterLevelInfo("灰鲭鲨", "生活于热带和温带水域，跳跃力惊人，对人类有危险性", R.drawable.iv_level_head_158, 1375731712);
			break;
		case 159:
			info = new WaterLevelInfo("鲭鲨", "牙齿锋利，灵活凶猛，喜欢攻击鱼群", R.drawable.iv_level_head_159, 1392508928);
			break;
		case 160:
			info = new WaterLevelInfo("星鲨", "栖息近海，牙细小而多，食贝壳和甲壳类", R.drawable.iv_level_head_160, 1409286144);
			break;
		case 161:
			info = new WaterLevelInfo("角鲨", "背部附剑的“海洋江湖人士”，白垩纪第二大鲨鱼", R.drawable.iv_level_head_161, 1426063360);
			break;
		case 162:
			info = new WaterLevelInfo("青鲨", "枪乌贼的天敌，性凶猛，对人类有攻击性", R.drawable.iv_level_head_162, 1442840576);
			break;
		case 163:
			info = new WaterLevelInfo("虎鲨", "“鲨类雷达”，感官最灵敏的鲨类", R.drawable.iv_level_head_163, 1459617792);
			break;
		case 164:
			info = new WaterLevelInfo("扁鲨", "身形似琵琶，亦称“琵琶鲨”不喜活动，善伪装", R.drawable.iv_level_head_164, 1476395008);
			break;
		case 165:
			info = new WaterLevelInfo("长尾鲨", "“海洋全能杀手”，从牙齿到尾巴都能当武器使用", R.drawable.iv_level_head_165, 1493172224);
			break;
		case 166:
			info = new WaterLevelInfo("锯鲨", "外形凶恶但性情温顺，一级保护动物，严禁交易", R.drawable.iv_level_head_166, 1509949440);
			break;
		case 167:
			info = new WaterLevelInfo("双髻鲨", "海中“清宫娘娘”，头部摆动双眼可360度视物", R.drawable.iv_level_head_167, 1526726656);
			break;
		case 168:
			info = new WaterLevelInfo("姥鲨", "对人类无害的鱼类形体第二大拥有者", R.drawable.iv_level_head_168, 1543503872);
			break;
		case 169:
			info = new WaterLevelInfo("鲸鲨", "世界上体型最大的鱼类，也是最大的鲨", R.drawable.iv_level_head_169, 1560281088);
			break;
		case 170:
			info = new WaterLevelInfo("大白鲨", "“海洋杀手”，性情凶残，噬人", R.drawable.iv_level_head_170, 1577058304);
			break;
		case 171:
			info = new WaterLevelInfo("巨齿鲨", "地球历史上具有最强撕咬力量的生物之一", R.drawable.iv_level_head_171, 1593835520);
			break;
		case 172:
			// From level 172 (1610612736) the value climbs in steps of 67108864 up to 2080374784
			// at level 179.
			info = new WaterLevelInfo("角鲸", "海洋“独角兽”，亦称“海洋重金骑士”", R.drawable.iv_level_head_172, 1610612736);
			break;
		case 173:
			info = new WaterLevelInfo("齿鲸", "口中生有细密小齿，善游泳骑浪，可发出多样鸣叫", R.drawable.iv_level_head_173, 1677721600);
			break;
		case 174:
			info = new WaterLevelInfo("白鲸", "海洋中的“深潜手”，通体雪白", R.drawable.iv_level_head_174, 1744830464);
			break;
		case 175:
			info = new WaterLevelInfo("灰鲸", "“灰色的岩岸游泳者”，哺乳动物迁徙距离最长的物种", R.drawable.iv_level_head_175, 1811939328);
			break;
		case 176:
			info = new WaterLevelInfo("虎鲸", "“海上霸王”，性情凶猛，拥有复杂的社会行为", R.drawable.iv_level_head_176, 1879048192);
			break;
		case 177:
			info = new WaterLevelInfo("座头鲸", "海中最“恩爱”的夫妻，多成对活动，同伴间眷恋性很强", R.drawable.iv_level_head_177, 1946157056);
			break;
		case 178:
			info = new WaterLevelInfo("长须鲸", "万年“老二”，全球第二大鲸，现存第二大动物", R.drawable.iv_level_head_178, 2013265920);
			break;
		case 179:
			info = new WaterLevelInfo("抹香鲸", "名贵香料“龙涎香”的原料生产者", R.drawable.iv_level_head_179, 2080374784);
			break;
		case 180:
			// This literal is Integer.MIN_VALUE. Read as an unsigned 32-bit number it is
			// 2147483648, which is 2080374784 + 67108864, so it continues the step from level 179.
			// As a signed int it compares as smaller than every earlier level.
			info = new WaterLevelInfo("巨臂鲸", "分布在从南极冰缘到北纬65度的广阔海域，居无定所，喜迁移", R.drawable.iv_level_head_180, -2147483648);
			break;
		case 181:
			info = new WaterLevelInfo("蓝鲸", "海洋帝王，全球第一大鲸，现存第一大动物", R.drawable.iv_level_head_181, -2080374784);
			break;
		case 182:
			info = new WaterLevelInfo("龙王鲸", "身形巨大，为历史上身形最大的鲸", R.drawable.iv_level_head_182, -2013265920);
			break;
		case 183:
			info = new WaterLevelInfo("海鳄", "中生代海生鳄类，鱼龙类、上龙类是它天敌", R.drawable.iv_level_head_183, -1946157056);
			break;
		case 184:
			info = new WaterLevelInfo("大鄂鱼", "产于印尼蓝碧海峡，雄性大颚鱼会用嘴保护正在孵化的鱼卵", R.drawable.iv_level_head_184, -1879048192);
			break;
		case 185:
			info = new WaterLevelInfo("帝鳄", "生于早白垩纪的非洲，是曾经存活过的最大型鳄类动物之一", R.drawable.iv_level_head_185, -1811939328);
			break;
		case 186:
			info = new WaterLevelInfo("普鲁斯鳄", "体型巨大，无天敌", R.drawable.iv_level_head_186, -1744830464);
			break;
		case 187:
			info = new WaterLevelInfo("大王乌贼", "深海怪兽，有“海妖”的传说", R.drawable.iv_level_head_187, -1677721600);
			break;
		case 188:
			info = new WaterLevelInfo("恐鳄", "生于白垩纪晚期的北美洲东部海岸地区，是史上出现过最大型的鳄类之一，", R.drawable.iv_level_head_188, -1610612736);
			break;
		case 189:
			info = new WaterLevelInfo("上龙", "古称“妖怪”，为海洋高级掠食者", R.drawable.iv_level_head_189, -1543503872);
			break;
		case 190:
			info = new WaterLevelInfo("短颈龙", "北美最后出现的上龙类物种", R.drawable.iv_level_head_190, -1476395008);
			break;
		case 191:
			info = new WaterLevelInfo("鲎", "称为“活化石”，与三叶虫并存的古老生物", R.drawable.iv_level_head_191, -1409286144);
			break;
		case 192:
			info = new WaterLevelInfo("蛇颈龙", "从三叠纪开始的海洋霸王，体型硕大无比", R.drawable.iv_level_head_192, -1342177280);
			break;
		case 193:
			// From level 193 the negative literals rise in steps of 134217728, for example
			// -1207959552 to -1073741824 at level 194.
			info = new WaterLevelInfo("鱼龙", "白垩纪前最高的水生食肉动物", R.drawable.iv_level_head_193, -1207959552);
			break;
		case 194:
			info = new WaterLevelInfo("杯椎鱼龙", "鱼龙类的早期成员，是中生代海洋里的猛龙", R.drawable.iv_level_head_194, -1073741824);
			break;
		case 195:
			info = new WaterLevelInfo("邓氏鱼", "生活在古生代泥盆纪时期的大型古生物，是顶级略食物动物", R.drawable.iv_level_head_195, -939524096);
			break;
		case 196:
			info = new WaterLevelInfo("薄片龙", "晚期蛇颈龙类的代表，体薄颈子长", R.drawable.iv_level_head_196, -805306368);
			break;
		case 197:
			info = new WaterLevelInfo("霍夫曼沧龙", "凶猛的掠食者，是最巨大的沧龙类之一", R.drawable.iv_level_head_197, -671088640);
			break;
		case 198:
			info = new WaterLevelInfo("沧龙", "中生代海洋中最大的顶级掠食者", R.drawable.iv_level_head_198, -536870912);
			break;
		case 199:
			info = new WaterLevelInfo("滑齿龙", "存于侏罗纪晚期，眼高于顶", R.drawable.iv_level_head_199, -402653184);
			break;
		case 200:
			// The highest defined level passes 0 as its numeric value.
			info = new WaterLevelInfo("海龙王", "古神话里，海中等级最高的帝王统治者", R.drawable.iv_level_head_200, 0);
			break;

		// Any level outside 0–200, including negative levels, leaves info null, so callers must
		// handle a null result.
		default:
			break;
		}
		
		return info;
	}
	
	/**
	 * Produces the same TLV layout and encryption as buildLoginPacket but without the tag-45
	 * response-type field: key bytes under tag 31, then the account code under tag 4.
	 */
	public static byte[] buildBasicPacket(AppCore appCore) {
		TlvCodec codec = new TlvCodec();
		codec.reset();
		// A null key from AppCore throws NullPointerException on bytes.length.
		byte[] bytes = appCore.getKey();
		// struct字段
		codec.writeField((short) 31, bytes, 0, bytes.length);
		// code字段
		codec.writeEmptyLong((short) 4, appCore.getAccountCode());

		// 二进制
		byte[] temp = new byte[codec.bufLen];
		// Only the bytes counted by bufLen are copied and encrypted.
		System.arraycopy(codec.buffer, 0, temp, 0, temp.length);
		
		return CryptoUtil.desEncrypt(temp, "PLACEHOLDER_KEY_".getBytes());
	}
	
	/**
	 * 按数值所在区间(10/50/200/1000)返回关系类型
	 */
	public static int getGroupLevel(int value) {
		// The return value is one of the codes 75–78 used by getTagName and getRelationName, or 0
		// below 10. Checks run from the highest boundary down, so each value lands in exactly one
		// band; for example, 250 gives 77 and 9 gives 0.
		int level = 0;
		if (value >= 1000) {
			level = 78;
		} else if (value >= 200) {
			level = 77;
		} else if (value >= 50) {
			level = 76;
		} else if (value >= 10) {
			level = 75;
		}
		return level;
	}
	
	public static int getNextLevelThreshold(int value) {
		// Returns the next boundary above value: 10, 50, 200 or 1000. At 1000 and above it returns
		// 0, meaning there is no higher band; for example, 30 returns 50. A negative value falls
		// into the last branch and returns 10.
		int threshold = 0;
		if (value >= 1000) {
			threshold = 0;
		} else if (value >= 200) {
			threshold = 1000;
		} else if (value >= 50) {
			threshold = 200;
		} else if (value >= 10) {
			threshold = 50;
		} else {
			threshold = 10;
		}
		return threshold;
	}
	
	public static int getLevelProgress(int value) {
		// The percentage is measured between the current band's lower boundary and the next
		// boundary from getNextLevelThreshold.
		int next = getNextLevelThreshold(value);
		
		int current;
		// These lower boundaries must stay in step with getNextLevelThreshold. If a change made
		// next equal current in any band other than the top one, the division below would throw
		// ArithmeticException.
		if (value >= 1000) {
			current = 1000;
		} else if (value >= 200) {
			current = 200;
		} else if (value >= 50) {
			current = 50;
		} else if (value >= 10) {
			current = 10;
		} else {
			current = 0;
		}
		
		// next is 0 only in the top band, which reports a full 100. Otherwise integer division
		// truncates: value 30 gives (30 - 10) * 100 / (50 - 10) = 50, and value 45 gives 35 * 100
		// / 40 = 87. A negative value gives a negative percentage, for example -5 gives -50.
		int percent = next == 0 ? 100 : (value - current) * 100/ (next - current);
		return percent;
	}

	public static String getRelationName(int type) {
		// Codes 75–78 match getGroupLevel's output. Any other code, including the 0 that
		// getGroupLevel returns below 10, keeps the default single-character name, so the result
		// is never null.
		String relation = "鱼";
		switch (type) {
		case 75:
			relation = "鱼缘";
			break;
		case 76:
			relation = "鱼邻";
			break;
		case 77:
			relation = "鱼伴";
			break;
		case 78:
			relation = "鱼亲";
			break;
		}
		
		return relation;
	}


	public static String getFishSlogan(int temp) {
		// Keys 0–4 select a fixed line, and every other value, including negatives, gets the
		// default line, so the result is never null.
		String content = null;
		switch(temp){
		case 0:
			content = "有钱是错，祝你一错再错！";
			break;
		case 1:
			content = "一百克鱼还不给我，好坏好坏的，快快去赚鱼";
			break;
		case 2:
			content = "今儿个我最看好你啦，可要加油加油哟";
			break;
		case 3:
			content = "新的一天好心情，祝你鱼鱼滚滚来哟";
			break;
		case 4:
			content = "早起的渔夫有鱼吃，还不快快去钓鱼";
			break;
		
		default:
			content = "听说被贴章也是种荣耀呦 快和小伙伴们互动吧~";
			break;
		}
		return content;
	}
}
