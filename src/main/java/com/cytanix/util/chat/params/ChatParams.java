/*
 * Describes one chat conversation (session kind, peer or group code, title, pending paste content
 * and send type) and provides static helpers for the chat code. Session kinds are resolved at
 * runtime from app resources: isPersonalChat, isGroupChat and getUri scan id arrays, while
 * isThisSession and isThisType look up named integer resources. Session numbers are therefore
 * matched against those resources, plus the literals 11 and 12, rather than against ChatConstants.
 * The remaining helpers build local file paths for received images, videos, audio and portraits
 * from AppCore directories.
 */
package com.cytanix.util.chat.params;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.ArrayRes;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.io.Serializable;

public class ChatParams implements Serializable {
	public static final String TAG = "ChatParams";

    /**
     * Fixed version id, so serialised ChatParams stay readable after fields are added; changing it
     * stops older serialised data from loading.
     */
    private static final long serialVersionUID = 1001L;

    /**
     * sSession is a short but is widened to int when it is passed to the session checks.
     */
    public short sSession;
    public int chatType;

    /**
     * For personal sessions this is the peer code, which resetWaitReadSelection and
     * getTransmitSenderCode use to address it.
     */
    public long lSenderCode;
    /**
     * For group sessions this is the group code, used in place of lSenderCode.
     */
    public long lGroup;

    public int mode;
    public String strTile;
    /** 是否是本机好友 */
    public boolean isFriend = true;
    /** 粘贴的内容(文字、路径等) */
    public Object obj;
    /** 支持发送多个实体code名片 */
    public long[] codes;
    /** 发送类型（参考ChatConstants的PARAM_TYPE_SEND常量，枚举发送文字、图片、名片、论文等类型） */
    public int paramType = 0;// 默认为0，防止其他地方忘记设置
	/** 默认立刻发送消息，不加入草稿 */
	public boolean sendMsgRightNow = true;
	/** 实体编号 */
    public long entityCode;
    /** 经验值boss标 */
    public int tagBoss;
    /** 群聊天则会有人数变更 */
    public int newGroupMembersCount = 0;
    /** 是否是访客并且删除过群 */
    public boolean isVisitorAndDelGroup = false;
    
    /**
     * Defaults: isFriend true, paramType 0 (none of the send types 1 to 6), sendMsgRightNow true,
     * newGroupMembersCount 0.
     */
    public ChatParams() {
	}

    /**
     * The title is filled lazily and cached in strTile.
     */
    public String getTitle(Context context) {
        // A null or blank title is rebuilt once. A personal session with lSenderCode 8801 gives
        // "8801", a group session gives lGroup as text, and any other session gives "unknown".
        // Because the value is cached, later changes to the codes do not alter a title that has
        // already been set.
        if (strTile == null || strTile.trim().equals("")) {
            if (isPersonalChat(context, sSession)) {
                strTile = lSenderCode + "";
            } else if (isGroupChat(context, sSession)) {
                strTile = lGroup + "";
            } else {
                strTile = "unknown";
            }
        }
        return strTile;
    }

    /**
     * 转发总是以senderCode作为转发对象编号,即在聊天中，senderCode一直代表接收方
     */
    public long getTransmitSenderCode(Context context) {
        // Personal sessions address lSenderCode and group sessions lGroup; a session matching
        // neither list falls back to lSenderCode.
        if (isPersonalChat(context, sSession))
            return lSenderCode;
        else if (isGroupChat(context, sSession))
            return lGroup;
        return lSenderCode;
    }

