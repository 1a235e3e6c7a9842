/*
 * Handles taps on the fish grid. A tap below the adapter's count sends that position to the
 * delegate as the fish type and leaves only that cell highlighted. Any other position clears the
 * highlight and sends -1.
 */
package com.cytanix.app.facework.dropdown.faceworklook;

import android.view.View;
import android.widget.AdapterView;

/**
*  GridView Item点击监听器
*
*/
final class FishItemClickListener implements AdapterView.OnItemClickListener {

	final SeekOtherFragment fragment;
	final FishGridAdapter adapter;
	
	FishItemClickListener(SeekOtherFragment fragment, FishGridAdapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}
	
	@Override
    public final void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		if (position < this.adapter.getCount()) {
			// 已选择类型
			this.fragment.delegate.setFishType(position);
			this.adapter.clearSelection();
			this.adapter.markSelected(position, true);
			this.adapter.notifyDataSetChanged();
		} else {
			// 清除选择
			this.adapter.clearSelection();
			this.fragment.delegate.setFishType(-1);
			this.adapter.notifyDataSetChanged();
		}
	}

}
