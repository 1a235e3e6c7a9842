/*
 * Process-wide map from long keys to soft references of dialogs, shared by the guiders through
 * getInstance, so a dialog built under a key can be reused until the garbage collector reclaims it
 * or clear empties the map.
 */
package com.cytanix.app.guide;

import android.app.Dialog;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class DialogCache
{
	protected HashMap<Long, SoftReference<Dialog>> dialogs = null;
	
	private static DialogCache instance;
	
	public DialogCache() {
		if (dialogs == null) {
			dialogs = new HashMap<Long, SoftReference<Dialog>>();
		}
	}
	
	public static DialogCache getInstance()
	{
		if (null == instance)
			instance = new DialogCache();
		return instance;
	}
	
	/** 缓存Dialog到内存中 **/
	public final void put(Long command, Dialog dialog)
	{
		// Replaces any entry already held under the same key.
		dialogs.put(command, new SoftReference<Dialog>(dialog));
	}
	
	/** 判断指定Dialog是否已经在内存中缓存 **/
	public final boolean contains(Long command)
	{
		if (dialogs.containsKey(command)) {
			return true;
		} else if (dialogs.containsKey(command)) {
			return true;
		} else {
			return false;
		}
	}
	
	/** 获取具体的Dialog对象。若内存中没有改对象则此处的返回值为null **/
	public final Dialog get(Long command)
	{
		SoftReference<Dialog> dialogReference = dialogs.get(command);
		if (null != dialogReference) {
			Dialog dialogObject = dialogReference.get();
			if (null != dialogObject)
			{
				return dialogObject;
			} else {
				// A reclaimed reference is dropped so that contains reports false for this key
				// afterwards.
				dialogs.remove(command);
				return null;
			}
		} else
			return null;
	}
	
	//清除缓存
	public final void clear() {
		if (dialogs != null) {
			dialogs.clear();
		}
	}
}
