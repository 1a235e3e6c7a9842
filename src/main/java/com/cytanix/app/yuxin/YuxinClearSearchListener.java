/*
 * Click handler that empties the YuxinFragment search input and leaves the rest of the fragment
 * unchanged.
 */
package com.cytanix.app.yuxin;

import android.view.View;

final class YuxinClearSearchListener implements View.OnClickListener {

	final YuxinFragment fragment;
	
	YuxinClearSearchListener(YuxinFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.searchInput.setText(""); // 清除已输入的数据
	}
	
}
