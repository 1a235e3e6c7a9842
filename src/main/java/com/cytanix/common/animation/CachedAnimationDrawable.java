/*
 * Fills an AnimationDrawable either from drawable resource IDs or from an animation-list XML in
 * assets parsed by AnimationListHandler. Decoded drawables go into one static LruCache shared by
 * all instances, wrapped in soft references. Later loads of the same frames reuse them unless the
 * garbage collector has cleared them; a cleared or missing entry is decoded again and put back.
 * Keys are the resource ID as text, or the XML path followed by the frame index.
 */
package com.cytanix.common.animation;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.cytanix.common.image.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * @FileName: com.cytanix.common.animation.CachedAnimationDrawable.java
 * @Description: 缓存资源文件的AnimationDrawable，提升性能
 */
public final class CachedAnimationDrawable extends AnimationDrawable
{
	/**
	 * A tenth of the heap size. LruCache counts entries here, because sizeOf is not overridden,
	 * so this limits the number of entries and not bytes.
	 */
	private final static int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 10);
	private static LruCache<String, SoftReference<Drawable>> frameCache;
	private Context context;
	private final String resourceType = "drawable";

	public CachedAnimationDrawable(Context context)
	{
		WeakReference<Context> weakReference = new WeakReference<Context>(context);
		// get() is read at once, so the field keeps an ordinary strong reference to the context.
		this.context = weakReference.get();
		// The first instance creates the static cache and later instances reuse it; clearCache
		// empties it for all of them.
		if (frameCache == null)
		{
			frameCache = new LruCache<String, SoftReference<Drawable>>(cacheSize);
		}
	}

	/**
	 * 解析指定路径的动画帧
	 * 
	 * @param byXML
	 *            未使用
	 * @param stringFileItem
	 *            XML在ASSETS中的路径
	 * @return 帧集合
	 */
	private List<AnimationFrame> parseFrames(boolean byXML, String stringFileItem)
	{
		InputStream ins = null;
		List<AnimationFrame> frames = null;
		try
		{
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			final SAXParser parser = factory.newSAXParser();
			final AnimationListHandler handler = new AnimationListHandler();
			ins = this.context.getResources().getAssets().open(stringFileItem);
			parser.parse(ins, handler);
			ins.close();

			frames = handler.getFrames();
		}
		catch (Exception e)
		{
			"Exception:".concat("" + e);
		}
		finally
		{
			if (ins != null)
			{
				try
				{
					ins.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					ins = null;
				}
			}
		}
		// Null when the asset cannot be opened or the XML fails to parse; callers see no
		// exception.
		return frames;
	}

	/**
	 * 清空Drawable缓存
	 */
	public static void clearCache()
	{
		if (frameCache != null)
		{
			frameCache.evictAll();
		}
	}

	/**
	 * 加载资源文件，每帧间隔30毫秒，循环播放
	 * 
	 * @param imageResource
	 *            要加载的图片资源文件
	 * @param duration
	 *            未使用
	 * @param oneShot
	 *            未使用
	 */
	public final void loadResourceFrames(List<Integer> imageResource, int duration, boolean oneShot)
	{
		for (int i = 0; i < imageResource.size(); i++)
		{
			SoftReference<Drawable> reference = frameCache.get(imageResource.get(i).toString());
			if (reference == null || reference.get() == null)
			{
				Drawable drawable = context.getResources().getDrawable(imageResource.get(i));
				frameCache.put(imageResource.get(i).toString(), new SoftReference<Drawable>(drawable));
			}
			// Every frame gets a fixed 30 ms, and the resource ID string is its cache key.
			this.addFrame(frameCache.get(imageResource.get(i).toString()).get(), 30);
		}
		this.setOneShot(false);
	}

	/**
	 * 加载指定路径的AssetFrames
	 * 
	 * @param animationImage
	 *            动画控件对象
	 * @param assetPath
	 *            资源根目录里的路径
	 */
	public final void loadAssetFrames(ImageView animationImage, String assetPath)
	{
		try
		{
			List<AnimationFrame> frames = parseFrames(true, assetPath);
			Drawable drawable = null;
			
			// frameRoot is the XML's folder: for "anim/run/list.xml" it is "anim/run/", so an item
			// drawable "f1.png" opens "anim/run/f1.png".
			String frameRoot = assetPath.substring(0, assetPath.lastIndexOf("/")) + "/";
			for (int i = 0; i < frames.size(); i++)
			{
				// The key is the XML path plus the index, such as "anim/run/list.xml0", so frames
				// of different XML files don't collide.
				SoftReference<Drawable> reference = frameCache.get(assetPath + i);
				if (reference == null || reference.get() == null)
				{
					InputStream in = context.getResources().getAssets().open(frameRoot + frames.get(i).getDrawable());
					drawable = ResourceUtils.loadDrawable(this.context, in);
					frameCache.put(assetPath + i, new SoftReference<Drawable>(drawable));
					if(null != in)
						in.close();
				}
				// A missing or non-numeric duration makes Integer.valueOf throw; the catch below
				// ends the loop and keeps the frames added so far.
				this.addFrame(frameCache.get(assetPath + i).get(), Integer.valueOf(frames.get(i).getDuration()));
				// Items carry the animation-list's oneshot value; a missing one sets false and the
				// animation loops.
				this.setOneShot(Boolean.valueOf(frames.get(i).getOneshot()));
			}
		}
		catch (Exception e)
		{
			"Exception:".concat("" + e);
		}
		// Runs after a caught exception too, so the view gets this drawable and starts it with
		// whatever frames were added.
		animationImage.setImageDrawable(this);
		this.start();
	}
}
