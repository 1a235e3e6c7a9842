/*
 * Static routing helpers that turn codes and type numbers into screens. getDetailClass and
 * applyChatClass cover the same fourteen room class numbers, mapping each to a detail activity or
 * to a chat activity plus an index. The start methods build single-top intents with fixed extras,
 * openByType sends a code to one of three of them, and markYuzhangRead removes local records tied
 * to a seal. The class has no fields, so nothing carries over between calls.
 */
package com.cytanix.app.yuyou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cytanix.app.facebid.FacebidChatActivity;
import com.cytanix.app.facebid.FacebidChatDetailActivity;
import com.cytanix.app.facefamous.FacefamousChatActivity;
import com.cytanix.app.facefamous.FacefamousChatDetailActivity;
import com.cytanix.app.facegift.FacegiftChatActivity;
import com.cytanix.app.facegift.FacegiftChatDetailActivity;
import com.cytanix.app.facekeep.FaceKeepActivity;
import com.cytanix.app.facekeep.FacekeepChatDetailActivity;
import com.cytanix.app.facerich.FacepoolChatActivity;
import com.cytanix.app.facerich.FacepoolChatDetailActivity;
import com.cytanix.app.facesale.FacesaleActivity;
import com.cytanix.app.facesale.FacesaleChatDetailActivity;
import com.cytanix.app.facestudent.FacestudentChatActivity;
import com.cytanix.app.facestudent.FacestudentChatDetailActivity;
import com.cytanix.app.facework.FaceChatsActivity;
import com.cytanix.app.facework.FaceworkChatDetailActivity;
import com.cytanix.app.fishWood.chat.WoodFishChatActivity;
import com.cytanix.app.fishWood.chat.WoodFishChatDetailActivity;
import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.LoadingWataDataActivity;
import com.cytanix.app.nfacework.detail.FaceworkNChatDetailActivity;
import com.cytanix.app.yuba.chat.BarChatDetailActivity;
import com.cytanix.app.yuba.chat.FishClubChatActivity;
import com.cytanix.app.yuqun.YuqunDetailActivity;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yutang.chat.YutangChatActivity;
import com.cytanix.app.yutang.chat.YutangChatDetailActivity;
import com.cytanix.app.yutang.entitypool.EntityPoolChatActivity;
import com.cytanix.app.yutang.entitypool.EntityPoolChatDetailActivity;
import com.cytanix.app.yuxin.GroupChatsActivity;
import com.cytanix.app.yuyou.detail.FuyouDetailActivity;
import com.cytanix.app.yuyou.detail.YuyouRankDetailActivity;
import com.cytanix.app.yuyou.detail.YuyouRankDetailLevelActvity;
import com.cytanix.app.yuyou.fish.Counter;
import com.cytanix.app.yuzai.order.YuzaiOrderDetailActivity;
import com.cytanix.app.yuzhuang.YuzhuangDetailActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.widget.utils.AppCore;

public final class YuyouNavigator {

    /**
     * Returns the detail activity for a room class, or null for any class not listed, so callers
     * must handle null before building an intent. chatCode and application are used only for class
     * 36.
     */
    public static Class<?> getDetailClass(BaseApplication application, long chatCode, int roomClass) {
        Class<?> detailClass;
        switch (roomClass) {
        case 1:
            detailClass = YuqunDetailActivity.class;
            break;
        case 16:
            detailClass = FaceworkChatDetailActivity.class;
            break;
        case 27:
            detailClass = FacekeepChatDetailActivity.class;
            break;
        case 28:
            detailClass = FacesaleChatDetailActivity.class;
            break;
        case 29:
            detailClass = FacegiftChatDetailActivity.class;
            break;
        case 31:
            detailClass = FacepoolChatDetailActivity.class;
            break;
        case 33:
            detailClass = FacestudentChatDetailActivity.class;
            break;
        case 36:
            // For class 36 the attribute is read with the full chatCode, but the permission check
            // uses the id from BitFields.clearLow. A nonzero attribute without permission goes to
            // the loading screen; attribute 0 goes straight to the detail screen.
            long id = BitFields.clearLow(chatCode);
            int attr = QuanGroupDao.getGroupAttribType((Context) application, chatCode);
            if (attr != 0 && !FishWorkUtil.hasPermission(application, id)) {
                detailClass = LoadingWataDataActivity.class;
            } else {
                detailClass = FaceworkNChatDetailActivity.class;
            }
            break;
        case 37:
            detailClass = FacebidChatDetailActivity.class;
            break;
        case 38:
            detailClass = FacefamousChatDetailActivity.class;
            break;
        case 40:
            detailClass = YutangChatDetailActivity.class;
            break;
        case 42:
            detailClass = EntityPoolChatDetailActivity.class;
            break;
        case 43:
            detailClass = WoodFishChatDetailActivity.class;
            break;
        case 44:
            detailClass = BarChatDetailActivity.class;
            break;
        default:
            detailClass = null;
            break;
        }
        return detailClass;
    }

