/*
 * Shows one fixed location on an AMapView with a title, a marker and an info window, built from
 * the "mx", "my" and "addressName" extras. onCreate sets up the views and the close button. The
 * lifecycle overrides forward destroy, pause, resume and save-state to the map view so it follows
 * the activity.
 */
package com.cytanix.util.chat.locate;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytanix.common.bdmap.AMapView;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.StringRes;
import com.cytanix.util.ViewIds;

public class FixedAMapActivity  extends Activity {
	private TextView titleView;
	private AMapView mapView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds2.fixed_amap_activity);
		
		titleView = (TextView)findViewById(ViewIds.title_text);
		Resources resource = getResources();
		titleView.setText(resource.getString(StringRes.location_title));
		
		Bundle bundle = getIntent().getExtras();
		
		// Bundle.getDouble returns 0.0 for a missing key.
		double mapX = bundle.getDouble("mx"); 
		double mapY = bundle.getDouble("my");
		String addressName = bundle.getString("addressName");
		
		mapView = (AMapView) findViewById(ViewIds.amap_view);
		
		// Names longer than 18 characters get a line break after the 18th character, so a
		// 20-character name becomes 18 characters, a newline, then 2.
		if (addressName.length() > 18) {
			StringBuffer sb = new StringBuffer(addressName);
			sb.insert(18, "\n");
			addressName = sb.toString();
		}
		// my is passed before mx, and the map opens at zoom 18 with the marker and info window
		// resources given.
		mapView.showLocation(this, savedInstanceState, mapY, mapX, addressName, 18f, 
				DrawableRes.location_marker, LayoutIds2.map_info_window, ViewIds.info_window_title, ViewIds.info_window_snippet);
		
		View close = findViewById(ViewIds.close_button);
		close.setOnClickListener(new FixedAMapCloseListener(this));
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the activity's own onDestroy.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        // The map pauses before super.onPause and resumes before super.onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
