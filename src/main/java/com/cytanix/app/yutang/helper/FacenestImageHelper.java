/*
 * Gathers the fishing-pond image lookups and a few shop-state helpers in one class. Static methods
 * map numeric codes for rod scale, pond level, car level and logo to drawable ids through switch
 * tables, each with a fixed fallback when no case matches. Two static methods read, adjust and
 * save a packed selection int and the counts stored through FishDataAccess. The instance side is a
 * lazily created singleton built from the first context given to getInstance. It loads two string
 * arrays of asset paths once, plays asset-frame animations into views, and keeps a Drawable cache
 * keyed by resource id until clearCaches runs.
 */
package com.cytanix.app.yutang.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.common.animation.CachedAnimationDrawable;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.utils.DateUtils;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class FacenestImageHelper {
	
	//钓鱼动画
	private String[] anims;
	/**
	 * Asset paths for still images, loaded once in the constructor. setAssetImage picks an entry
	 * by index.
	 */
	private String[] animsOne;
	//普通位图缓存
	private HashMap<Long, SoftReference<Bitmap>> bitmapCache;
	//资源ID对应的Drawable缓存
	private SparseArray<Drawable> drawableCache;
	//单例
	private static FacenestImageHelper instance;
	//上下文
	private Context context;
	
	//道具包图标
	public static final int[] packIcons = {
			R.drawable.iv_yt_pack_dog, 
			R.drawable.iv_yt_pack_dog, 
			R.drawable.iv_yt_pack_monkey, 
			R.drawable.iv_yt_pack_stick,
			R.drawable.iv_facenest_rod_src_4,
			R.drawable.iv_facenest_rod_src_4,
			R.drawable.iv_facenest_rod_src_husband,
			R.drawable.iv_facenest_rod_src_wife};
	//大鱼竿图标
	public static final int[] rodBigIcons = {0,
			R.drawable.iv_facenest_rod_src_big_1,
			R.drawable.iv_facenest_rod_src_big_2,
			R.drawable.iv_facenest_rod_src_big_3,
			R.drawable.iv_facenest_rod_src_big_4,
			R.drawable.iv_facenest_rod_src_big_4,
			R.drawable.iv_facenest_rod_src_big_husband,
			R.drawable.iv_facenest_rod_src_big_wife
	};
	/**
	 * Index 0 holds 0 rather than a drawable id, as in rodBigIcons, so entries 1 to 3 sit at the
	 * position matching their number.
	 */
	public static final int[] packBigIcons = {0,
			R.drawable.iv_yt_dog_big,
			R.drawable.iv_yt_monkey_big,
			R.drawable.iv_yt_stick_big
	};
	//鱼竿图标
	public static final int[] rodIcons = {R.drawable.iv_facenest_rod_src_free,
			R.drawable.iv_facenest_rod_src_1,
			R.drawable.iv_facenest_rod_src_2,
			R.drawable.iv_facenest_rod_src_3,
			R.drawable.iv_facenest_rod_src_4,
			R.drawable.iv_facenest_rod_src_4,
			R.drawable.iv_facenest_rod_src_husband,
			R.drawable.iv_facenest_rod_src_wife
	};
	//鱼竿级别图标
	public static final int[] levelIcons = {R.drawable.iv_facenest_level_free,
			R.drawable.iv_facenest_level1,
			R.drawable.iv_facenest_level2,
			R.drawable.iv_facenest_level3,
			R.drawable.iv_facenest_level4,
			R.drawable.iv_facenest_level4,
			R.drawable.iv_facenest_level_friend, 
			R.drawable.iv_facenest_level_friend
	};
	
	/**
	 * 私有构造器
	 */
	private FacenestImageHelper(Context context) {
		// Runs only from getInstance, so the two asset-path arrays are read from resources and the
		// empty caches are made once for the singleton. The context kept here is the one from the
		// first call.
		WeakReference<Context> cw = new WeakReference<Context>(context);
		if(anims == null) {
			anims = cw.get().getResources().getStringArray(R.array.facenest_anims);
		}
		if (animsOne == null) {
			animsOne = cw.get().getResources().getStringArray(R.array.facenest_anims_one);
		}
		if(bitmapCache == null) {
			bitmapCache = new HashMap<Long, SoftReference<Bitmap>>();
		}
		if(drawableCache == null) {
			drawableCache = new SparseArray<Drawable>();
		}
		this.context = cw.get();
	}
	
	/**
	 * Returns 0 rather than a drawable id for any code other than 0 to 8, 14, 15, 20 and 21.
	 */
	public static int getDarkRodIcon(int scaleCode) {
		int resId = 0;
		switch (scaleCode) {
			case 0:
				resId = R.drawable.iv_yt_dark_rod_free;
				break;
			case 1:
				resId = R.drawable.iv_yt_dark_rod1;
				break;
			case 2:
				resId = R.drawable.iv_yt_dark_rod2;
				break;
			case 3:
				resId = R.drawable.iv_yt_dark_rod3;
				break;
			case 4:
				resId = R.drawable.iv_yt_dark_rod4;
				break;
			case 5:
				resId = R.drawable.iv_yt_dark_rod5;
				break;
			case 6:
				resId = R.drawable.iv_yt_dark_rod6;
				break;
			case 7:
				resId = R.drawable.iv_yt_dark_rod7;
				break;
			case 8:
				resId = R.drawable.iv_yt_dark_rod8;
				break;
			case 14:
				resId = R.drawable.iv_yt_dark_rod_husband;
				break;
			case 15:
				resId = R.drawable.iv_yt_dark_rod_wife;
				break;
			case 20:
				 resId = R.drawable.iv_yt_dark_rod_friend;
	             break;
			case 21:
				resId = R.drawable.iv_yt_dark_rod_newer;
				break;
		}
		return resId;
	}
	
	/**
	 * Covers the same codes as getDarkRodIcon, but any other code falls back to the free rod image
	 * instead of 0.
	 */
	public static int getRodIcon(int scaleCode, int consume) {
		int resId = R.drawable.iv_facenest_rod_src_free;
		switch (scaleCode) {
		case 0:
			resId = R.drawable.iv_facenest_rod_src_free;
			break;
		case 1:
			resId = R.drawable.iv_facenest_rod_src_1;
			break;
		case 2:
			resId = R.drawable.iv_facenest_rod_src_2;
			break;
		case 3:
			resId = R.drawable.iv_facenest_rod_src_3;
			break;
		case 4:
			resId = R.drawable.iv_facenest_rod_src_4;
			break;
		case 5:
			resId = R.drawable.iv_yt_pack_rod5;
			break;
		case 6:
			resId = R.drawable.iv_yt_pack_rod6;
			break;
		case 7:
			resId = R.drawable.iv_yt_pack_rod7;
			break;
		case 8:
			resId = R.drawable.iv_yt_pack_rod8;
			break;
        case 14:
        	resId = R.drawable.iv_facenest_rod_src_husband;
            break;
        case 15:
        	resId = R.drawable.iv_facenest_rod_src_wife;
            break;
        case 20:
        	 resId = R.drawable.iv_facenest_rod_friend;
             break;
		case 21:
				resId = R.drawable.iv_yt_pack_rodnewer;
				break;
		}
		return resId;
	}
	
	/**
	 * Codes 1 to 12 pick the coloured icon when isFull is true and the grey one otherwise. Any
	 * other code returns the coloured first-level icon in both cases, because resId starts there.
	 */
	public static int getCarIcon(int levelCode, boolean isFull) {
    	int resId = R.drawable.ic_car1;
    	if (isFull) {
	    	switch (levelCode) {
			case 1:
				resId = R.drawable.ic_car1;
				break;
			case 2:
				resId = R.drawable.ic_car2;
				break;
			case 3:
				resId = R.drawable.ic_car3;
				break;
			case 4:
				resId = R.drawable.ic_car4;
				break;
			case 5:
				resId = R.drawable.ic_car5;
				break;
			case 6:
				resId = R.drawable.ic_car6;
				break;
			case 7:
				resId = R.drawable.ic_car7;
				break;
			case 8:
				resId = R.drawable.ic_car8;
				break;
			case 9:
				resId = R.drawable.ic_car9;
				break;
			case 10:
				resId = R.drawable.ic_car10;
				break;
			case 11:
				resId = R.drawable.ic_car11;
				break;
			case 12:
				resId = R.drawable.ic_car12;
				break;
			}
    	} else {
    		switch (levelCode) {
    		case 1:
    			resId = R.drawable.ic_car1_grey;
				break;
			case 2:
				resId = R.drawable.ic_car2_grey;
				break;
			case 3:
				resId = R.drawable.ic_car3_grey;
				break;
			case 4:
				resId = R.drawable.ic_car4_grey;
				break;
			case 5:
				resId = R.drawable.ic_car5_grey;
				break;
			case 6:
				resId = R.drawable.ic_car6_grey;
				break;
			case 7:
				resId = R.drawable.ic_car7_grey;
				break;
			case 8:
				resId = R.drawable.ic_car8_grey;
				break;
			case 9:
				resId = R.drawable.ic_car9_grey;
				break;
			case 10:
				resId = R.drawable.ic_car10_grey;
				break;
			case 11:
				resId = R.drawable.ic_car11_grey;
				break;
			case 12:
				resId = R.drawable.ic_car12_grey;
				break;
			}
    	}

    	return resId;
    }
	
	/**
	 * 载入asset中的Drawable对象
	 * @param context 上下文
	 * @param path 资源名称
	 * @return 返回drawable对象
	 */
	public static Drawable loadAssetDrawable(Context context, String path) {
		// Any failure while opening or decoding the asset, such as a missing path, is caught and
		// answered with the default fish drawable.
		WeakReference<Context> cw = new WeakReference<Context>(context);
		Drawable result = null;
		try {
			InputStream in = cw.get().getAssets().open(path);
			if(in != null) {
				result = ResourceUtils.loadDrawable(cw.get(), in);
			} else {
				result = cw.get().getResources().getDrawable(R.drawable.ic_fish_default);
			}
		} catch(Exception e) {
			result = cw.get().getResources().getDrawable(R.drawable.ic_fish_default);
		}
		return result;
	}

	/**
	 * 获取钓鱼图片工具类单例
	 * @param context 上下文
	 * @return 返回钓鱼图片工具类实例
	 */
	public static FacenestImageHelper getInstance(Context context) {
		// Creates the singleton on the first call only. Later calls return it and ignore their
		// context argument.
		if(FacenestImageHelper.instance == null) {
			WeakReference<Context> cw = new WeakReference<Context>(context);
			FacenestImageHelper.instance = new FacenestImageHelper(cw.get());
		}
		return FacenestImageHelper.instance;
	}

	/**
	 * 获取鱼塘当前级别图标
	 * @param currentLevel 当前级别
	 * @return 返回当前级别对应的图片值
	 */
    public static int getLevelIcon(int currentLevel) {
        // Codes 0 and 21 share the free-level image, and 14, 15 and 20 share the friend image. Any
        // other code falls back to the first rod image id set here, not to a level image.
        int resId = R.drawable.iv_facenest_rod_src_1;
        switch(currentLevel) {
            case 0:
            case 21:
            	resId = R.drawable.iv_facenest_level_free;
                break;
            case 1:
            	resId = R.drawable.iv_facenest_level1;
                break;
            case 2:
            	resId = R.drawable.iv_facenest_level2;
                break;
            case 3:
            	resId = R.drawable.iv_facenest_level3;
                break;
            case 4:
            	resId = R.drawable.iv_facenest_level4;
                break;
            case 5:
            	resId = R.drawable.iv_yt_pack_level5;
            	break;
            case 6:
            	resId = R.drawable.iv_yt_pack_level6;
            	break;
            case 7:
            	resId = R.drawable.iv_yt_pack_level7;
            	break;
            case 8:
            	resId = R.drawable.iv_yt_pack_level8;
            	break;
            case 14:
            case 15:
            case 20:
            	resId = R.drawable.iv_facenest_level_friend;
                break;
        }
        return resId;
    }
	
	public static int getYuxinRodIcon(int scaleCode, int consume) {
		int resId = R.drawable.iv_yuxin_rod_src_free;
		// A scale of 0 with consume equal to 1 is looked up as code 20. So getYuxinRodIcon(0, 1)
		// returns the friend image, while getYuxinRodIcon(0, 0) returns the free one.
		switch (scaleCode == 0 && consume == 1 ? 20 : scaleCode) {
		case 0:
			resId = R.drawable.iv_yuxin_rod_src_free;
			break;
		case 1:
			resId = R.drawable.iv_yuxin_rod_src_1;
			break;
		case 2:
			resId = R.drawable.iv_yuxin_rod_src_2;
			break;
		case 3:
			resId = R.drawable.iv_yuxin_rod_src_3;
			break;
		case 4:
			resId = R.drawable.iv_yuxin_rod_src_4;
			break;
		case 5:
			resId = R.drawable.iv_yuxin_rod_src_5;
			break;
		case 6:
			resId = R.drawable.iv_yuxin_rod_src_6;
			break;
		case 7:
			resId = R.drawable.iv_yuxin_rod_src_7;
			break;
		case 8:
			resId = R.drawable.iv_yuxin_rod_src_8;
			break;
        case 14:
        	resId = R.drawable.iv_yuxin_rod_src_husband;
            break;
        case 15:
        	resId = R.drawable.iv_yuxin_rod_src_wife;
            break;
        case 20:
        		resId = R.drawable.iv_yuxin_rod_src_friend;
             break;
		case 21:
			resId = R.drawable.iv_yuxin_rod_src_newer;
			break;
		}
		return resId;
	}
	
	/**
	 * Same mapping as getCarIcon, using the large image set, including the coloured level-1
	 * fallback for unknown codes.
	 */
	public static int getCarIconLarge(int levelCode, boolean isFull) {
    	int resId = R.drawable.ic_car1l;
    	if (isFull) {
	    	switch (levelCode) {
			case 1:
				resId = R.drawable.ic_car1l;
				break;
			case 2:
				resId = R.drawable.ic_car2l;
				break;
			case 3:
				resId = R.drawable.ic_car3l;
				break;
			case 4:
				resId = R.drawable.ic_car4l;
				break;
			case 5:
				resId = R.drawable.ic_car5l;
				break;
			case 6:
				resId = R.drawable.ic_car6l;
				break;
			case 7:
				resId = R.drawable.ic_car7l;
				break;
			case 8:
				resId = R.drawable.ic_car8l;
				break;
			case 9:
				resId = R.drawable.ic_car9l;
				break;
			case 10:
				resId = R.drawable.ic_car10l;
				break;
			case 11:
				resId = R.drawable.ic_car11l;
				break;
			case 12:
				resId = R.drawable.ic_car12l;
				break;
			}
    	} else {
    		switch (levelCode) {
    		case 1:
    			resId = R.drawable.ic_car1_greyl;
				break;
			case 2:
				resId = R.drawable.ic_car2_greyl;
				break;
			case 3:
				resId = R.drawable.ic_car3_greyl;
				break;
			case 4:
				resId = R.drawable.ic_car4_greyl;
				break;
			case 5:
				resId = R.drawable.ic_car5_greyl;
				break;
			case 6:
				resId = R.drawable.ic_car6_greyl;
				break;
			case 7:
				resId = R.drawable.ic_car7_greyl;
				break;
			case 8:
				resId = R.drawable.ic_car8_greyl;
				break;
			case 9:
				resId = R.drawable.ic_car9_greyl;
				break;
			case 10:
				resId = R.drawable.ic_car10_greyl;
				break;
			case 11:
				resId = R.drawable.ic_car11_greyl;
				break;
			case 12:
				resId = R.drawable.ic_car12_greyl;
				break;
			}
    	}

    	return resId;
    }
	
	public static int refreshShopState(Context context) {
		// 低两位为道具类型，第2位为出行标记，第3-5位为水的数量
		int shopSelect = FishDataAccess.getSelectPushType(context);
		int pushType = shopSelect & 3;
		int travel = (shopSelect >> 2) & 1;
		LunchInfo lunchInfo = new LunchInfo();
		FishDataAccess.loadYtMsgValues(context, lunchInfo);
		// If fewer waters are stored than the selection asks for, the value is passed to
		// Grade.withMode with 0 before the item and travel checks run.
		if (lunchInfo.waterCount < ((shopSelect >> 3) & 7)) {
			shopSelect = Grade.withMode(shopSelect, 0);
		}
		if (pushType > 0) {
			switch (pushType) {
			case 1:
				if (lunchInfo.dog == 0) {
					// & binds tighter than |, so this clears bits 0 and 1 only. For example, 45
					// becomes 44 when the chosen item's stored count is 0.
					shopSelect = shopSelect & ~3 | 0;
				}
				break;
			case 2:
				if (lunchInfo.monkey == 0) {
					shopSelect = shopSelect & ~3 | 0;
				}
				break;
			case 3:
				if (lunchInfo.stick == 0) {
					shopSelect = shopSelect & ~3 | 0;
				}
				break;
			}
		}
		// travel was taken from the value loaded at entry, so the flag is checked even if
		// Grade.withMode changed shopSelect above.
		if (travel > 0 && lunchInfo.travelCount == 0) {
			shopSelect = Grade.withFlag2(shopSelect, 0);
		}
		// The adjusted selection is written back before it is returned, so later reads through
		// getSelectPushType see the corrected bits.
		FishDataAccess.saveSelectPushType(context, shopSelect);
		
		return shopSelect;
	}
	
	/**
	 * Codes 33 to 47 each map to their own logo. Any other code gets the default logo set on the
	 * first line.
	 */
	public static int getCarLogoIcon(int logoCode) {
		int result = R.drawable.ic_car_logo_ad;
    	switch (logoCode) {
    	case 40:
			result = R.drawable.ic_car_logo_qy;
			break;
    	case 44:
			result = R.drawable.ic_car_logo_dz;
			break;
		case 33:
			result = R.drawable.ic_car_logo_bm;
			break;
		case 35:
			result = R.drawable.ic_car_logo_bc;
			break;
		case 39:
			result = R.drawable.ic_car_logo_ft;
			break;
		case 43:
			result = R.drawable.ic_car_logo_ns;
			break;
		case 41:
			result = R.drawable.ic_car_logo_jb;
			break;
		case 34:
			result = R.drawable.ic_car_logo_bsj;
			break;
		case 36:
			result = R.drawable.ic_car_logo_lh;
			break;
		case 37:
			result = R.drawable.ic_car_logo_lkss;
			break;
		case 38:
			result = R.drawable.ic_car_logo_xfl;
			break;
		case 42:
			result = R.drawable.ic_car_logo_mzd;
			break;
		case 46:
			result = R.drawable.ic_car_logo_mkl;
			break;
		case 47:
			result = R.drawable.ic_car_logo_bz;
			break;
		case 45:
			result = R.drawable.ic_car_logo_ford;
			break;
		}
    	
    	return result;
	}
	
	/**
	 * When both bounds are 0 the text says unlimited, and when only start is 0 it gives an
	 * end-only text. Any other pair is formatted as a start-end range through
	 * DateUtils.formatDotDate.
	 */
	public static String getValidityText(int start, int end) {
		String result = "";
		if (start == 0 && end == 0) {
			result = "有效期限：无限制";
		} else if (start == 0) {
			result = "有效期限至：" + DateUtils.formatDotDate(end);
		} else {
			result = "有效期限：" + DateUtils.formatDotDate(start) + "-" + DateUtils.formatDotDate(end);
		}
		return result;
	}
	
	/**
	 * Applies one use of the current selection to the stored counts. The travel count drops by one
	 * if bit 2 is set, the water count drops by the value in bits 3 to 5, and the chosen item
	 * drops by one while above 0. Travel and water are then floored at 0, so a waterCount of 2
	 * with 5 selected stores 0, not -3.
	 */
	public static void consumeUsage(Context context) {
		int shopSelect = FishDataAccess.getSelectPushType(context);
		int pushType = shopSelect & 3;
		int waters = (shopSelect >> 3) & 7;
		LunchInfo lunchInfo = new LunchInfo();
		FishDataAccess.loadYtMsgValues(context, lunchInfo);
		if (((shopSelect >> 2) & 1) > 0) {
			lunchInfo.travelCount--;
		}
		if (waters > 0) {
			lunchInfo.waterCount -= waters;
		}
		if (pushType > 0) {
			switch (pushType) {
			case 1:
				if (lunchInfo.dog > 0) {
					lunchInfo.dog--;
				}
				break;
			case 2:
				if (lunchInfo.monkey > 0) {
					lunchInfo.monkey--;
				}
				break;
			case 3:
				if (lunchInfo.stick > 0) {
					lunchInfo.stick--;
				}
				break;
			}
		}
		if (lunchInfo.travelCount < 0) {
			lunchInfo.travelCount = 0;
		}
		if (lunchInfo.waterCount < 0) {
			lunchInfo.waterCount = 0;
		}
		FishDataAccess.saveYtMsgValues(context, lunchInfo);
	}
	/**
	 * 设置鱼塘当前级别的钓鱼动画
	 * @param imageView 显示当前级别动画的图像视图
	 * @param currentLevel 当前级别
	 */
	public final void setRodImage(ImageView imageView, int currentLevel) {
		// A level at or past the array length does nothing. Any exception, including one from a
		// negative level, is caught and dropped, and the view's animation and background may
		// already be cleared by then.
		try {
			if(anims.length > currentLevel) {
				CachedAnimationDrawable cad = new CachedAnimationDrawable(context);
				
				imageView.setAnimation(null);
				imageView.setBackgroundDrawable(null);
				
				cad.loadAssetFrames(imageView, anims[currentLevel]);
			}
		} catch(Exception e) {
			String s = "Exception:" + e;
		}
	}
	

	
	/**
	 * Same steps as setRodImage, for the auto-sizing view type.
	 */
	public final void setRodImageAuto(MyImageviewAutoSize myImageview, int currentLevel) {
		try {
			if(anims.length > currentLevel) {
				CachedAnimationDrawable cad = new CachedAnimationDrawable(context);
				myImageview.setAnimation(null);
				myImageview.setBackgroundDrawable(null);
				cad.loadAssetFrames(myImageview, anims[currentLevel]);
			}
		} catch(Exception e) {
			String s = "Exception:" + e;
		}
		
	}
	/**
	 * 设置资源文件动画
	 * @param CachedAnimationListView 显示资源文件动画的视图
	 * @param path 路径
	 */
	public final void setImageFromPath(MyImageviewAutoSize CachedAnimationListView, String path)
	{
		
		// A null or empty path leaves the view untouched. Any other path goes straight to
		// loadAssetFrames, without a lookup in anims.
		try {
			if (!TextUtils.isEmpty(path)) {
				
				
				CachedAnimationDrawable cad = new CachedAnimationDrawable(context);
						
				CachedAnimationListView.setAnimation(null);
				CachedAnimationListView.setBackgroundDrawable(null);
				cad.loadAssetFrames(CachedAnimationListView, path);
			}
		} catch(Exception e) {
			String s = "Exception:" + e;
		}
	}
	
	/**
	 * 钓鱼动画
	 * @return 返回钓鱼动画路径数组
	 */
	public final String[] getAnims() {
		// Returns the field itself, so a caller's changes to the array show up in setRodImage.
		return anims;
	}
	/**
	 * 清空缓存
	 */
	public final void clearCaches() {
		// Clears the shared animation cache, then recycles each bitmap its soft reference still
		// holds before emptying the map. Bitmaps already reclaimed or recycled are skipped.
		CachedAnimationDrawable.clearCache();
		if(drawableCache != null) {
			drawableCache.clear();
		}
		if(bitmapCache != null) {
			
			for(long resId : bitmapCache.keySet()) {
				SoftReference<Bitmap> sr = bitmapCache.get(resId);
				if(sr != null) {
					Bitmap bitmap = sr.get();
					if(bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			}
			bitmapCache.clear();
		}
	}
	
	/**
	 * 设置平面背景
	 * @param imageView
	 */
	public final void setFlatBackground(ImageView imageView, int RecyclerView) {
		// Loads the flat background once and keeps it in drawableCache under its resource id, so
		// later calls set the same Drawable instance.
		Drawable drawable = drawableCache.get(R.drawable.facenest_flat_bg);
		if(drawable != null) {
			imageView.setBackgroundDrawable(drawable);
		} else {
			drawable = context.getResources().getDrawable(R.drawable.facenest_flat_bg);
			imageView.setBackgroundDrawable(drawable);
			drawableCache.put(R.drawable.facenest_flat_bg, drawable);
		}
	}
	
	/**
	 * 鱼塘钓鱼详细记录图片
	 * @param ImageView
	 * @param index 标记
	 */
	public final void setAssetImage(MyImageviewAutoSize ImageView, int index) {
		// Unlike setRodImage, this loads a still drawable through loadAssetDrawable on every call,
		// with no caching. An index past the end of animsOne does nothing.
		try {
			if(animsOne.length > index) {
				ImageView.setImageDrawable(loadAssetDrawable(context, animsOne[index]));
			}
		} catch(Exception e) {
			String s = "Exception:" + e;
		}
	}
	/**
	 * 设置可绘制资源
	 * @param ImageView 图像视图
	 * @param RecyclerView 资源ID
	 */
	public final void setDrawableResource(ImageView ImageView, int RecyclerView) {
		// The id passed as RecyclerView is both the resource to load and the cache key. Each
		// resource is therefore read once until clearCaches empties the cache, and the same
		// Drawable object goes to every view that asks for it.
		Drawable drawable = drawableCache.get(RecyclerView);
		if(drawable != null) {
			ImageView.setImageDrawable(drawable);
		} else {
			drawable = context.getResources().getDrawable(RecyclerView);
			ImageView.setImageDrawable(drawable);
			drawableCache.put(RecyclerView, drawable);
		}
	}
	

}