    /**
     * Points intent at the chat activity for classValue and returns an index for it; intent may be
     * null to get only the index. Unlisted classes leave intent untouched and return 0. Example:
     * 36 sets FaceNChatsActivity and returns 19, while 28 returns 9 and 27 returns 13, so the
     * indexes do not follow class order.
     */
    public static int applyChatClass(BaseActivity activity, Intent intent, int classValue) {
        int fromIndex = 0;
        switch (classValue) {
        case 1:
            if (intent != null) {
                intent.setClass(activity, GroupChatsActivity.class);
            }
            fromIndex = 2;
            break;
        case 16:
            if (intent != null) {
                intent.setClass(activity, FaceChatsActivity.class);
            }
            fromIndex = 3;
            break;
        case 27:
            if (intent != null) {
                intent.setClass(activity, FaceKeepActivity.class);
            }
            fromIndex = 13;
            break;
        case 28:
            if (intent != null) {
                intent.setClass(activity, FacesaleActivity.class);
            }
            fromIndex = 9;
            break;
        case 29:
            if (intent != null) {
                intent.setClass(activity, FacegiftChatActivity.class);
            }
            fromIndex = 14;
            break;
        case 31:
            if (intent != null) {
                intent.setClass(activity, FacepoolChatActivity.class);
            }
            fromIndex = 10;
            break;
        case 33:
            if (intent != null) {
                intent.setClass(activity, FacestudentChatActivity.class);
            }
            fromIndex = 17;
            break;
        case 36:
            if (intent != null) {
                intent.setClass(activity, FaceNChatsActivity.class);
            }
            fromIndex = 19;
            break;
        case 37:
            if (intent != null) {
                intent.setClass(activity, FacebidChatActivity.class);
            }
            fromIndex = 20;
            break;
        case 38:
            if (intent != null) {
                intent.setClass(activity, FacefamousChatActivity.class);
            }
            fromIndex = 21;
            break;
        case 40:
            if (intent != null) {
                intent.setClass(activity, YutangChatActivity.class);
            }
            fromIndex = 22;
            break;
        case 42:
            if (intent != null) {
                intent.setClass(activity, EntityPoolChatActivity.class);
            }
            fromIndex = 26;
            break;
        case 43:
            if (intent != null) {
                intent.setClass(activity, WoodFishChatActivity.class);
            }
            fromIndex = 27;
            break;
        case 44:
            if (intent != null) {
                intent.setClass(activity, FishClubChatActivity.class);
            }
            fromIndex = 28;
            break;
        }
        // Every listed class returns a nonzero index, so 0 means the class was not listed.
        return fromIndex;
    }

    // splits the value into bits 16-31, bits 0-8 and bits 9-14
    public static Counter decodeCode(int codeValue) {
        // Example: 0x00030405 gives blue 3 (bits 16-31), red 5 (bits 0-8) and green 2 (bits 9-14).
        // Bit 15 belongs to no field.
        Counter result = new Counter();
        // The 0xffff mask drops the sign bits of the arithmetic shift. For 0xFFFF0000, >> 16 gives
        // -1 and the mask turns it into 65535.
        result.blue = (codeValue >> 16) & 0xffff;
        // Nine low bits, so red ranges from 0 to 511.
        result.red = codeValue & 0x1ff;
        // Six bits after a shift of 9, so green ranges from 0 to 63.
        result.green = (codeValue >> 9) & 0x3f;
        return result;
    }

