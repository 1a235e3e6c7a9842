/*
 * A GridView that measures tall enough to show every row, which suits nesting inside a scrolling
 * parent. It can also swallow move gestures when scrolling is turned off. A flag set while
 * measuring and cleared at layout lets callers tell whether a measure pass is under way.
 */
package com.cytanix.util.widget.easygridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {

	private boolean isScroll = false;
	
	private boolean isOnMeasure = false;
	
	public MyGridView(Context context) {
		super(context);
	}
	
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override  
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if (!isScroll && ev.getAction() == MotionEvent.ACTION_MOVE) {// 不可滚动时直接消费移动事件,不传递下去
    		return true;
    	} else {
    		return super.dispatchTouchEvent(ev);
    	}
    }

    public boolean isOnMeasure() {
    	return isOnMeasure;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {// 第三步:完成GridView的布局
		this.isOnMeasure = false;// 第四步:重置状态

    	super.onLayout(changed, l, t, r, b);
    }
    
    /**
     * Integer.MAX_VALUE >> 2 is the largest size that a MeasureSpec's 30-bit size field holds, so
     * AT_MOST lets the grid take its full content height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {// 第一步:开始进行测量
		this.isOnMeasure = true;// 第二步:修改当前状态

        // 高度不受限制,展开显示全部条目
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
    
    public void setOnMeasure(boolean isOnMeasure) {
    	this.isOnMeasure = isOnMeasure;
    }
    
    public void setScroll(boolean isScroll) {
    	this.isScroll = isScroll;
    }

}
