/*
 * Applies results to ChatGMapFragment on the handler's thread, switching on msg.arg1 with msg.obj
 * as the text to show. Code 1 adds a centre marker overlay on the first load and trims the address
 * at its first space. It then pushes stage 1, the coordinates, the address and visible state 2 to
 * the MapPanel host. Codes 2 and 3 show the text and set stage 2 or 3. These three codes hide the
 * loading dialog; any other arg1 is ignored.
 */
package com.cytanix.util.chat.locate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.cytanix.common.bdmap.CenterMarkerView;
import com.cytanix.util.DrawableRes;

final class GMapHandler extends Handler {

	final ChatGMapFragment fragment;

	GMapHandler(ChatGMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		Activity activity;
		
		switch (msg.arg1) {
		case 1:
			activity = fragment.getActivity();
			if (activity != null) {
				if (fragment.firstLoad) {
					// 首次加载时在地图上方叠加中心标记
					CenterMarkerView centerBitmap = new CenterMarkerView(activity, DrawableRes.location_marker);
					// The marker view takes the WebView's current width and height and is laid
					// over the activity's content.
					activity.getWindow().addContentView(centerBitmap, 
							new ViewGroup.LayoutParams(
									fragment.webView.getWidth(),
									fragment.webView.getHeight()));
					fragment.firstLoad = false;
				}
			}
			fragment.hideLoading();
			String address = (String) msg.obj;
			// Keeps only the text before the first space, so "Road 12 m" becomes "Road". Text with
			// no space, or one starting with a space (index 0), is left whole.
			int firstMetre = address.indexOf(" ");
			if (firstMetre > 0) {
				address = address.substring(0, firstMetre);
			}
			fragment.addressView.setText(address);
			fragment.addressView.setVisibility(View.VISIBLE);
			
			fragment.mapListener.setStage(1);
			// Passes the lat and lon read from the intent in onCreateView.
			fragment.mapListener.setCoordinates(fragment.lat, fragment.lon);
			fragment.mapListener.setAddress(address);
			
			fragment.mapListener.setVisibleState(2); 
			
			break;
		case 2:
			fragment.hideLoading();
			fragment.addressView.setText((String) msg.obj);
			fragment.addressView.setVisibility(View.VISIBLE);

			fragment.mapListener.setStage(2);
			break;
		case 3:
			fragment.hideLoading();
			fragment.addressView.setText((String) msg.obj);
			fragment.addressView.setVisibility(View.VISIBLE);

			fragment.mapListener.setStage(3);
			break;
		}
	}
}