    /** 根据会话id，过滤会话 */
    public String resetWaitReadSelection(Context context) {
        // Stays null when no branch matches, so an unknown session yields a null selection.
        String sql = null;
        // Every branch starts with "session=<n> and ". Codes are appended as plain numbers, so
        // with session 3 and lSenderCode 42 the personal branch gives "session=3 and
        // senderCode=42".
        String baseSql = "session=" + sSession + " and ";

        // The first matching branch wins, and the personal test runs before the group test.
        if (isThisSession(context, sSession, 0, "session_chat_normal_personal", null)) {
            /** 个人聊天 */
            sql = baseSql + "senderCode=" + lSenderCode;

        } else if (isGroupChat(context, sSession)) {
            /** 群聊天 */
            sql = baseSql + "_group=" + lGroup;

        } else if (isThisSession(context, sSession, 0, "session_add_friend", null)) {
            // The system and gift branches below repeat baseSql. With session 4, sender 7 and
            // group 9 they give "session=4 and senderCode=7 and session=4 and _group=9".
            sql = baseSql + "senderCode=" + lSenderCode;
            /**添加好友 */

        } else if (isThisSession(context, sSession, 0, "session_friend_change", null)) {
            /**好友信息变更 */
            sql = baseSql + "senderCode=" + lSenderCode;

        } else if (isThisSession(context, sSession, 0, "session_paper", null)) {
            /** 鱼书 */
            sql = baseSql + "senderCode=" + lSenderCode;

        } else if (isThisSession(context, sSession, 0, "session_maiyou", null)) {
            /** 买卖 */
            sql = baseSql + "senderCode=" + lSenderCode;

        } else if (isThisSession(context, sSession, 0, "session_facenest", null)) {
            /** 鱼窝 */
            sql = baseSql + "senderCode=" + lSenderCode;

        } else if (isThisSession(context, sSession, 0, "session_system", null)) {
            /** 系统通知 */
            sql = baseSql + "senderCode=" + lSenderCode + " and " + baseSql + "_group=" + lGroup;

        } else if (isThisSession(context, sSession, 0, "session_gift", null)) {
            /** 池塘挂鱼界面 */
            sql = baseSql + "senderCode=" + lSenderCode + " and " + baseSql + "_group=" + lGroup;
        } else if(sSession == 11){
        	//新渔 全是群
            sql = baseSql + "_group=" + lGroup;
        }else if(sSession == 12){
        	//新渔回答 全是群
            sql = baseSql + "_group=" + lGroup;
        } 

        return sql;
    }

	/**
     * 处理本地图片地址，得到一个新的Screen目录下面的路径<br>
     * 
     * <pre>
     * 由
     *  /image/全/路/径/name.jpg
     * =>
     *  /image/全/路/径/Screen/name.jpg
     */
    public static String convertLocalImgScreen(String uri) {
        // Only an existing file is rewritten; a path to a missing file is returned unchanged.
        File file = new File(uri);
        if (file.exists()) {
            File parent = file.getParentFile();
            String parentPath = parent.getPath();
            // A file that already sits in a Screen folder is re-rooted at the grandparent so
            // Screen is not nested twice: /a/Screen/n.jpg stays /a/Screen/n.jpg.
            if (parent.getName().equals("Screen")) {
                parentPath = parent.getParent();
            }

            uri = parentPath + File.separator + "Screen" + File.separator + file.getName();
        }

        return uri;
    }

    /**
     * 处理本地图片地址，得到一个新的Thumb图片目录下面的路径<br>
     * 
     * <pre>
     * 由
     *  /image/全/路/径/name.jpg
     * =>
     *  /image/全/路/径/Thumb/name.jpg
     */
    public static String convertLocalImgThumb(String uri) {
        File file = new File(uri);
        // As with Screen, a missing file returns the input unchanged.
        if (file.exists()) {
            File parent = file.getParentFile();
            String parentPath = parent.getPath();
            // 如果本身就是Screen 文件夹
            if (parent.getName().equals("Screen")) {
                // A file inside Screen maps to its sibling Thumb folder, so /a/Screen/n.jpg gives
                // /a/Thumb/n.jpg.
                parentPath = parent.getParent();
            }

            uri = parentPath + File.separator + "Thumb" + File.separator + file.getName();
        }

        return uri;
    }

    public static String getRecvImgRaw(AppCore appCore, String fileName) {
        return getRecvImg(appCore, fileName, ChatConstants.CHAT_MEDIA_RAW);
    }

    public static String getRecvImgThumb(AppCore appCore, String fileName) {
        return getRecvImg(appCore, fileName, ChatConstants.CHAT_MEDIA_THUMB);
    }

    public static String getRecvImgScreen(AppCore appCore, String fileName) {
        return getRecvImg(appCore, fileName, ChatConstants.CHAT_MEDIA_SCREEN);
    }

