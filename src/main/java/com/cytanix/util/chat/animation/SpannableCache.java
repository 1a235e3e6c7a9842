/*
 * Caches finished rich text per message id in instances kept in a static registry by integer key,
 * along with the SetTextTask building each entry. displayWord shows cached text at once, or starts
 * a new task after cancelling an older one for the same id; tasks fill the cache when done.
 * clearOutOfRange and clearAll hand cancellation and teardown to background threads. The
 * instance's own monitor guards the task map across them.
 */
package com.cytanix.util.chat.animation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.widget.TextView;

import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.views.HighlightLinkMovement;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 表情等富文本到缓存 提高加载速度
 */
public final class SpannableCache {
	
	/**
	 * Created on first use; entries are removed by ClearSpannableThread using each instance's key.
	 */
	static Map<Integer, SpannableCache> instances;

	Map<Integer, SpannableStringBuilder> spannableCache;
	Map<Integer, SetTextTask> tasks;
    Integer key;
    /**
     * Zero until the first task that sizes to content computes it.
     */
    int lineHeight;
    int lineSpacing;
    /**
     * Text-size multiplier shared by all caches, set through setScale.
     */
    static float scale = 1.0f;

	private SpannableCache(Integer key){
		this.key = key;
		if(spannableCache == null){
			spannableCache = Collections.synchronizedMap(new HashMap<Integer, SpannableStringBuilder>());
		}
		if(tasks == null){
			tasks = Collections.synchronizedMap(new HashMap<Integer, SetTextTask>());
		}
	}
	
	public static SpannableCache getInstance(Integer key){
		if(instances == null){
			instances = Collections.synchronizedMap(new HashMap<Integer, SpannableCache>());
		}
		if(instances.get(key) == null){
            String Message = "getInstance:"+key;
			instances.put(key, new SpannableCache(key));
		}
		return instances.get(key);
	}

	public static void setScale(Context context) {
		scale = ExpressionSpanHelper.getTextScale(context);
	}
	
	public static float getScale() {
		return scale;
	}

	/**
	 * 缓存释放
	 */
	public final void clearAll(){
		new ClearSpannableThread(this).start();
	}
	
	public final void clearOutOfRange(Integer first, Integer last) {
		new ClearOutOfRangeThread(this, first, last).start();
    }
	
	
	public final void displayWord(Integer idKey, final String tmpContent, TextView richTextView, float textSize, boolean setHeight){
		
		if(tmpContent == null) return;

		try{
			// Once clearAll has finished this map is null; the exception is caught below and the
			// view is left unchanged.
			SpannableStringBuilder value = spannableCache.get(idKey);
			
			boolean load;
			if(value != null){
				String Message = "displayWord, idKey:"+idKey;	

				richTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * scale);
				richTextView.setText(value);
	            richTextView.setMovementMethod(HighlightLinkMovement.getInstance());
	            load = false;
			} else {
				String Message = "displayWord, idKey:"+idKey+", value:"+value;					
				spannableCache.remove(idKey);
				load = true;
			}
            if(load){
    			// Tasks register by id only once their background work starts, so a task not yet
    			// started is not found here.
    			if(tasks.get(idKey) != null){
    				tasks.get(idKey).cancel(true);
    			} 
    			SetTextTask refreshTask = new SetTextTask(this, tmpContent, richTextView, textSize, idKey, setHeight);
    			// The argument is ignored by doInBackground.
    			refreshTask.execute(0);			
            }			
		}catch(Exception e){
			String Message = "displayWord:"+e;
	    }
	}
}
