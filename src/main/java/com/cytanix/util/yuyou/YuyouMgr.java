/*
 * Gathers static helpers for the Yuyou screens. They encode an image into a Token protocol
 * message, empty a directory tree, load a class by name and map menu group codes to group class
 * codes. They also launch camera, crop, photo and video screens for a result, open the detail
 * screen that fits an account, and save or show head images. No state is shared between the
 * methods, and launchers report back only through the caller's onActivityResult with the given
 * requestCode.
 */
package com.cytanix.util.yuyou;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.image.BitmapUtil;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.struct.Token;
import com.cytanix.util.struct.player.InfoWriter;
import com.cytanix.util.widget.picture.camera.CytaNixCameraActivity;
import com.cytanix.util.widget.picture.crop.MediaCropActivity;
import com.cytanix.util.widget.picture.imagefloder.image.check.MediaCheckMainActivity;
import com.cytanix.util.widget.picture.imagefloder.video.radio.MediaVideoRadioActivity;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * <p>与Yuyou相关的辅助类
 */
public class YuyouMgr {
	
	/** 组合图片消息的协议数据(flag0=-16，flag1=1，flag2=图片类型，flag3=0) */
	public static byte[] combineImageArray(byte[] imageBytes, byte type) {
		Token token = new Token();
		token.flag0 = -16;
		token.flag1 = 0x01;
		token.flag2 = type;
		token.flag3 = 0;
		// size counts the image bytes plus 8, so a 100-byte image gives 108; the returned bytes
		// are what InfoWriter.encodeConfig makes of the token.
		token.size = imageBytes.length+8;
		token.data = imageBytes;
		
		InfoWriter writer = new InfoWriter();
		return writer.encodeConfig(token);
	}

	/** 删除文件夹里面的所有文件 */
	public static void delAllFile(String path) {
		File file = new File(path);
		// A missing path or a plain file does nothing. Only files are deleted, so every
		// subdirectory, and path itself, is left in place but emptied.
		if (file.exists() && file.isDirectory()) {
			String[] tempList = file.list();
			File child = null;
			for (int i = 0; i < tempList.length; i++) {
				// Avoids a doubled separator: both "/a/" and "/a" with child "b" give "/a/b".
				if (path.endsWith(File.separator)) {
					child = new File(path + tempList[i]);
				} else {
					child = new File(path + File.separator + tempList[i]);
				}
				if (child.isFile()) {
					child.delete();
				}
				if (child.isDirectory()) {
					// 先删除文件夹里面的文件
					delAllFile(path + "/" + tempList[i]);
				}
			}
		}
	}
	
	/**
	 * <p>获取类
	 * 
	 * @param className 类的完整名称
	 * 
	 * @return 类，找不到时为null
	 */
	public static Class<?> getClass(String className) {
		Class<?> cls = null;
		try {
			// Only ClassNotFoundException becomes null; linkage or initializer errors from
			// Class.forName still propagate.
			cls = Class.forName(className);
		} catch (ClassNotFoundException e) {
		}
		return cls;
	}
	
	public static int getGroupClass(int menuGroup) {
		int groupClass = 0;
		// Unlisted menu groups map to 0: for example, 27 gives 13 and 5 gives 0.
		switch (menuGroup) {
		case 1:
			groupClass = 2;
			break;
		case 27:
			groupClass = 13;
			break;
		case 36:
			groupClass = 19;
			break;
		case 28:
			groupClass = 9;
			break;
		case 38:
			groupClass = 21;
			break;
		case 31:
			groupClass = 10;
			break;
		case 42:
			groupClass = 26;
			break;
		case 43:
			groupClass = 27;
			break;
		case 40:
			groupClass = 22;
			break;
		case 29:
			groupClass = 14;
			break;
		case 37:
			groupClass = 20;
			break;
		case 33:
			groupClass = 17;
			break;
		case 16:
			groupClass = 3;
			break;
		default:
			break;
		}
		return groupClass;
	}
	