    /**
     * The message code becomes the file name as decimal text.
     */
    public static String getRecvImg(AppCore appCore, long messageCode, int media) {
        return getRecvImg(appCore, messageCode + "", media);
    }

    /**
     * Chooses a letter-image subfolder by media code: screen for 0, thumb for -1, and raw for 1 or
     * any other value. The name is followed directly by "jpg" with no dot, so name 123 with media
     * 0 gives <screen dir>/123jpg.
     */
    public static String getRecvImg(AppCore appCore, String fileName, int media) {
        String result = null;
        if (media == ChatConstants.CHAT_MEDIA_RAW) {
            result = appCore.getLetterImagePath("raw") + "/" + fileName + "jpg";
        } else if (media == ChatConstants.CHAT_MEDIA_SCREEN) {
            result = appCore.getLetterImagePath("screen") + "/" + fileName + "jpg";
        } else if (media == ChatConstants.CHAT_MEDIA_THUMB) {
            result = appCore.getLetterImagePath("thumb") + "/" + fileName + "jpg";
        } else {
            result = appCore.getLetterImagePath("raw") + "/" + fileName + "jpg";
        }
        
        return result ;
    }

    /**
     * Same folder choice and "jpg" suffix as getRecvImg, but under the cycle image directory and
     * named by message code.
     */
    public static String getRecvCycleImg(AppCore appCore, long messageCode, int media) {
        String result = null;
        if (media == ChatConstants.CHAT_MEDIA_RAW) {
            result = appCore.getCycleImagePath("raw") + "/" + messageCode + "jpg";
        } else if (media == ChatConstants.CHAT_MEDIA_SCREEN) {
            result = appCore.getCycleImagePath("screen") + "/" + messageCode + "jpg";
        } else if (media == ChatConstants.CHAT_MEDIA_THUMB) {
            result = appCore.getCycleImagePath("thumb") + "/" + messageCode + "jpg";
        } else {
            result = appCore.getCycleImagePath("raw") + "/" + messageCode + "jpg";
        }
        return result;
    }

    /** 根据图片路径，计算Thumb目录下的缩略图路径 */
    public static String convertRecvImgThumb(String filePath) {
        // Inserts a Thumb folder before the last separator, so /x/y/n.jpg gives /x/y/Thumb/n.jpg.
        // A path with no separator returns null. Unlike the convertLocalImg helpers, this method
        // does not check that the file exists and does not strip a Screen folder.
        String result = null;

        int index = filePath.lastIndexOf(File.separator);
        if (index == -1)
            return result;

        result = filePath.substring(0, index) + File.separator + "Thumb" + filePath.substring(index);
        return result;
    }

    public static String getRecvVideoRaw(AppCore appCore, String fileName) {
        return getRecvVideo(appCore, fileName, ChatConstants.CHAT_MEDIA_RAW);
    }

    public static String getRecvVideoThumb(AppCore appCore, String fileName) {
        return getRecvVideo(appCore, fileName, ChatConstants.CHAT_MEDIA_THUMB);
    }

    /**
     * Appends "mp4" with no dot, plus "thumb" only for media -1: name 55 gives <video dir>/55mp4,
     * or 55mp4thumb for the thumbnail. Every other media code gives the raw path.
     */
    public static String getRecvVideo(AppCore appCore, String fileName, int media) {
        String result = appCore.getLetterVideoPath() + File.separator + fileName + "mp4";
        if (ChatConstants.CHAT_MEDIA_THUMB == media) {
            result += "thumb";
        }
        return result;
    }

    public static String getRecvAudioRaw(AppCore appCore, String fileName) {
        return getRecvAudio(appCore, fileName, ChatConstants.CHAT_MEDIA_RAW);
    }

    public static String getRecvAudio(AppCore appCore, String fileName, int media) {
        String result;
        // The media number is appended as text, so raw media (1) gives <name>amr1.
        result = appCore.getLetterAudioPath() + File.separator + fileName + "amr" + media;

        return result;
    }

    public static String getPortrait(AppCore appCore, String fileName) {
        String result;
        // Joins the directory returned by getHeadPath(0) with the file name.
        result = appCore.getHeadPath(0) + File.separator + fileName;

        return result;
    }
    
