/*
 * A TextView that always reports itself as focused and ignores focus changes. Marquee text
 * scrolling therefore keeps running even when the view does not hold real focus. All three
 * constructors simply pass through to TextView.
 */
package com.cytanix.app.yuxin.tradefri;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {  

	public MarqueeText(Context context) {  
		super(context);  
	}  

	public MarqueeText(Context context, AttributeSet attrs) {  
		super(context, attrs);  
	}  

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {  
		super(context, attrs, defStyle);  
	}  

	/** 始终视为有焦点，使跑马灯持续滚动 */
	@Override
	public boolean isFocused() {  
		return true;  
	}  
	
	/** 忽略焦点变化 */
	@Override  
	protected void onFocusChanged(boolean focused, int direction,  
			Rect previouslyFocusedRect) {  
	}  
}
