/*
 * Static helpers that turn fish ids, file paths and preset codes into images, names and flags,
 * keeping no state between calls. The four fish drawable loaders each try one primary source. On
 * an empty path, a null result or any exception they hand off to loadFallbackDrawable with source
 * type 19, 18 or 17, and that method tries an asset under fish/other, then a path from
 * ChatMessageDao, then the built-in ic_fish_default. loadBitmap decodes files as RGB_565 for
 * setImageFromFile, while setFishImage and setFishImageAutoSize decode by preset type and report
 * whether the view changed.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.app.facekeep.FishResources;
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.app.message.FishOperation;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.views.MyImageviewAutoSize;
import com.cytanix.util.data.ChatMessageDao;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.download.face.FaceDownloader;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.struct.report.Product;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 鱼资源加载器
 */
public final class FishImageLoader {

	/**
	 * byte2long（小端序，不足8字节返回0）
	 * @param targets
	 * @return long值
	 */
	public static long toLong(byte[] targets) {
		// Fewer than 8 bytes gives 0, the same result as eight zero bytes; bytes after index 7 are
		// ignored.
		if (targets.length < 8) return 0;
		
		// Little-endian: byte i lands at bit 8*i. Masking with 0xff stops sign extension, so byte
		// -1 adds 255. Example: {0x01, 0x02, 0, 0, 0, 0, 0, 0} gives 1 + 2*256 = 513.
		return ((((long) targets[0] & 0xffL) << 0)
				| (((long) targets[1] & 0xffL) << 8)
				| (((long) targets[2] & 0xffL) << 16)
				| (((long) targets[3] & 0xffL) << 24)
				| (((long) targets[4] & 0xffL) << 32)
				| (((long) targets[5] & 0xffL) << 40)
				| (((long) targets[6] & 0xffL) << 48) | (((long) targets[7] & 0xffL) << 56));
	}
	
	/**
	 * 从文件加载位图
	 * @param filePath
	 * @return 位图，文件不存在或解码失败时为null
	 * */
	public static Bitmap loadBitmap(String filePath){
		// Stays null when the file is missing, cannot be opened, or fails to decode, so callers
		// must test for null.
		Bitmap bitmap = null;
		File file = new File(filePath);
		if(file.exists()){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false; // 是否抖动，默认为false
			options.inPurgeable = true; // 当系统内存不够时候图片自动被回收
			options.inInputShareable = true; // 同时设置才会有效
			// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and keeps no alpha.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			FileInputStream inputStream;
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				String str = "Exception:" + e;
				return bitmap;
			}
			
			try {
				// decodeStream returns null for data it cannot decode, so a null result can come
				// without an exception.
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			} catch (Exception e) {
				String str = "Exception:" + e;
			} finally {
				// Runs whether decoding succeeded or threw; a failing close leaves the bitmap
				// result unchanged.
				try {
					inputStream.close();
				} catch (IOException e) {
					String str = "Exception:" + e;
				}
			}
		}
		
