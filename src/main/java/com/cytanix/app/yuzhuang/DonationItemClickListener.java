/*
 * Handles taps on merchant rows. A row that is slid open is scrolled back instead of being
 * selected. Otherwise the row's tagged ClassifiedItem becomes selected, and the confirm dialog is
 * built once and shown on later taps if it is not already showing. DonationConfirmClickListener
 * reads selected, confirmDialog and owner from this instance.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

import com.cytanix.app.yuyou.roster.ClassifiedItem;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 商户item点击监听器
 *
 */
final class DonationItemClickListener implements View.OnClickListener {

	final DonationAdapter owner;
	
	DonationItemClickListener(DonationAdapter owner) {
		this.owner = owner;
	}
	
	ClassifiedItem selected;
	PromptDialog confirmDialog;
	
	@Override
	public final void onClick(View v) {
		// The tapped view must sit two parents below a HorizontalSlideScrollView; any other layout
		// makes this cast throw.
		HorizontalSlideScrollView slideLayout = (HorizontalSlideScrollView) v.getParent().getParent();
		if (slideLayout.getScrollX() != 0) {
			slideLayout.smoothScrollTo(0, 0);
			return;
		}
		
		Object object = v.getTag();
		if (object == null || !(object instanceof ClassifiedItem)) {
			return;
		}
		selected = (ClassifiedItem) object;
		// 确认弹出层
		if (confirmDialog == null) {
			confirmDialog = new PromptDialog(owner.activity, 1);
			confirmDialog.setScaledContentText("确定将该商户设置为该群的赞助商户吗？");
			confirmDialog.setConfirmListener(new DonationConfirmClickListener(this));
		} else  if (!confirmDialog.isShowing()) {
			confirmDialog.show();
		}
	}

}
