/*
 * Static lookup tables keyed by an integer fish code: image paths, display names, tip strings, and
 * two ints whose default is returned for any code without a case. The paths built without a
 * directory prefix begin with "face" or "fish", which is the test ImageLoader2 uses to open a
 * source from app assets rather than as a file.
 */
package com.cytanix.app.dialog;

import android.content.Context;

import com.cytanix.util.download.face.FaceDownloader;
import com.cytanix.util.utils.ExpressionSpanHelper;

public final class FishResources {
    
    /**
     * 得到鱼头图片路径
     */
    public static final String getFishIconPath(int code) {
        String path = null;
        
        // Only 2, 3, 4 and -20 use guyu images; any other code, negatives included, gets
        // fish/other/68_<code>.png, e.g. 7 gives "fish/other/68_7.png" and -22 gives
        // "fish/other/68_-22.png".
        switch (code) {
        case 2: // 绣球鱼
            path = "face/mix/face_mix_007/guyu20.png";
            break;
        case 3: // 广播鱼
            path = "face/mix/face_mix_007/guyu21.png";
            break;
        case 4: // 土豪鱼
            path = "face/mix/face_mix_007/guyu22.png";
            break;
        case -20: // 乞讨鱼
            path = "face/mix/face_mix_007/guyu23.png";
            break;
        default:
            /* 其它鱼取fish/other下的图片 */
            path = "fish/other/68_" + code + ".png";
            break;
        }
        
        return path;
    }
    
    /**
     * 得到鱼图标图片路径
     * 
     */
    public static final String resolveFishImagePath(Context context, int code, String fishName) {
        // Unlike getFishIconPath, this maps -22 and -23 to guyu22.png as it does 4, and can move
        // both bases under FaceDownloader.FACE_DIR.
        String specialPath = "face/mix/face_mix_007/guyu";
        String normalPath = "fish/other/68_";
        
        // When the check passes, both bases gain the FACE_DIR prefix, e.g. code 2 gives FACE_DIR +
        // "/face/mix/face_mix_007/guyu20.png".
        if (ExpressionSpanHelper.isFromSdcard(context, fishName)) {// 使用下载目录下的图片
            specialPath = FaceDownloader.FACE_DIR + "/face/mix/face_mix_007/guyu";
            normalPath = FaceDownloader.FACE_DIR + "/fish/other/68_";
        }
        
        String path = null;
        
        switch (code) {
        case -20: // 乞讨鱼
            path = specialPath + "23.png";
            break;
        case 2: // 绣球鱼
            path = specialPath + "20.png";
            break;
        case 3: // 广播鱼
            path = specialPath + "21.png";
            break;
        case -23:
        case -22:
        case 4:
            path = specialPath + "22.png";
            break;
        // Cases 15, 16, 17, 18 and 39 build the same normalPath + code + ".png" as the default,
        // e.g. 15 gives "fish/other/68_15.png" without the prefix.
        case 15:
            path = normalPath + code + ".png";
            break;
        case 16:
        case 17:
        case 18:
        case 39:
            path = normalPath + code + ".png";
            break;
        default:
            path = normalPath + code + ".png";
            break;
        }
        
        return path;
    }
    
    /**
     * @return 未知编号时返回编号本身
     */
    public static final String getFishName(int code) {
        // Starts empty so the default branch appends the code as decimal text, e.g. 42 gives "42"
        // and -5 gives "-5".
        String fishName = "";
        switch (code) {
        case -23:
            fishName = "13水";
            break;
        case -22:
            fishName = "卖友";
            break;
        case -20:
            fishName = "乞讨鱼";
            break;
        case 2:
            fishName = "绣球鱼";
            break;
        case 3:
            fishName = "广播鱼";
            break;
        case 4:
            fishName = "土豪鱼";
            break;
        case 15:
            fishName = "鸽子鱼";
            break;
        case 16:
            fishName = "唱歌鱼";
            break;
        case 17:
            fishName = "颁奖鱼";
            break;
        case 18:
            fishName = "亮底鱼";
            break;
        case 19:
            fishName = "播放鱼";
            break;
        case 20:
            fishName = "个性鱼";
            break;
        case 39:
            fishName = "金鳞鱼";
            break;
        default:
            fishName += code;
        }
        
        return fishName;
    }
    
    public static final String getFishTip(int code) {
        // Returns "" for code 15 and for every code without a case, e.g. 2 or 16.
        String fishTip = "";
        switch (code) {
        case 3:
            fishTip = "热门消息，第一时间通知大家";
            break;
        case 4:
            fishTip = "有福同享，送鱼啦";
            break;
        case 15:
            break;
        case 17:
            fishTip = "活动结束，参与者可向您报名领奖";
            break;
        case 18:
            fishTip = "晒一晒您的鱼鳞、剩鱼及未收鱼数";
            break;
        case 20:
            fishTip = "可自定义个性鱼名称送给好友哦";
            break;
        case 39:
            fishTip = "送鱼鳞给群好友";
            break;
        }
        return fishTip;
    }
    
    /**
     * 得到鱼对应的编号
     */
    public static final int getFishTitleRes(int code) {
        // Falls back to 354 for codes with no case, e.g. 3 or 39; 15, 16 and 20 all give 850.
        int type = 354;
        switch (code) {
        case 2:
            type = 355;
            break;
        case 15:
            type = 850;
            break;
        case 16:
            type = 850;
            break;
        case 17:
            type = 356;
            break;
        case 18:
            type = 357;
            break;
        case 19:
            type = 362;
            break;
        case 20:
            type = 850;
            break;
        }
        return type;
    }
    
    /**
     * 得到送出鱼对应的对话框类型
     */
    public static final int getFishDialogType(int code) {
        // Falls back to 17. Every value returned here (17, 18, 23, 24, 25, 30) is one of the
        // window cases InputDialog.setupLayout handles, e.g. 4 gives 23.
        int dialogType = 17;
        switch (code) {
        case 3:
        case 4:
            dialogType = 23;
            break;
        case 17:
            dialogType = 18;
            break;
        case 18:
            dialogType = 24;
            break;
        case 20:
            dialogType = 25;
            break;
        case 39:
            dialogType = 30;
            break;
        }
        
        return dialogType;
        
    }
}