    /**
     * Same as startRankLevelType0 except that the type extra is 1. setFlags replaces all flags
     * with SINGLE_TOP, so an instance already on top of the task receives the intent instead of a
     * new one starting.
     */
    public static void startRankLevelType1(BaseActivity activity, long code) {
        Intent intent = new Intent(activity, YuyouRankDetailLevelActvity.class);
        intent.putExtra("code", code);
        intent.putExtra("type", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Type 0 variant; the code extra is passed unchanged.
     */
    public static void startRankLevelType0(BaseActivity activity, long code) {
        Intent intent = new Intent(activity, YuyouRankDetailLevelActvity.class);
        intent.putExtra("code", code);
        intent.putExtra("type", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * The flag extra carries cameFromSelfSeal, and openByType passes false.
     */
    public static void startYuzhangDetail(Activity activity, long sealCode, boolean cameFromSelfSeal) {
        Intent intent = new Intent(activity, YuzhuangDetailActivity.class);
        intent.putExtra("code", sealCode);
        intent.putExtra("flag", cameFromSelfSeal);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Unlike startYuzhangDetail, the flag extra here is fixed at true.
     */
    public static void startYuzaiOrderDetail(BaseActivity activity, long orderPageCoce) {
        Intent intent = new Intent(activity, YuzaiOrderDetailActivity.class);
        intent.putExtra("code", orderPageCoce);
        intent.putExtra("flag", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Picks the person page by account. The user's own account goes to the self page; for anyone
     * else the stored friend flag chooses the page. Flag values other than -1, 0 and 1 start
     * nothing and show no message.
     */
    public static void startYuyouDetail(BaseActivity activity, long friendCode) {
        if (friendCode == activity.application.getAccountCode()) {
            Intent intent = new Intent(activity, YuyouDetailSelfActivity.class);
            intent.putExtra("account", friendCode);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        } else {
            // The own-account check runs first, so the user's own account never reaches this
            // lookup.
            int friendType = FriendDataHelper.getFriendFlag(activity.application, friendCode);
            // Flag -1 opens the general page with type 2.
            if (friendType == -1) {
                Intent intent = new Intent(activity, YuyouDetailGeneralActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("account", friendCode);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } else if (friendType == 0) {
                Intent intent = new Intent(activity, YuyouDetailActivity.class);
                intent.putExtra("account", friendCode);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } else if (friendType == 1) {
                Intent intent = new Intent(activity, FuyouDetailActivity.class);
                intent.putExtra("account", friendCode);
                intent.putExtra("isRead", true);
                intent.putExtra("isTemp", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Removes local records for a seal's linked item: first the list entry, then its room members,
     * then it sets delete flag 3 on the group. Only the low 16 bits of GiftDao.getRoom count, and
     * if they are zero nothing is touched. Example: getRoom returning 0x00010002 gives sealNumber
     * 2, and BitFields.withField19 builds the item code from the seal code and 2.
     */
    public static void markYuzhangRead(BaseApplication application, long sealCode) {
        int sealNumber = GiftDao.getRoom(application, sealCode) & 0xffff;
        if (sealNumber != 0) {
            long itemCode = BitFields.withField19(sealCode, sealNumber);
            YuxinListHelper.deleteYuxinItemByCode(application, itemCode);
            QuanGroupDao.deleteAllRoomMembers(application, itemCode);
            QuanGroupDao.updateGroupDeleteFlag(application, itemCode, 3);
        }
    }

    /**
     * rank is passed as the index extra.
     */
    public static void startRankDetail(BaseActivity activity, long roomCode, int rank) {
        Intent intent = new Intent(activity, YuyouRankDetailActivity.class);
        intent.putExtra("code", roomCode);
        intent.putExtra("index", rank);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startYutangMain(BaseActivity activity, long account) {
        // When the application reports isActive, a toast is shown and no screen opens.
        if (activity.application.isActive()) {
            activity.toastNow("正处于防沉迷下..");
            return;
        }
        Intent intent = new Intent(activity, YutangMainActivtiy.class);
        intent.putExtra("From", 1);
        intent.putExtra("fromcode", account);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * True only when the application is active and type is not 36, 16, 1 or 39. Example: active
     * with type 40 gives true; active with 16, or inactive with any type, gives false.
     */
    public static boolean isAllowedType(AppCore application, int type) {

        return application.isActive() && type != 36 && type != 16 && type != 1 && type != 39;
    }

    public static void openByType(BaseActivity activity, long code) {
        // Code 0 is ignored before any bit lookup.
        if (code == 0) {
            return;
        }
        // The value from BitFields.getBits58 picks the page: 0 for person detail, 2 for seal
        // detail with cameFromSelfSeal false, 3 for order detail. Values 1 and above 3 do nothing.
        switch (BitFields.getBits58(code)) {
        case 0:
            startYuyouDetail(activity, code);
            break;
        case 2:
            startYuzhangDetail(activity, code, false);
            break;
        case 3:
            startYuzaiOrderDetail(activity, code);
            break;
        default:
            break;
        }
    }
}
