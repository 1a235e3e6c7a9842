/*
 * Forwards a grid tap to the owning SaleFaceView's faceListener. It passes the selected tab, the
 * pager's current page, the page size, the column count, and the tapped FaceItem with its resource
 * name.
 */
package com.cytanix.app.facesale.face;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.face.FaceItem;

/**
 * 产品的单击事件监听器
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {

	final SaleFaceView outer;
	
	ItemClickListener(SaleFaceView outer) {
		this.outer = outer;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's items must be FaceItem objects, or this cast throws.
		FaceItem item = (FaceItem) parent.getAdapter().getItem(position);
		outer.faceListener.onItemSelected(outer.selectedTab, outer.viewPager.getCurrentItem(), position, 
				outer.pageSize, outer.numColumns, item.resourceName, item, 0L);
	}
}
