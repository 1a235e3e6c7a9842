/*
 * Adds animation frames to an XmlAnimationDrawable on the handler's thread, driven by messages the
 * drawable posts. With what 0 the object is a frame cache key: a live cached bitmap is added
 * directly, and a recycled one starts a FrameLoadThread. With what 1 the object is an image file
 * path decoded by Drawable.createFromPath. Other values, and a what-0 key with no cached drawable,
 * start a FrameReloadThread. Each message that passes the null checks also sets one-shot from
 * arg2.
 */
package com.cytanix.util.chat.animation;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class FrameHandler extends Handler{
	
	/**
	 * Weak, so queued messages do not keep a discarded drawable alive.
	 */
	WeakReference<XmlAnimationDrawable> owner;
	
	public FrameHandler(XmlAnimationDrawable owner){
		this.owner = new WeakReference<XmlAnimationDrawable>(owner);
	}	
	
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// Ignores messages once the drawable is collected or recycleAll has dropped the shared
		// frame cache.
		if(this.owner.get() == null || XmlAnimationDrawable.frameCache == null)return;
		try{
		    BitmapDrawable bitmapDare;
			if(message.what == 0 && XmlAnimationDrawable.frameCache != null
					&& XmlAnimationDrawable.frameCache.get(String.valueOf(message.obj)) != null
					&& XmlAnimationDrawable.frameCache.get(String.valueOf(message.obj)).get() != null){
				bitmapDare = (BitmapDrawable) XmlAnimationDrawable.frameCache.get(String.valueOf(message.obj)).get();
				if(bitmapDare != null  
						&& bitmapDare.getBitmap() != null 
						&& !bitmapDare.getBitmap().isRecycled()){
					// arg1 is the frame duration in milliseconds.
					owner.get().addFrame(XmlAnimationDrawable.frameCache.get(String.valueOf(message.obj)).get(), message.arg1);
				} else {
					new FrameLoadThread(this, message).start();			
				}
			} else if(message.what == 1){
				owner.get().addFrame(Drawable.createFromPath(String.valueOf(message.obj)), message.arg1);
			} else {       
				new FrameReloadThread(this, message).start();
			}			    			
			owner.get().setOneShot(message.arg2 == 1 ? true : false);
		}catch(Exception e){
			String Exception = "Exception:"+e;
			String MyMessage = "MyHandler, handleMessage, Exception:"+e;
        }		
		
	}
}
