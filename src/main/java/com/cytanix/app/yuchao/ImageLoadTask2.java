package com.cytanix.app.yuchao;

import android.os.Handler;

import com.cytanix.app.message.PoolSync;
import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.struct.profile.PlayerFlags;
import com.cytanix.util.struct.profile.Profile;

/**
 * Background lookup of whether an entity has a tower (type 0) or a pool (any other type). It
 * posts the answer to the handler, where the display step caches and applies it.
 */
final class ImageLoadTask2 implements Runnable
{
	final long entityCode;
	final int type;
	final ImageLoader2 owner;
    final Handler handler;
    
    ImageLoadTask2(ImageLoader2 owner, long entityCode, int type, Handler handler)
    {
    	this.handler = handler;
    	this.owner = owner;
		this.entityCode = entityCode;
		this.type = type;
    }

    @Override
    public final void run()
    {
    	// （根据entityCode）返回是否 具有type类型鱼缸（水池）
    	try
		{
    		int ret = 0;
    		Boolean result = false;
    		Profile mProfile = new Profile();
    		mProfile.cursor = 1;
    		mProfile.timeStamp = entityCode;
    		String key = "setImageByNet run  key:" + ImageLoader2.buildKey(entityCode, type);
    		// For type 0 the answer is bit 7 of flagByteD after refreshRoom. Other types use
    		// hasPoolFish, and ret stays 0.
    		if(type == 0) //花塔
    		{
    			PlayerFlags mFlags = new PlayerFlags();
    			ret = new TowerApi(owner.owner).refreshRoom(mProfile, mFlags);
            }
    		else           //鱼缸
    		{
    			result = new PoolSync(owner.owner).hasPoolFish(entityCode);
    		}
    		// A nonzero refreshRoom result stores and posts nothing, so queued views keep their
    		// visibility and the key stays pending.
    		if(ret == 0)
    		{
    			result = type == 0 ? Profile.hasBit7(mProfile.flagByteD) : result;
        		Runnable updater = new ImageDisplayTask2(this, result);
                handler.post(updater);
    		}
		}
		catch (Exception e)
    	{
    		String key = "startNet, Exception" + e;
    	}
    }
}
