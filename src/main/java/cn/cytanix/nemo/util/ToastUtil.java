/*
 * Shows toasts through one shared Toast instance on the main thread, cancelling the previous toast
 * before each new one so messages replace each other rather than queue; calls from other threads
 * are posted to the main looper.
 */
package cn.cytanix.nemo.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.cytanix.nemo.util.base.BaseApp;

public class ToastUtil {
	static Toast mToast;
	
	public static void destroy() {
		mToast = null;
	}
	
	public static void toast(int resId) {
		toastNow(BaseApp.getApplication().getResources().getText(resId), Toast.LENGTH_SHORT);
	}
	
	public static void toast(CharSequence text) {
		toastNow(text, Toast.LENGTH_SHORT);
	}
	
	/**
	 * Null or blank text is dropped here, which also filters toastLong; the CharSequence overload
	 * passes text on unchecked.
	 */
	public static void toast(String apkName, int duration) {
		if(apkName != null && apkName.trim().length() > 0){
			toastNow(apkName, duration);
		}
	}
	
	public static void toastLong(String content) {
		toast(content, Toast.LENGTH_LONG);
	}
	
	private static void toastNow(final CharSequence sequence, final int length) {
		if(Looper.myLooper() == Looper.getMainLooper()) {
			if(mToast != null) {
				mToast.cancel();
			}
			mToast = Toast.makeText(BaseApp.getApplication(), sequence, length);
			mToast.show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if(mToast != null) {
						mToast.cancel();
					}
					mToast = Toast.makeText(BaseApp.getApplication(), sequence, length);
					mToast.show();
				}
			});
		}
	}
}
