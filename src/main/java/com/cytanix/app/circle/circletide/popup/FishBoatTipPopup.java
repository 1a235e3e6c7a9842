package com.cytanix.app.circle.circletide.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * The merchant boat screen's help: what the grades mean, in a window over the screen that a tap
 * closes. top and bottom are the window positions of the first and fifth grade icons and
 * rowHeight the height of the icon row; the text starts level with the first icon.
 */
public class FishBoatTipPopup {

	public final PopupWindow popupWindow;

	public FishBoatTipPopup(Activity activity, int top, int bottom, int rowHeight) {
		View view = View.inflate(activity, R.layout.popup_circle28_fishboat_tip, null);
		TextView tipView = (TextView) view.findViewById(R.id.circle28_fishboat_tip_tv);
		tipView.setText(R.string.circle28_fishboat_tip);
		((ViewGroup.MarginLayoutParams) tipView.getLayoutParams()).topMargin = Math.max(0, top);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x99000000));
		popupWindow.setOutsideTouchable(true);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
}
