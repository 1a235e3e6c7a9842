/*
 * Fetches one group's record and fills the join screen of YuqunAddActivity with it. request()
 * creates a fresh Record and passes it to RoomSyncer.updateRoomInfo along with the activity's
 * groupCode. onResult then reads that same Record, so it must follow request() on the same
 * instance. The views it looks up are stored back on the activity, where onClick later reads
 * submitButton and verifyEdit.
 */
package com.cytanix.app.yuqun.add;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.struct.car.Record;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

final class GroupLoadCallback implements NetCallback {

	final YuqunAddActivity activity;
	
	/**
	 * Created in request() and read in onResult; null until request() has run.
	 */
	private Record groupInfo;
	
	GroupLoadCallback(YuqunAddActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object request() {
		groupInfo = new Record();
		return new RoomSyncer(activity.application).updateRoomInfo(activity.groupCode, groupInfo);
	}

	@Override
	public final void onResult(int what, Object object) {

		// Only what 0 with kind 0 or kind 2085 returns early; every other what or kind falls
		// through to the generic failure toast at the end.
		if (what == 0) {
			
			// Unboxing assumes object is a non-null Integer whenever what is 0; anything else
			// throws here.
			int kind = (Integer) object;
			
			if (kind == 0) {
				// Views are looked up once and reused by later results, and the submit button is
				// made visible only on that first lookup.
				if (activity.iconView == null) {
					activity.iconView = (ImageView) activity.findViewById(R.id.iv_icon);
					
					activity.nameView = (TextView) activity.findViewById(R.id.tv_name);
					activity.nameView.setCompoundDrawablePadding(2);
					activity.numView = (TextView) activity.findViewById(R.id.tv_num);
					
					activity.submitButton = (Button) activity.findViewById(R.id.btn_submit);
					activity.submitButton.setVisibility(View.VISIBLE);
				}
				// height 0 counts as a data error, and height not above width (for example 200 and
				// 200) counts as a full group; both cases clear the click listener so taps do
				// nothing.
				if (groupInfo.height == 0) {
					activity.submitButton.setText("数据错误");
					activity.submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
					activity.submitButton.setOnClickListener(null);
				} else if (groupInfo.height <= groupInfo.width) {
					activity.submitButton.setText("人数已满");
					activity.submitButton.setBackgroundResource(R.drawable.main_bt_tuichu_cancle_nor);
					activity.submitButton.setOnClickListener(null);
				} else {
					// In agreeMode the button only confirms; otherwise record kind 0 needs
					// verification text, and any other kind joins directly.
					if (activity.agreeMode) {
						activity.submitButton.setText("同意");
					} else {
						if (groupInfo.kind == 0) {
							// The field is shown and its length watcher attached only once, so
							// repeated results don't stack watchers.
							if (activity.verifyEdit == null) {
								activity.verifyEdit = (EditText) activity.findViewById(R.id.et_content);
								activity.verifyEdit.setVisibility(View.VISIBLE);
								activity.verifyEdit.addTextChangedListener(new LengthLimitWatcher(activity));
							}
							activity.submitButton.setText("申请加群");
						} else {
							activity.submitButton.setText("加入该群");
						}
					}
					activity.submitButton.setBackgroundResource(R.drawable.workchat_goa_btn_style);
					activity.submitButton.setOnClickListener(activity);
				}
				
				// The icon is decoded from a local file keyed by the group code; if decoding gives
				// null, the previous image stays.
				Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getBasePath(activity.application, activity.groupCode));
				if (bitmap != null) {
					activity.iconView.setImageBitmap(bitmap);
				}
				activity.nameView.setText(StringHelper.buildSpannable(activity.application, groupInfo.name, 0.6f));
				// A non-zero mode puts the team badge to the right of the name; mode 0 clears it
				// so a reused view keeps no stale badge.
				if (groupInfo.mode != 0) {
					if (activity.teamIcon == null) {
						activity.teamIcon = activity.getResources().getDrawable(R.drawable.yuqun_ic_team);
					}
					activity.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.teamIcon, null);
				} else {
					activity.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
				}
				// width is shown as the member count.
				activity.numView.setText("（" + groupInfo.width + "人）");
				return;
			} else if (kind == 2085) {
				activity.toastNow("该群已解散");
				return;
			}
		}
		activity.toastNow("群数据未取到");
	}

	
}
