/*
 * Fetches the room time values for one donation over the network, then turns the submit button
 * into either a countdown or an edit action. request creates and fills the map that onResult later
 * reads, so request must run before onResult on the same instance. On any failure the button stays
 * untouched and a toast is shown.
 */
package com.cytanix.app.yuzhuang;

import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.HashMap;

/**
 * 赞助时间信息获取回调
 *
 */
final class DonationDetailCallback implements NetCallback {

	final YuzhuangDonationDetailActivity activity;
	
	final long donationId;
	
	DonationDetailCallback(YuzhuangDonationDetailActivity activity, long donationId) {
		this.activity = activity;
		this.donationId = donationId;
	}
	
	private HashMap<String, Integer> timeValues;

	@Override
	public final Object request() {
		timeValues = new HashMap<String, Integer>();
		return new RoomSyncer(activity.application).fetchRoomTimes(donationId, timeValues);
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		// The transport code and the Integer returned by fetchRoomTimes must both be 0; any other
		// value ends with the not-fetched toast.
		if (resultCode != 0 || (Integer) result != 0) {
			activity.toastNow("赞助时间未取到");
			return;
		}
		
		int currentTime = timeValues.get("currentTime");
		if (currentTime == 0) {
			activity.toastNow("赞助时间未取到");
			return;
		}
		
		// The 3600 * 24 divisor treats this difference as seconds. For example, 90000 gives 90000
		// / 86400 = 1, which is shown as 2 days, and 0 is shown as 1 day.
		int offsetCurrent = timeValues.get("creatTime") - currentTime;
		Button submit = (Button) activity.findViewById(R.id.btn_submit);
		if (offsetCurrent >= 0) {
			// 显示距离可更改的天数
			submit.setText(Html.fromHtml("<font color=\"#ff0000\">" + (1 + offsetCurrent / (3600 * 24)) + "</font>天后可更改"));
			submit.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
			// With the listener removed, tapping during the countdown does nothing.
			submit.setOnClickListener(null);
		} else {
			submit.setText("更改商户");
			submit.setOnClickListener(new DonationEditClickListener(this));
		}
		submit.setVisibility(View.VISIBLE);
	}

}