	public static int getYuxinGroupClass(int menuGroup) {
		int groupClass = 0;
		// This is the getGroupClass table without its 36 and 16 entries, so those two give 0 here
		// instead of 19 and 3.
		switch (menuGroup) {
		case 1:
			groupClass = 2;
			break;
		case 27:
			groupClass = 13;
			break;
		case 28:
			groupClass = 9;
			break;
		case 38:
			groupClass = 21;
			break;
		case 31:
			groupClass = 10;
			break;
		case 42:
			groupClass = 26;
			break;
		case 43:
			groupClass = 27;
			break;
		case 40:
			groupClass = 22;
			break;
		case 29:
			groupClass = 14;
			break;
		case 37:
			groupClass = 20;
			break;
		case 33:
			groupClass = 17;
			break;
		default:
			break;
		}
		return groupClass;
	}
	
	/** 跳至相机 */
	public static void go2Camera(BaseActivity activity, int requestCode) {
		// Every launcher here except go2Crop sets the temp-leave flag for this package before
		// starting the next screen.
		AppStateManager.setTempLeaveFlag(activity, true, activity.getPackageName());
		Intent intent = new Intent(activity, CytaNixCameraActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * <p>跳至相机
	 * <br>先拍摄照片，再对照片进行裁剪
	 * 
	 * @param activity activity
	 * @param requestCode 请求码
	 */
	public static void go2CameraForCrop(BaseActivity activity, int requestCode, int bitmapWidth, int bitmapHeight) {
		AppStateManager.setTempLeaveFlag(activity, true, activity.getPackageName());
		
		Intent intent = new Intent(activity, CytaNixCameraActivity.class);
		// These extras are read by the camera screen; clipType is fixed at 2 here, while go2Crop
		// lets the caller choose it.
		intent.putExtra("crop", true);
		intent.putExtra("clipType", 2);//设置裁剪的类型
		intent.putExtra("bitmapWidth", bitmapWidth);//裁剪后bitmap的宽
		intent.putExtra("bitmapHeight", bitmapHeight);//裁剪后bitmap的高
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * <p>跳至裁剪界面
	 * 
	 * @param activity activity
	 * @param requestCode 请求码
	 * @param clipType 裁剪的类型
	 * @param path 裁剪图片的路径
	 */
	public static void go2Crop(BaseActivity activity, int requestCode, int clipType, String path, int bitmapWidth, int bitmapHeight) {
		Intent intent = new Intent(activity, MediaCropActivity.class);
		intent.putExtra("filePath", path);//裁剪图片的路径
		intent.putExtra("bitmapWidth", bitmapWidth);//裁剪后图片的宽
		intent.putExtra("bitmapHeight", bitmapHeight);//裁剪后图片的高
		intent.putExtra("clipType", clipType);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void go2Photo(BaseActivity activity, int requestCode, boolean preview) {
		AppStateManager.setTempLeaveFlag(activity, true, activity.getPackageName());
		// Shares the arguments 0, 1, 0, false with go2PhotoForCrop; go2PhotoMore passes 0 and
		// maxCount instead, and only go2PhotoForCrop passes true and a size.
		MediaCheckMainActivity.start(activity, requestCode, 
				0, 
				1, 0, false, preview, false, 0, 0);
	}
	
	/** 选择照片并裁剪 */
	public static void go2PhotoForCrop(BaseActivity activity, int requestCode, int bitmapWidth, int bitmapHeight) {
		AppStateManager.setTempLeaveFlag(activity, true, activity.getPackageName());
		// The size reaches start as bitmapHeight then bitmapWidth, the reverse of this method's
		// parameter order.
		MediaCheckMainActivity.start(activity, requestCode, 
				0, 
				1, 0, false, false, true, bitmapHeight, bitmapWidth);
	}
	
	/** 选择照片，可以多选 */
	public static void go2PhotoMore(BaseActivity activity, int requestCode, int maxCount, boolean buildTime, boolean preview) {
		AppStateManager.setTempLeaveFlag(activity, true, activity.getPackageName());
		// 进入多选界面
		MediaCheckMainActivity.start(activity, requestCode, 
				0, 
				0, maxCount, buildTime, preview, false, 0, 0);
	}
	
	public static void go2Video(BaseActivity activity, int requestCode) {
		AppStateManager.setTempLeaveFlag(activity, true, activity.getPackageName());
		
		Intent intent = new Intent(activity, MediaVideoRadioActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	public static void go2YuyouDetail(Context context, long account) {
		// The value from BitFields.getBits58 picks the screen: 0 opens a member detail screen, 2
		// opens the Yuzhuang detail with the account as "code", and any other value starts
		// nothing.
		byte bits = BitFields.getBits58(account);
		if (bits == 0) {
			// The application context is cast to AppCore, which throws ClassCastException under
			// any other Application; the signed-in account gets the self screen.
			if (((AppCore) context.getApplicationContext()).getAccountCode() == account) {
				Intent intent = new Intent();
				intent.setClassName("com.cytanix.app", "com.cytanix.app.yuyou.YuyouDetailSelfActivity");
				intent.putExtra("account", account);
				// FLAG_ACTIVITY_SINGLE_TOP reuses the screen if it is already on top, delivering
				// the intent to its onNewIntent.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				context.startActivity(intent);
			} else {
				// Other accounts with a positive getRecordTempCount open YuyouDetailActivity; all
				// others get the general screen with type 2.
				if (FriendDataHelper.getRecordTempCount(context, account) > 0) {
					Intent intent = new Intent();
					intent.setClassName("com.cytanix.app", "com.cytanix.app.yuyou.YuyouDetailActivity");
					intent.putExtra("account", account);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClassName("com.cytanix.app", "com.cytanix.app.yuyou.YuyouDetailGeneralActivity");
					intent.putExtra("type", 2);
					intent.putExtra("account", account);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					context.startActivity(intent);
				}
				
			}
		} else if (bits == 2) {
			Intent intent = new Intent();
			intent.setClassName("com.cytanix.app", "com.cytanix.app.yuzhuang.YuzhuangDetailActivity");
			intent.putExtra("code", account);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
		}
	}
	
	/** 是否是等于指定值的int型数据 */
	public static boolean isIntParam(Object param, int protocol) {
		if (param != null) {
			// Only a boxed Integer can match; null, or a Long or Short holding the same number,
			// gives false.
			if (param instanceof Integer && ((Integer) param).intValue() == protocol) {
				return true;
			}
		}
		return false;
	}
	
	/** 保存有圆角的图片到本地 */
	public static void saveRadiusImage(String filePath, Token token) {
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The bytes are decoded only to confirm they form an image, and undecodable data writes
        // nothing; RGB_565 halves per-pixel memory compared with ARGB_8888.
        Bitmap photo = BitmapFactory.decodeByteArray(token.data, 0, token.data.length, options);
		
		if (photo == null) {
			return;
		}
		
		if (token.flag2 != 2) {// 如果不是类型2，直接保存
			AppStorage.writeFile(filePath, token.data);
			return;
		}
		
		// Type 2 data has its corners rounded by cropRoundCornersWhite; if that returns null, the
		// original bytes are saved instead.
		Bitmap bitmap = BitmapUtil.cropRoundCornersWhite(photo);
		if (bitmap == null) {
			AppStorage.writeFile(filePath, token.data);
			return;
		}
		
		ByteArrayOutputStream outStream = null;
		try {
			outStream = new ByteArrayOutputStream();
			// PNG is lossless, so quality 100 has no effect, and the file holds PNG bytes whatever
			// the input format was.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			byte[] data = outStream.toByteArray();
			AppStorage.writeFile(filePath, data);
		} catch (Exception e) {
			String msg = "saveRadiusImage," + e;
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
				} catch (IOException e) {
					String msg = "saveRadiusImage, outStream"  + e;
				}
			}
		}
	}

	/** 显示本地头像 */
	public static boolean showHeadFile(BaseApplication application, long account, ImageView imageView) {
		// Decodes the file at AppStorage.getBasePath for this account; if decoding yields null,
		// the ImageView is left unchanged and false is returned.
		String headPath = AppStorage.getBasePath(application, account);
		Bitmap bitmap = BitmapUtils.decodeFile(headPath);
		if (bitmap == null) {
			return false;
		} else {
			imageView.setImageBitmap(bitmap);
			return true;
		}
	} 
	
}
