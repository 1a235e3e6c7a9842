/*
 * Describes one small icon: where its image comes from, whether it is static or animated, and its
 * face, pricing and level data. getDrawable loads the image the first time it is asked for and
 * caches it by path. The source is chosen from fromType, which is stored as an enum ordinal. The
 * cache and mContext are transient, so neither survives serialization.
 */
package cn.cytanix.nemo.util.face;

import android.content.Context;
import android.graphics.drawable.Drawable;

import cn.cytanix.nemo.util.BitmapUtil;

import java.io.Serializable;
import java.util.HashMap;

public class PageIcon implements Serializable {
    private static final long serialVersionUID = 1448812589899543593L;
    
    public String path;
    public int resId;
    /**
     * Stored as the ordinal of FromType, not the enum, so reordering the enum constants changes
     * how existing serialized values are read; picType works the same way with PicType.
     */
    public int fromType = FromType.ASSERT.ordinal();
    public int picType = PicType.STATIC.ordinal();
    public String gifPath;
    
    public String faceName;
    public int type;
    public int location;
    public boolean isSelect = false;
    public int payCoins;
    public int sub;
    public String level;
    public transient Context mContext;
    public String typeName;
    
    /**
     * Transient, so it is null after deserialization; getDrawable recreates it on first use.
     */
    private transient HashMap hashMap = new HashMap();
    
    /**
     * Checks the cache by path and, on a miss, loads from assets, from resId through mContext, or
     * from the file at path, depending on fromType. For any other fromType it returns null and
     * caches nothing. Every branch stores its result under path, even the resource branch. The
     * resource branch needs mContext set, since that field is not restored after deserialization.
     */
    public Drawable getDrawable() {
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        Drawable drawable = (Drawable) hashMap.get(path);
        if (drawable == null) {
            if (fromType == FromType.ASSERT.ordinal()) {
                drawable = BitmapUtil.getDrawbleByAssets(path);
                hashMap.put(path, drawable);
            } else if (fromType == FromType.DRAWABLE.ordinal()) {
                drawable = mContext.getResources().getDrawable(resId);
                hashMap.put(path, drawable);
            }  else if (fromType == FromType.SD.ordinal()) {
                drawable = BitmapUtil.getDrawble(path);
                hashMap.put(path, drawable);
            } 
        }
        return drawable;
    }

    /**
     * 小表情的来源类型
     */
    public enum FromType {
        ASSERT, //表情来源于本工程下assets文件
        DRAWABLE,//表情来源于本工程下drawable目录下
        SD,//表情来源于SD卡
        
        ;
    }

    public enum Location {
        FRONT, //经变形之后显示在前面
        MIDDLE,
        BEHIND,
        
        ;
    }

    /**
     * 小表情的类型
     */
    public enum PicType {
        STATIC, //表情为静态图片
        AMI,//动态图片

        ;
    }

    public enum StaticIndex {
        GENERAL
    }
}
