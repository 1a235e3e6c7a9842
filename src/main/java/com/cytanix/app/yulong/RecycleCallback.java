/*
 * Callback for one recycle request: request() runs FishOperation.fetchItemDetail on the item, and
 * onResult updates the fragment's button and text or toasts a failure.
 */
package com.cytanix.app.yulong;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.message.FishOperation;
import com.cytanix.util.struct.report.ExtendedRecord;
import com.cytanix.util.widget.utils.NetCallback;

final class RecycleCallback implements NetCallback {
	
	final YulongQiyuFragment fragment;
	final ExtendedRecord item;

	RecycleCallback(YulongQiyuFragment fragment, ExtendedRecord item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final Object request() {
		FishOperation operation = new FishOperation(fragment.activity.application);
		return operation.fetchItemDetail(item);
	}

	@Override
	public final void onResult(int what, Object resultObj) {
		// Success needs what == 0 and an Integer result of 0; any other outcome only shows the
		// failure toast.
		if (what == 0 && ((Integer) resultObj).intValue() == 0) {
			fragment.submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
			fragment.submitButton.setOnClickListener(null);
			fragment.descText.setVisibility(View.VISIBLE);
			// The division is written back into the item: 2500 becomes 2 and shows 本次回收2g鱼, while
			// anything under 1000 becomes 0 and shows the nothing-to-recycle text.
			item.time = item.time / 1000;
			if (item.time == 0) {
				fragment.descText.setText("当前没有鱼可以回收");
			} else {
				fragment.descText.setText("本次回收" + item.time + "g鱼");
			}
		} else {
			fragment.activity.toastNow("发送请求失败");
		}
	}
}
