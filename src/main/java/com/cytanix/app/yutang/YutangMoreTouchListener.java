/*
 * On touch down, unchecks the expression check box if it is checked. It sets hasMore first, so
 * YutangCheckedChangeListener skips its keyboard toggle.
 */
package com.cytanix.app.yutang;

import android.view.MotionEvent;
import android.view.View;

class YutangMoreTouchListener implements View.OnTouchListener {

	final YutangLeftWord owner;
	
	YutangMoreTouchListener(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){ // 按下时收起布局，并跳过键盘切换
            if(owner.expressionCheckBox.isChecked()){
                owner.hasMore = true;
                owner.expressionCheckBox.setChecked(false);
            }
        }
		// Returns false so that the view still handles the touch.
		return false;
	}
	
}