    /** 先查个人会话，再查群会话，找不到返回null */
    public static Uri getUri(Context context, int session, int type) {
        // Searches personalSessionIds first, then groupSessionIds, and parses the string at the
        // same index in the matching uris array. Each ids array must therefore stay the same
        // length and order as its uris array. Returns null if neither list contains the session.
        int p = 0;

        String name = null;
        Uri uri = null;

        int[] ids = context.getResources().getIntArray(ArrayRes.personalSessionIds);
        String[] uris = context.getResources().getStringArray(ArrayRes.personalSessionUris);

        p = 0;
        for (; p < ids.length; p++) {
            if (session == ids[p]) {
                name = uris[p];
                uri = Uri.parse(name);

				String uriString = "getUri, uri:" + name + ", session:" + session;

                return uri;
            }
        }

        ids = context.getResources().getIntArray(ArrayRes.groupSessionIds);
        uris = context.getResources().getStringArray(ArrayRes.groupSessionUris);

        p = 0;
        for (; p < ids.length; p++) {
            if (session == ids[p]) {
                name = uris[p];
                uri = Uri.parse(name);

				String uriString = "getUri, uri:" + name + ", session:" + session;

                return uri;
            }
        }

		String uriString = "getUri, uri:null, session:" + session;

        return null;
    }

    public static boolean isPersonalChat(Context context, int session) {
        // The resource array is read again on every call and scanned in order.
        int[] ids = context.getResources().getIntArray(ArrayRes.personalSessionIds);
        for (int i = 0; i < ids.length; i++) {
            if (session == ids[i])
                return true;
        }
        return false;
    }

    public static boolean isGroupChat(Context context, int session) {
        // Same scan as isPersonalChat, over groupSessionIds.
        int[] ids = context.getResources().getIntArray(ArrayRes.groupSessionIds);
        for (int i = 0; i < ids.length; i++) {
            if (session == ids[i])
                return true;
        }
        return false;
    }
    /** 系统通知 */
    public static boolean isSystemMessage(Context context, int session) {
    	return isThisSession(context, session, 0, "session_system", null);
    }
    /** 系统通知 -系统欢迎 */
    public static boolean isWelcomeMessage(Context context, int session, int type) {
    	// True only when the session is the system session and type equals the integer resource
    	// "welcome"; the three checks below follow the same pattern with their own resource names.
    	boolean flag = isSystemMessage(context, session);
    	if(flag){
    		flag = isThisType(context, type, "welcome");
    	}
    	return flag;
    }
    /** 系统通知 -系统欢迎回来 */
    public static boolean isWelcomeBackMessage(Context context, int session, int type) {
    	boolean flag = isSystemMessage(context, session);
    	if(flag){
    		flag = isThisType(context, type, "welcomeback");
    	}
    	return flag;
    }
    /** 系统通知 -系统新渔 */
    public static boolean isRecommondFish(Context context, int session, int type) {
    	boolean flag = isSystemMessage(context, session);
    	if(flag){
    		flag = isThisType(context, type, "recommond_fish");
    	}
    	return flag;
    }
    /** 系统通知 -系统新好友 */
    public static boolean isRecommondFriend(Context context, int session, int type) {
    	boolean flag = isSystemMessage(context, session);
    	if(flag){
    		flag = isThisType(context, type, "recommond_friend");
    	}
    	return flag;
    }
    
