/*
 * Click handler for a visitor row's address area: it returns the clicked record's coordinates and
 * looked-up address to the calling screen, then closes the activity.
 */
package com.cytanix.app.fishmap;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.amap.api.maps.model.LatLng;
import com.cytanix.util.struct.record2.FishmanRecord;

import java.math.BigDecimal;

final class AddressClickListener implements OnClickListener {
    final VisitorListAdapter2 adapter;

    AddressClickListener(VisitorListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The record comes from the tag that VisitorListAdapter2.getView sets on every bind, so
        // one shared listener serves all rows.
        FishmanRecord record = (FishmanRecord) v.getTag();
        Intent data = new Intent();
        data.putExtra("latitude", record.latitude);
        data.putExtra("longitude", record.longitude);
        // Stored values are scaled by 10^6, so 31230416 becomes 31.230416. They are then rounded
        // half-up to six decimals, which matches the conversion getView uses before binding the
        // address.
        double lat = (double) record.latitude / Math.pow(10, 6);
        double lon = (double) record.longitude / Math.pow(10, 6);
        lat = new BigDecimal(lat).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        lon = new BigDecimal(lon).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
        String address = AddressCache.getInstance(adapter.activity.application).getAddress(new LatLng(lat, lon));
        data.putExtra("address", address);
        // The result code is RESULT_FIRST_USER + 10, that is 11, and the caller must test for that
        // value.
        adapter.activity.setResult(Activity.RESULT_FIRST_USER + 10, data);
        adapter.activity.finish();
    }
}
