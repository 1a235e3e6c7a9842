package com.cytanix.app.chat.trace;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytanix.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room members' places on the map, each marker's window with the member and the address. */
@RunWith(RobolectricTestRunner.class)
public class TraceLocationActivityTest {

	@Test
	public void aMarkerWindowShownAgainGetsItsAddress() throws Exception {
		TraceLocationActivity trace = Robolectric.buildActivity(TraceLocationActivity.class,
				new Intent().putExtra("room", 5001L)).setup().get();
		for (int i = 0; i < 300 && trace.handler == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// a member's marker as addMemberMarker makes it; each tap on it has the map ask for its window anew
		Marker member = trace.mapView.getAMap().addMarker(new MarkerOptions().snippet("900").title("30.5_114.25"));
		trace.getInfoWindow(member);
		View shown = trace.getInfoWindow(member);

		RegeocodeAddress address = new RegeocodeAddress();
		address.setFormatAddress("武汉市洪山区");
		trace.onRegeocodeSearched(new RegeocodeResult(new RegeocodeQuery(new LatLonPoint(30.5, 114.25), 10, GeocodeSearch.AMAP), address), 1000);
		assertEquals("武汉市洪山区", ((TextView) shown.findViewById(R.id.content_tv)).getText().toString());
	}
}
