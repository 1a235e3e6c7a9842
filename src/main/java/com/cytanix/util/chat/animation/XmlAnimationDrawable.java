/*
 * Plays frame animations described by XML frame lists, loading frame images from assets or files.
 * Decoded asset frames are shared across instances in a static cache of soft references. Each key
 * is the XML path plus the frame index, e.g. frame 2 of "anim/x.xml" is "anim/x.xml2". loadFrames
 * decodes missing or recycled frames into that cache and posts one message per frame to a
 * FrameHandler, which adds them on its thread. loadFileFrames posts image file paths instead. The
 * static recycle methods free cached bitmaps, either for every XML outside an exception set or for
 * the whole cache, which recycleAll then discards.
 */
package com.cytanix.util.chat.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.cytanix.common.animation.AnimationFrame;
import com.cytanix.common.animation.AnimationListHandler;
import com.cytanix.common.image.ResourceUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 动画 by xml
 *
 */
public final class XmlAnimationDrawable extends AnimationDrawable {

	private final String resType = "drawable";
	private FrameHandler handler;
	private Context context;
	
	/**
	 * Created by the first constructor and set to null by recycleAll; FrameHandler and loadFrames
	 * check for null before use.
	 */
	static Map<String, SoftReference<Drawable>> frameCache;
	
	public XmlAnimationDrawable(Context context){
		WeakReference<Context> ref = new WeakReference<Context>(context);
		this.context = ref.get();
		
        if(frameCache == null){
        	frameCache = new HashMap<String, SoftReference<Drawable>>();
        }
		
		// A no-argument Handler binds to the looper of the constructing thread, so frames are
		// added there.
		handler = new FrameHandler(this);
	
	}	
	
