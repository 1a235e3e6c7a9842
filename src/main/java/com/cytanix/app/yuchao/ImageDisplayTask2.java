package com.cytanix.app.yuchao;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Runs on the handler's thread, caches one result in loadResults and applies it to every view
 * queued under the key.
 */
final class ImageDisplayTask2 implements Runnable
{
    final Boolean result;
    final ImageLoadTask2 task;

    ImageDisplayTask2(ImageLoadTask2 task, Boolean result)
    {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run()
    {
        // Skipped after destroy, which nulls loadResults and pendingKeys.
        if(!this.task.owner.destroyed)
        {
            String key = ImageLoader2.buildKey(task.entityCode, task.type);
            this.task.owner.loadResults.put(key, result);
    		this.task.owner.pendingKeys.remove(key);
            ArrayList<ImageView> views = this.task.owner.pendingViews.get(key);
            if(views != null)
            {
            	for(ImageView view : views)
				{
                	if(result != null && key.equals(view.getTag()))
                	{
                		if(result == true)
		        		{
		        			//显示
		        			view.setVisibility(View.VISIBLE);
		        		}
		        		else if(result == false)
		        		{
		        			//隐藏
		        			view.setVisibility(View.GONE);
		        		}
                	}
				}
            	// Views are released after one update; the result stays in loadResults for later
            	// binds.
            	this.task.owner.pendingViews.remove(key);
            }
        }
    }
}