		return bitmap;
	}
	
	/**加载鱼图，找不到时使用备用图
	 * @param face 
	 */
	public static Drawable loadFishDrawable(Context context, int face){
		if(face < 0){
			return context.getResources().getDrawable(R.drawable.ic_fish_default);
		}else{
			Drawable drawable = null;
			// Only the low 8 bits count: face 257 acts as face 1, and face 128 becomes -128 and
			// matches no case. The fallback still gets the original face.
			byte ty = (byte) face;
			String name = "";
			// The name only decides, through isFromSdcard, which prefix is used; ids outside 1 to
			// 20 leave it empty.
			switch (ty) {
				case 1:
					name = "孔子鱼";
					break;
				case 2:
					name = "老子鱼";
					break;
				case 3:
					name = "孟子鱼";
					break;
				case 4:
					name = "墨子鱼";
					break;
				case 5:
					name = "庄子鱼";
					break;
				case 6:
					name = "孙子鱼";
					break;
				case 7:
					name = "荀子鱼";
					break;
				case 8:
					name = "鬼谷子鱼";
					break;
				case 9:
					name = "韩非子鱼";
					break;
				case 10:
					name = "列子鱼";
					break;
				case 11:
					name = "杨子鱼";
					break;
				case 12:
					name = "告子鱼";
					break;
				case 13:
					name = "惠子鱼";
					break;
				case 14:
					name = "慎子鱼";
					break;
				case 15:
					name = "晏子鱼";
					break;
				case 16:
					name = "管子鱼";
					break;
				case 17:
					name = "公孙龙鱼";
					break;
				case 18:
					name = "淮南子鱼";
					break;
				case 19:
					name = "青史子鱼";
					break;
				case 20:
					name = "田襄子鱼";
					break;
				default:
					break;
			}
			String path = "";
			if (ExpressionSpanHelper.isFromSdcard(context, name)) {
				path = FaceDownloader.FACE_DIR + "/face/mix/face_mix_015/yx";
			} else {
				path = "face/mix/face_mix_015/yx";
			}
			
			// Image numbers run opposite to the id: face n maps to yx(21 - n).png, so face 3 gives
			// yx18.png and face 20 gives yx1.png.
			switch (ty) {
			case 1:
				path = path + "20.png";
				break;
			case 2:
				path = path + "19.png";
				break;
			case 3:
				path = path + "18.png";
				break;
			case 4:
				path = path + "17.png";
				break;
			case 5:
				path = path + "16.png";
				break;
			case 6:
				path = path + "15.png";
				break;
			case 7:
				path= path + "14.png";
				break;
			case 8:
				path = path + "13.png";
				break;
			case 9:
				path = path + "12.png";
				break;
			case 10:
				path = path + "11.png";
				break;
			case 11:
				path = path + "10.png";
				break;
			case 12:
				path = path + "9.png";
				break;
			case 13:
				path = path + "8.png";
				break;
			case 14:
				path = path + "7.png";
				break;
			case 15:
				path = path + "6.png";
				break;
			case 16:
				path = path + "5.png";
				break;
			case 17:
				path = path + "4.png";
				break;
			case 18:
				path = path + "3.png";
				break;
			case 19:
				path = path + "2.png";
				break;
			case 20:
				path = path + "1.png";
				break;
			default:
				// An empty path sends unknown ids to the type-19 fallback below.
				path = "";
				break;
			}
			
			// AssetManager.open throws for a missing asset rather than returning null, so a
			// missing image reaches the fallback through the catch.
			try {
				if (!TextUtils.isEmpty(path)) {
					InputStream is = context.getAssets().open(path);
					if (is != null) {
						drawable = ResourceUtils.loadDrawable(context, is);
						return drawable;
					} else {
						return loadFallbackDrawable(context, 19, face);
					}
				} else {
					return loadFallbackDrawable(context, 19, face);
				}
			} catch (Exception e) {
				return loadFallbackDrawable(context, 19, face);
			}
		}
	}
	
	/**从assets的fish/other目录加载鱼图，失败时使用默认鱼图
	 * @param type
	 * @param face
	 * @return 
	 * */
	public static Drawable loadFallbackDrawable(Context context, int type, int face){
		// First source. For example, type 19 and face 5 give fish/other/19_5.png; callers in this
		// class pass 19, 18 or 17.
		String path = "fish/other/" + type + "_" + face + ".png";
		
		AssetManager am = context.getAssets();
		Drawable d;

		try {
			InputStream is = am.open(path);
			// The lines after this return run only when open returns null.
			if (is != null)
				return ResourceUtils.loadDrawable(context, is);

			// Second source: a ChatMessageDao path for the same type and face, opened as an asset.
			// An empty path goes straight to the default drawable.
			path = ChatMessageDao.getFacePath(context, type, face);
			if (TextUtils.isEmpty(path)) {
				Resources resources = context.getResources();
				return resources.getDrawable(R.drawable.ic_fish_default);
			} else {
				is = am.open(path);
				return ResourceUtils.loadDrawable(context, is);
			}
		} catch (Exception e1) {
			try {
				path = ChatMessageDao.getFacePath(context, type, face);
				if (TextUtils.isEmpty(path)) {
					Resources resources = context.getResources();
					d = resources.getDrawable(R.drawable.ic_fish_default);
					return d;
				} else {
					InputStream is = am.open(path);
					return ResourceUtils.loadDrawable(context, is);
				}
			} catch (Exception e) {
				// Any failure on the DAO path ends at ic_fish_default, so exceptions from the
				// lookups are not passed to the caller.
				Resources resources = context.getResources();
				d = resources.getDrawable(R.drawable.ic_fish_default);
				return d;
			}
		}
	}

	/**
	 * @param application
	 * @param kindA
	 * @param kindB
	 * @return 
	 */
	public static String getFishName(AppCore application, int kindA, int kindB) {
		String name = FishDataAccess.getFishName(application, kindA, kindB);
		if (TextUtils.isEmpty(name)) {
			Product product = new Product();
			product.kindA = kindA;
			product.kindB = kindB;
			// The name is read from product.nameA after saveFishName; FishDataAccess is not asked
			// again.
			FishOperation operation = new FishOperation(application);
			operation.saveFishName(product);
			// Falling back to 鱼 means the method never returns null or an empty string.
			if (TextUtils.isEmpty(product.nameA)) {
				name = "鱼";
			} else {
				name = product.nameA;
			}
		}

		return name;
	}
	
	/**判断特殊鱼
	 * @param presetType
	 * @param presetCode
	 * @param info
	 * @return 
	 * */
	public static boolean isSpecialFish(int presetType, int presetCode, int info) {
		// && binds tighter than ||, so each && group is one alternative. Types 14, 15, 16, 22, 23,
		// 28, 29, 30, 40, 42, 51, 52, 54 and 58 to 62 qualify with any code. Types 45 to 49 need
		// bits8to9(info) == 1. Types 33, 43, 68, 73, 79 and 139 need one of their listed codes,
		// and type 68 with code 25 also needs bits8to9(info) == 1. Example: (47, 0, info) is true
		// only when bits8to9(info) is 1, while (68, 28, anything) is always true.
		return presetType == 14 || presetType == 15 || presetType == 16 || presetType == 28
				|| presetType == 22 || presetType == 23 || presetType == 29 || presetType == 30
				|| presetType > 44 && presetType < 50 && ExtendedRecord.bits8to9(info) == 1 || presetType == 42
				|| presetType == 40 || presetType == 51 || presetType == 52 || presetType == 54
				|| presetType > 57 && presetType < 63
				|| presetType == 43 && (presetCode == 11 || presetCode == 12 || presetCode == 13) 
				|| presetType == 68
						&& (presetCode == 28 || presetCode == 26 || presetCode == 30 || presetCode == 33
								|| presetCode == 34 || presetCode == 35 || presetCode == 38 || presetCode == 0
								|| presetCode == 3 || presetCode == 4 || presetCode == 17 || presetCode == 20
								|| presetCode == 23 || presetCode == 25 && ExtendedRecord.bits8to9(info) == 1)
				|| presetType == 73
						&& (presetCode == 2 || presetCode == 3 || presetCode == 6 || presetCode == 7 ||
							presetCode == 8 || presetCode == 9 || presetCode == 10 || presetCode == 11
							|| presetCode == 12)
				|| presetType == 33 && (presetCode == 6 || presetCode == 7 || presetCode == 9)
				|| presetType == 79 && presetCode == 50 
				|| presetType == 139 && presetCode == 2; 
	}
	
	/**通过精灵的presettype获取精灵图标
	 * @param context 上下文
	 * @param presettype presettype
	 * @return  true:设置成功  false设置失败
	 */
	public static boolean setFishImage(Context context, ImageView fishImgView, int presettype) {
		// On a null bitmap the view keeps its current image and false is returned;
		// setFishImageAutoSize does the same for its view type.
		Bitmap fishImg = BitmapUtils.decodeResource(context, presettype);
		if (fishImg == null) {
			return false;
		} else {
			fishImgView.setImageBitmap(fishImg);
			return true;
		}
	}

	/**通过精灵的presettype获取精灵图标
	 * @param context 上下文
	 * @param presettype presettype
	 * @return  true:设置成功  false设置失败
	 */
	public static boolean setFishImageAutoSize(Context context, MyImageviewAutoSize fishImgView, int presettype) {
		Bitmap fishImg = BitmapUtils.decodeResource(context, presettype);
		
		if (fishImg == null) {
			return false;
		} else {
			fishImgView.setImageBitmap(fishImg);
			return true;
		}
	}

	/**从文件设置图片
	 * @param picturePath
	 * @param imageView
	 * @return 
	 * */
	public static boolean setImageFromFile(String picturePath, ImageView imageView) {
		boolean result = false;
		// A missing file returns false before any decoding, and on false the view is left
		// unchanged.
		if (new File(picturePath).exists()) {
			Bitmap bitmap = loadBitmap(picturePath);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				result = true;
			}
		}

		return result;
	}
	
	
	/**按图片路径加载鱼图，找不到时使用备用图
	 * @param face 
	 */
	public static Drawable loadFishDrawableByName(Context context, int face){
		// As in loadFishDrawable, a negative id returns the default without touching assets.
		if(face < 0){
			return context.getResources().getDrawable(R.drawable.ic_fish_default);
		}else{
			Drawable d;
			// The id is not narrowed to a byte here. The whole asset path comes from FishWorkUtil,
			// and each failure falls back with type 19.
			String path = FishWorkUtil.getFaceImagePath(face);

			try {
				if (!TextUtils.isEmpty(path)) {
					InputStream is = context.getAssets().open(path);
					if (is != null) {
						d = ResourceUtils.loadDrawable(context, is);
						return d;
					} else {
						return loadFallbackDrawable(context, 19, face);
					}
				} else {
					return loadFallbackDrawable(context, 19, face);
				}
			} catch (Exception e) {
				return loadFallbackDrawable(context, 19, face);
			}
		}
	}


	/**加载facekeep的鱼图，找不到时使用备用图
	 * @param face
	 * @return 
	 * */
	public static Drawable loadFacekeepDrawable(Context context, int face) {
		Drawable d;
		try {
			// The path is built twice from FishResources, once to test it and once to open it;
			// each failure falls back with type 18.
			if (!TextUtils.isEmpty(FishResources.getFishImagePath(context,face, FishResources.getFishName(face)))) {
				InputStream is = context.getAssets().open(
						FishResources.getFishImagePath(context,face, FishResources.getFishName(face)));
				
				if(is != null){
					d = ResourceUtils.loadDrawable(context, is);
					return d;
				} else {
					return loadFallbackDrawable(context, 18, face);
				}
			} else {
				return loadFallbackDrawable(context, 18, face);
			}
		} catch (Exception e) {
			return loadFallbackDrawable(context, 18, face);
		}
	}
	
	/**加载facesale的鱼图，找不到时使用备用图
	 * @param face
	 * @return Drawable
	 * */
	public static Drawable loadFacesaleDrawable(Context context, int face) {
		Drawable d;
		try {
			// This loader reads through ImageLoader2 rather than the AssetManager, so a null
			// drawable is checked explicitly; each failure falls back with type 17.
			String path = FaceSaleUtils.fishImagePath(context, face, FaceSaleUtils.fishName(face));
			if (!TextUtils.isEmpty(path)) {
				d = ImageLoader2.loadDrawable(context, path);
				if (d == null) {
					return loadFallbackDrawable(context, 17, face);
				}
			} else {
				return loadFallbackDrawable(context, 17, face);
			}
			return d;
		} catch (Exception e) {
			return loadFallbackDrawable(context, 17, face);
		}
	}
	
}