	/**
	 * Returns the parsed frame list, or null on any failure; loadFileFrames checks for null, while
	 * in loadFrames and recycleXmlFrames the null ends in their catch blocks.
	 */
	private static List<AnimationFrame> parseXmlFrames(Context context, boolean isInAssets, String xmlPath){
		InputStream inputStream = null;
		WeakReference<Context> ref = new WeakReference<Context>(context);
		try{
			SAXParserFactory parFactory = SAXParserFactory.newInstance();
			// 禁止外部实体，不支持时保持解析器默认设置
			try {
				parFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			SAXParser parser = parFactory.newSAXParser();
			AnimationListHandler handler = new AnimationListHandler();
			
			if(isInAssets){
				inputStream = ref.get().getResources().getAssets().open(xmlPath);
			} else {
				inputStream = new FileInputStream(xmlPath);
			}
			
			parser.parse(inputStream, handler);
			inputStream.close();
			
			return handler.getFrames();
		}catch(Exception e){
			String Exception = "Exception:"+e;
			
        } finally {   
            if(inputStream != null) {   
                try {   
                    inputStream.close();   
                } catch(IOException e) {   
                    e.printStackTrace();   
                }   
            }  
        }  

		return null;
		
	}
	
	/**
	 * 释放xml动画占用的资源
	 */
	private static void recycleXmlFrames(Context context, String xmlFrame){
		BitmapDrawable bitmapDare;
        WeakReference<Context> ref = new WeakReference<Context>(context);
		try{
			String recycleFrame = "recycleAnimByXml:"+xmlFrame;	
			// Parsed only to learn the frame count, so keys xmlFrame+0 through xmlFrame+(n-1) are
			// visited.
			List<AnimationFrame> frames = parseXmlFrames(ref.get(), true, xmlFrame);
			String baseUrl = xmlFrame.substring(0, xmlFrame.lastIndexOf("/")) + "/";
			for(int i = 0; i < frames.size(); i++){
				SoftReference<Drawable> stringDrawableSoftReference = frameCache.get(xmlFrame + i);
				if(stringDrawableSoftReference == null 
						|| stringDrawableSoftReference.get() == null){
					continue;
				}
				
				bitmapDare = (BitmapDrawable) stringDrawableSoftReference.get();
				if(bitmapDare != null 
						&& bitmapDare.getBitmap() != null 
						&& !bitmapDare.getBitmap().isRecycled()){
				    // Stops the drawable from requesting redraws before its bitmap is freed; the
				    // entry stays cached, and loadFrames reloads it on seeing the recycled bitmap.
				    bitmapDare.setCallback(null);
					bitmapDare.getBitmap().recycle();
					String recycleBitmapMessage = "recycleAnimByXml bitmap:" + xmlFrame + i;
				}
			}
		}catch(Exception e){
			String Exception = "Exception:"+e;			
        } 
	}
	
	/**
	 * 释放动画所占的资源，exceptAss 为空时释放所有动画占用的资源
	 * @param exceptAss 不释放的xml动画
	 */
	public static void recycle2(Context context, Set<String> exceptAss){
		WeakReference<Context> ref = new WeakReference<Context>(context);
		try{
			if(frameCache == null)return;
			String recycleMessage = "recycle:"+(frameCache.size() - (exceptAss != null ? exceptAss.size() : 0));
			
			Set<String> recycle = new HashSet<String>();

		    // Iterates a copy of the keys because recycleXmlFrames reads the live cache.
		    Set<String> entrySet = new HashSet<String>();
		    entrySet.addAll(frameCache.keySet());
			for(String key : entrySet){
				// An interrupted caller thread stops the pass, leaving later XMLs untouched.
				if(Thread.currentThread() != null && Thread.currentThread().isInterrupted()){
					break;
				}
				// Every frame key maps back to its XML, so an XML with n frames is passed n times;
				// later passes skip bitmaps already recycled.
				String asset =  key.substring(0, key.indexOf(".xml")) + ".xml";
				
				if(exceptAss != null && exceptAss.contains(asset)){
					continue;
				}
				recycleXmlFrames(ref.get(), asset);
				recycle.add(asset);
			}
			
			if(exceptAss != null){
				// The caller's exception set is emptied after the pass.
				exceptAss.clear();
			}
			
		}catch(Exception e){
	    	String Exception = "recycle:"+e;
		}
	}

	/**
	 * 释放所有动画所占的资源
	 */
	public static void recycleAll(Expirable expirable){
		if(frameCache == null)return;
		
		for(String key : frameCache.keySet()){
			// Stopping early still clears and drops the whole cache below, so unvisited frames
			// leave the cache without being recycled.
			if(expirable.isExpired()) break;
			
			SoftReference<Drawable> stringDrawableSoftReference = frameCache.get(key);
			if(stringDrawableSoftReference == null 
					|| stringDrawableSoftReference.get() == null) continue;
			
			BitmapDrawable bitmapDare;
			bitmapDare = (BitmapDrawable) stringDrawableSoftReference.get();

			if(bitmapDare != null 
					&& bitmapDare.getBitmap() != null
					&& !bitmapDare.getBitmap().isRecycled()){
				bitmapDare.setCallback(null);
				bitmapDare.getBitmap().recycle();
			}		
		}
		frameCache.clear();
		// With the map null, FrameHandler ignores messages and loadFrames stops; the next
		// constructor creates a fresh map.
		frameCache = null;
	}
	
	public static boolean isCacheEmpty() {
		return frameCache == null || frameCache.isEmpty();
	}
	
	/**
	 * 设置帧
	 * @param xmlFrame xml路径
	 */
	public final void loadFrames(String xmlFrame){
		try{
			List<AnimationFrame> frames = parseXmlFrames(this.context, true, xmlFrame);
			// Frame image names resolve against the XML's folder, e.g. "anim/x.xml" gives "anim/";
			// a path without '/' throws here and nothing loads.
			String baseUrl = xmlFrame.substring(0, xmlFrame.lastIndexOf("/")) + "/";
			for(int i = 0; i < frames.size(); i++){
				// recycleAll on another thread can drop the cache mid-loop, which ends loading.
				if(frameCache == null){
					break;
				}
				SoftReference<Drawable> stringDrawableSoftReference = frameCache.get(xmlFrame + i);
				BitmapDrawable bitmapDare;
				Drawable drawable;
				// Decodes when there is no entry or the soft reference was cleared; the else
				// branch also decodes when the cached bitmap was recycled.
				if(stringDrawableSoftReference == null 
						|| stringDrawableSoftReference.get() == null){
					InputStream is = this.context.getResources().getAssets().open(baseUrl + frames.get(i).getDrawable());
					drawable = ResourceUtils.loadDrawable(context, is);
					frameCache.put(xmlFrame + i, new SoftReference<Drawable>(drawable));
				} else {
					bitmapDare = (BitmapDrawable) stringDrawableSoftReference.get();
					if(bitmapDare == null || bitmapDare.getBitmap() == null 
							|| bitmapDare.getBitmap().isRecycled()){
						InputStream is = this.context.getResources().getAssets().open(baseUrl + frames.get(i).getDrawable());
						drawable = ResourceUtils.loadDrawable(context, is);
						frameCache.put(xmlFrame + i, new SoftReference<Drawable>(drawable));
					}					
				}

				// what 0 makes FrameHandler read the drawable back from the cache by key; arg1 is
				// the duration, arg2 is 1 for one-shot.
				Message message = new Message();
				message.what = 0;
				message.obj = xmlFrame + i;
				message.arg1 = Integer.valueOf(frames.get(i).getDuration());
				message.arg2 = Boolean.valueOf(frames.get(i).getOneshot()) ? 1 : 0;
				handler.sendMessage(message);	
			}
		}catch(Exception e){
			String Exception = "Exception:"+e;
        }		
	}
	
	public final void loadFileFrames(String fileXmlFrame){
		List<AnimationFrame> frames = parseXmlFrames(this.context, false, fileXmlFrame);
		if(frames == null){
			return;
		}
		// Same folder rule as loadFrames, here on a file-system path.
		String baseUrl = fileXmlFrame.substring(0, fileXmlFrame.lastIndexOf("/")) + "/";
		for(int i = 0; i < frames.size(); i++){
			Message message = new Message();
			// what 1 carries the image file path itself, which FrameHandler decodes, so file
			// frames never enter the shared cache.
			message.what = 1;
			message.obj = baseUrl + frames.get(i).getDrawable();
			message.arg1 = Integer.valueOf(frames.get(i).getDuration());
			message.arg2 = Boolean.valueOf(frames.get(i).getOneshot()) ? 1 : 0;
			handler.sendMessage(message);			
		}		
	}
	
}
