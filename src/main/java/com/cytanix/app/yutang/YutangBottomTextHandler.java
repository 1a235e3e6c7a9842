package com.cytanix.app.yutang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

class YutangBottomTextHandler extends Handler{

	final YutangItemAdapter owner;
	
	YutangBottomTextHandler(YutangItemAdapter owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// getChildAt indexes views that are laid out now, so adapter position 2 is shifted by the
		// first visible position. Nothing is written while that cell is off screen.
		View child = owner.gridView.getChildAt(2 - owner.gridView.getFirstVisiblePosition());
		if (child == null) {
			return;
		}
		TextView tv = (TextView) child.findViewById(R.id.tv_bottom);
		tv.setVisibility(View.VISIBLE);
		tv.setText(owner.spare + "");
	}
	
}
