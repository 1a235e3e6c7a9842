/*
 * Routes taps in SaleFaceView's grid by the tapped item's resourceKind, which holds its fish id.
 * The item is read from the adapter at the tapped position.
 */
package com.cytanix.app.yuxin.chattype;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cytanix.app.yuxin.facesale.FaceSaleHelper;
import com.cytanix.util.chat.face.FaceItem;

class SaleItemClickListener implements OnItemClickListener {
	final SaleFaceView saleView;
	SaleItemClickListener(SaleFaceView sF) {
		this.saleView = sF;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FaceItem item = (FaceItem) parent.getAdapter().getItem(position);
		// Ids -20, 15 and 16 are reported to faceListener with the tab, page, position, paging
		// layout, resourceName and a timestamp. Any other id, such as 39, builds a new
		// FaceSaleHelper, stores it in saleView.detailView for handleActivityResult and opens its
		// send dialog.
		switch (item.resourceKind) {
		case -20:
		case 15:
		case 16:
			saleView.faceListener.onItemSelected(saleView.selectedTab, saleView.viewPager.getCurrentItem(), position,
					saleView.pageSize, saleView.numColumns, item.resourceName, item, System.currentTimeMillis());
			break;
		default:
			saleView.detailView = new FaceSaleHelper(saleView.application, saleView.activity, saleView.params, saleView.faceConfig);
			saleView.detailView.showSendDialog(item);
			break;
		}
	}
}