    public static boolean isThisType(Context context, int type, String name) {
    	boolean flag = false;
    	// The integer resource is looked up by name on every call and compared with type.
    	int typeID = ResourceUtils.getResIdByName(context, "integer", name);
    	int typeIsWelcome = context.getResources().getInteger(typeID);
    	
    	if(type == typeIsWelcome)
    		flag = true;
    	
    	return flag;
    }
    public static boolean isGiftCreate(Context context, int session) {
    	// isGiftCreate and isFaceGift both test "session_gift", so they always agree.
    	return isThisSession(context, session, 0, "session_gift", null);
    }
    /** 挂鱼 喂鱼 */
    public static boolean isFaceGift(Context context, int session) {
    	return isThisSession(context, session, 0, "session_gift", null);
    }
    /** 新鱼见 */
    public static boolean isFaceNew(Context context, int session) {
    	// isFaceNew and isWelcomeChat both test "session_welcome", so they always agree.
    	return isThisSession(context, session, 0, "session_welcome", null);
    }
    /** 欢迎会话 */
    public static boolean isWelcomeChat(Context context, int session) {
    	return isThisSession(context, session, 0, "session_welcome", null);
    }
    /** 挂鱼 捧鱼 */
    public static boolean isFaceKeep(Context context, int session) {
    	return isThisSession(context, session, 0, "session_keep", null);
    }
    /** 综合挂鱼—竞价 */
    public static boolean isFaceBid(Context context, int session) {
    	return isThisSession(context, session, 0, "session_bid", null);
    }
    /** 综合挂鱼—客户 */
    public static boolean isFaceClient(Context context, int session) {
    	return isThisSession(context, session, 0, "session_faceclient", null);
    }
    /** 鱼塘圈 */
    public static boolean isEntityPool(Context context, int session) {
    	return isThisSession(context, session, 0, "session_entitypool", null);
    }
    /** 综合挂鱼—销售 */
    public static boolean isFaceSale(Context context, int session) {
    	return isThisSession(context, session, 0, "session_sale", null);
    }
    
    public static boolean isFacePool(Context context, int session) {
    	return isThisSession(context, session, 0, "session_pool", null);
    }

    /** 钓鱼大赛 */
    public static boolean isFishBig(Context context, int session) {
    	return isThisSession(context, session, 0, "session_fishbig", null);
    }

    public static boolean isFaceWork(Context context, int session) {
        return isThisSession(context, session, 0, "session_facework", null);
    }
    
    /** 鱼窝 */
    public static boolean isFaceNest(Context context, int session) {
        return isThisSession(context, session, 0, "session_facenest", null);
    }
    
    public static boolean isFaceStudent(Context context, int session) {
        return isThisSession(context, session, 0, "session_student", null);
    }
    
    /** 图鉴 */
    public static boolean isFaceFamous(Context context, int session) {
        return isThisSession(context, session, 0, "session_famous", null);
    }

    /** 买卖 */
    public static boolean isMaiyouMessage(Context context, int session) {
        return isThisSession(context, session, 0, "session_maiyou", null);
    }

    /** 鱼书 */
    public static boolean isPaperChat(Context context, int session) {
        return isThisSession(context, session, 0, "session_paper", null);
    }
    /** 玩鱼家族 */
    public static boolean isFimalyChat(Context context, int session) {
        return isThisSession(context, session, 0, "session_family", null);
    }
    
    /** 渔塘界面 */
    public static boolean isYutang(Context context, int session) {
        return isThisSession(context, session, 0, "session_yutang", null);
    }
    
    /** 木鱼聊天 */
    public static boolean isWoodFish(Context context, int session) {
    	return isThisSession(context, session, 0, "session_woodfish", null);
    }
    /**
     * 工会
     * @param session 会话号
     */
    public static boolean isWorkChat(Context context, int session, int count){
    	// Passes count through, but name2 is null, so only the session value decides the result.
    	return isThisSession(context, session, count, "session_chat_work", null);
    }
    
    /**
     * Returns true when session equals the integer resource named name and, if name2 is given,
     * count also equals the integer resource named name2. For example, if session_keep held 13, a
     * call with name2 null would be true only for session 13.
     */
    public static boolean isThisSession(Context context, int session, int count, String name, String name2){
    	boolean flag = false;
    	int id; int ID; int ints;
    	// A null name2 switches off the count test by starting flag as true.
    	if(name2 == null){
    		flag = true;
    	}
    	id = ResourceUtils.getResIdByName(context, "integer", name);
    	Resources resources = context.getResources();
    	ints = resources.getInteger(id);
    	if(name2 != null){
    		ID = ResourceUtils.getResIdByName(context, "integer", name2);
    		if(count == resources.getInteger(ID))
    			flag = true;
    	}
		if(flag && session == ints)
			return true;
    	
    	return false;
    }

} // end of class ChatParams
