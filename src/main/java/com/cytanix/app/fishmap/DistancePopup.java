/*
 * Builds a dropdown of four range choices (unlimited, 1km, 4km, 8km) for
 * FishMapEntityResetActivity and writes the picked range back onto that activity. The constructor
 * inflates the layout, labels the rows and registers itself as the click listener for each row and
 * for the outer menu area. onClick then dismisses the popup, resets headImage, and sets flag,
 * zoomLevel2 and the two labels.
 */
package com.cytanix.app.fishmap;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;

final class DistancePopup implements View.OnClickListener {

	final FishMapEntityResetActivity activity;
	PopupWindow popupWindow;
	private View contentView;
	
	public DistancePopup(FishMapEntityResetActivity activity, int height) {
		this.activity = activity;
		contentView = View.inflate(activity, R.layout.fishmap_item_pop, null);
		
		((TextView) contentView.findViewById(R.id.tv_one)).setText("不限");
		((TextView) contentView.findViewById(R.id.tv_two)).setText("1km");
		((TextView) contentView.findViewById(R.id.tv_three)).setText("4km");
		((TextView) contentView.findViewById(R.id.tv_four)).setText("8km");
		
		popupWindow = new PopupWindow(contentView);
		// Making the window focusable and giving it a non-null background is the usual PopupWindow
		// setup for closing on the back key or on a touch outside.
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The width copies popupView's current width, so that view must already be laid out;
		// getWidth returns 0 before layout.
		popupWindow.setWidth(activity.popupView.getWidth());
		popupWindow.setHeight(height);
		
		contentView.findViewById(R.id.rlyt_menu).setOnClickListener(this);
		contentView.findViewById(R.id.rlyt_one).setOnClickListener(this);
		contentView.findViewById(R.id.rlyt_two).setOnClickListener(this);
		contentView.findViewById(R.id.rlyt_three).setOnClickListener(this);
		contentView.findViewById(R.id.rlyt_four).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the surrounding menu area only closes the popup if it is open; no range fields
		// change.
		case R.id.rlyt_menu:
			if (popupWindow.isShowing()){
				popupWindow.dismiss();
				activity.headImage.setBackgroundResource(R.drawable.bt_denglu_nor);
			}
			break;
		// Unlimited sets flag 0 and zoomLevel2 0. Instead of drawing a radius, the map is cleared
		// and only the activity's own position marker is redrawn.
		case R.id.rlyt_one:
			popupWindow.dismiss();
			activity.headImage.setBackgroundResource(R.drawable.bt_denglu_nor);
			activity.flag = 0;
			activity.zoomLevel2 = 0;
			activity.areaText.setText("不限");
			activity.nameText.setText("位于范围内的用户可打捞起本次投放物品");
			activity.mapView.clearMarkers();
			activity.mapView.addMarker(activity.position, activity.address, R.drawable.fishmap_location_map_ic);
			break;
		// The range rows share one pattern: flag takes the row index (1 to 3) and zoomLevel2 takes
		// the kilometre value. For example, the 4km row sets flag 2 and zoomLevel2 4, and
		// showRadius receives the 4.
		case R.id.rlyt_two:
				popupWindow.dismiss();
				activity.headImage.setBackgroundResource(R.drawable.bt_denglu_nor);
				activity.flag = 1;
				activity.zoomLevel2 = 1;
				activity.areaText.setText("1km");
				activity.nameText.setText("步行大约15分钟内可到达的用户");
				activity.showRadius(activity.zoomLevel2);
			break;
		case R.id.rlyt_three:
				popupWindow.dismiss();
				activity.headImage.setBackgroundResource(R.drawable.bt_denglu_nor);
				activity.flag = 2;
				activity.zoomLevel2 = 4;
				activity.areaText.setText("4km");
				activity.nameText.setText("开车大约10分钟内可到达的用户");
				activity.showRadius(activity.zoomLevel2);
			break;
		case R.id.rlyt_four:
				popupWindow.dismiss();
				activity.headImage.setBackgroundResource(R.drawable.bt_denglu_nor);
				activity.flag = 3;
				activity.zoomLevel2 = 8;
				activity.areaText.setText("8km");
				activity.nameText.setText("开车大约20分钟内可到达的用户");
				activity.showRadius(activity.zoomLevel2);
			break;
		}

	}
	
}
