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
		// getChildAt indexes views that are laid out now, not adapter positions. The third visible
		// child can change as the grid scrolls.
		TextView tv = (TextView) owner.gridView.getChildAt(2).findViewById(R.id.tv_bottom);
		tv.setVisibility(View.VISIBLE);
		tv.setText(owner.spare + "");
	}
	
}
