/*
 * Shared cache that decides whether the pool and tower icons in list rows are shown. setImage tags
 * each view with the key entityCode_type and answers at once from loadResults when a result is
 * cached. Otherwise it queues the view in pendingViews and submits one background lookup per key,
 * tracked in pendingKeys, to the owner's thread pool. The answer is posted back to a Handler
 * created in setImage, where the display step caches it and applies it to queued views whose tag
 * still matches. destroy shuts the pool, drops the caches and clears the singleton.
 */
package com.cytanix.app.yuchao;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class ImageLoader2
{
	/**
	 * Single shared instance, null until the first getInstance and again after destroy.
	 */
	private static ImageLoader2 instance;
	
    //正在请求中的key
    ArrayList<String> pendingKeys;
    //已请求到的结果
	HashMap<String, Boolean> loadResults;
    //等待请求结果的ImageView
	HashMap<String, ArrayList<ImageView>> pendingViews;
	
    /**
     * Source of the thread pool, also passed to the lookups' tower and pool clients.
     */
    AppCore owner;
    //线程池
    private ExecutorService executor;
    private ArrayList<Future<?>> futures;
    /**
     * Set by destroy; checked here before submitting and by the display step before it touches the
     * maps.
     */
    boolean destroyed;
    
    private ImageLoader2(AppCore owner)
    {
        this.owner = owner;
        this.destroyed = false;
        this.pendingKeys = new ArrayList<String>();
        this.executor = owner.getThreadPool();
    	this.futures = new ArrayList<Future<?>>();
    	this.loadResults = new HashMap<String, Boolean>();
    	this.pendingViews = new HashMap<String, ArrayList<ImageView>>();
    }

    /**
     * The owner argument is used only when no instance exists, e.g. after destroy; later calls
     * return the existing loader whatever owner they pass.
     */
    public static ImageLoader2 getInstance(AppCore owner)
    {
        if(instance == null)
        {
        	instance = new ImageLoader2(owner);
        }
        return instance;
    }
    
    /**
     * Key shared by all three collections, e.g. entity 42 with type 1 gives "42_1".
     */
    static String buildKey(long entityCode, int type)
    {
    	return entityCode + "_" + type;
    }

    /**
     * pendingViews is not cleared, and destroyed stays true on this object, so results posted
     * after this call are skipped by the display step.
     */
    public final void destroy()
    {
    	if(this.executor != null)
    	{
    		// shutdownNow drops queued lookups and interrupts running ones, and any later submit
    		// check sees isShutdown.
    		this.executor.shutdownNow();
    	}
    	if(this.futures != null)
    	{
    		this.futures.clear();
    		this.futures = null;
    	}
    	
    	if(this.loadResults != null)
    	{
    		this.loadResults.clear();
    		this.loadResults = null;
    	}
    	
    	if(this.pendingKeys != null)
    	{
    		this.pendingKeys.clear();
    		this.pendingKeys = null;
    	}
    	this.destroyed = true;
    	if(instance != null)
    	{
    		// With the singleton cleared, the next getInstance builds a new loader instead of
    		// returning this one.
    		instance = null;
    	}
    }

    public final void setImage(ImageView imageview, long entityCode, int type)
    {
        Boolean ret = null;
        String key = "setImage key:" + ImageLoader2.buildKey(entityCode, type);
        
        // Tagging comes first, so a recycled view rebound to another key no longer matches and an
        // older pending result skips it.
        imageview.setTag(ImageLoader2.buildKey(entityCode, type));
        // ret stays null when the map is recreated here, so the lookup path below is taken.
        if(loadResults == null)
    	{
        	loadResults = new HashMap<String,Boolean>();
    	}
        else
        {
        	ret = loadResults.get(ImageLoader2.buildKey(entityCode, type));
        }
        if(ret == null)
        {
        	//从缓存找不到，新建线程去网上找
            key = "setImageByNet key:" + ImageLoader2.buildKey(entityCode, type);

            // Handler bound to the calling thread's looper, which must exist; the lookup posts its
            // answer back to this thread.
            Handler handler = new Handler();
            ArrayList<ImageView> views = pendingViews.get(ImageLoader2.buildKey(entityCode, type));
            if(views == null)
        	{
        		views = new ArrayList<ImageView>();
        	}
            // Binding the same view again before the answer arrives keeps a single entry for it.
            if(!views.contains(imageview)) //本次网上请求，去重处理
            {
            	views.add(imageview);
            	pendingViews.put(ImageLoader2.buildKey(entityCode, type), views);
            }
            
        	//相同的key只建一个获取数据的线程
        	if(!pendingKeys.contains(ImageLoader2.buildKey(entityCode, type)))
        	{
        		pendingKeys.add(ImageLoader2.buildKey(entityCode, type));
                // When this check fails, the key is still left in pendingKeys, so later calls for
                // that key queue their views without starting a lookup.
                if(!executor.isShutdown() && !destroyed)
                {
                    Future<?> future = executor.submit(new ImageLoadTask2(this, entityCode, type, handler));
                    futures.add(future);
                }
        	}
        }
        else if(ret == true)
        {
        	//显示
        	imageview.setVisibility(View.VISIBLE);
        }
        else if(ret == false)
        {
        	//隐藏
        	imageview.setVisibility(View.GONE);
        }
    }
}
