/*
 * Resolves map coordinates to display addresses for TextViews by checking an in-memory map, then a
 * stored location row, and finally an asynchronous AMap reverse geocode. bindAddress tags each
 * view with the point's key. It either sets the text at once or parks the view in viewsByKey and
 * starts one request per key, tracked in pendingKeys. onRegeocodeSearched fills the cache, updates
 * each parked view whose tag still matches, and saves the address to the location table by
 * update-or-insert. release drops the maps and the singleton, and the released flag keeps later
 * calls away from the dropped maps.
 */
package com.cytanix.app.fishmap;

import android.content.ContentValues;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;
import java.util.HashMap;

public final class AddressCache implements OnGeocodeSearchListener {
    private static AddressCache instance;
    private HashMap<String, String> addressByKey = new HashMap<String, String>();
    /**
     * Keys with a reverse geocode in flight; a key is added before its request and removed when
     * its result arrives, so repeated binds of one point send a single request.
     */
    private ArrayList<String> pendingKeys;
    private HashMap<String, ArrayList<TextView>> viewsByKey;
    private GeocodeSearch geocodeSearch;
    private AppCore context;
    private boolean released;

    private AddressCache(AppCore application) {
        context = application;
        released = false;
        pendingKeys = new ArrayList<String>();
        viewsByKey = new HashMap<String, ArrayList<TextView>>();
        geocodeSearch = new GeocodeSearch(application);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Creates the shared instance lazily; the argument is only used when no instance exists, at
     * first use or after release, and later calls return the existing object.
     */
    public static AddressCache getInstance(AppCore context) {
        if (instance == null) {
            instance = new AddressCache(context);
        }
        return instance;
    }

    /**
     * Cache and tag key built from the raw doubles, e.g. 30.5 and 120.25 give 30.5_120.25; the
     * geocode callback rebuilds the same key from the query point, which carries the doubles
     * bindAddress passed in.
     */
    private static String keyOf(LatLng p) {
        return p.latitude + "_" + p.longitude;
    }

    public final String getAddress(LatLng position) {
        String order = null;
        if (addressByKey == null) {
            addressByKey = new HashMap<String, String>();
        } else {
            order = addressByKey.get(keyOf(position));
        }
        if (order == null) {
            // Falls back to the stored location row, keyed by degrees times one million truncated
            // to long, e.g. 30.5 becomes 30500000, the same scaling onRegeocodeSearched uses when
            // it saves.
            order = FishMapDb.queryLocation(context, (long) (position.latitude * Math.pow(10, 6)), (long) (position.longitude * Math.pow(10, 6)));
        }
        return order;
    }

    public final void release() {
        if (addressByKey != null) {
            addressByKey.clear();
            addressByKey = null;
        }
        if (viewsByKey != null) {
            viewsByKey.clear();
            viewsByKey = null;
        }
        // Once released is set, bindAddress and onRegeocodeSearched skip their view and map work;
        // clearing instance lets the next getInstance build a fresh cache.
        released = true;
        if (instance != null) {
            instance = null;
        }
    }

    public final void bindAddress(TextView ad, LatLng position) {
        // The tag records which point this view currently shows, so a reused view bound again to
        // another point is not overwritten by an older result.
        ad.setTag(keyOf(position));

        String address = getAddress(position);

        if (address == null) {
            if (!released) {
                ArrayList<TextView> views = viewsByKey.get(keyOf(position));
                if (views == null) {
                    views = new ArrayList<TextView>();
                }
                if (!views.contains(ad)) {
                    views.add(ad);
                    viewsByKey.put(keyOf(position), views);
                }
                if (!pendingKeys.contains(keyOf(position))) {
                    pendingKeys.add(keyOf(position));
                    LatLonPoint lp = new LatLonPoint(position.latitude, position.longitude);
                    // Asks for a reverse geocode within a 10 metre radius in AMap coordinates; the
                    // answer arrives in onRegeocodeSearched.
                    RegeocodeQuery latlonQuery = new RegeocodeQuery(lp, 10, "autonavi");
                    geocodeSearch.getFromLocationAsyn(latlonQuery);
                }
            }
        } else {
            if (!released) {
                ad.setText(address);
            }
        }
    }

    @Override
    public final void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (regeocodeResult != null) {
            LatLng latLng = new LatLng(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude());
            String province = regeocodeResult.getRegeocodeAddress().getProvince();
            String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            if (province != null && address != null) {
                // Removes the first occurrence of the province name from the formatted address, so
                // the shown text starts below province level.
                address = address.replaceFirst(province, "");
            }
            if (!released) {
                String key = keyOf(latLng);
                addressByKey.put(key, address);
                pendingKeys.remove(key);
                ArrayList<TextView> textViews = viewsByKey.get(key);
                if (textViews != null) {
                    for (TextView textView : textViews) {
                        // Only views still tagged with this key get the text; a view rebound to
                        // another point keeps its newer content.
                        if (key.equals(textView.getTag())) {
                            textView.setText(address);
                        }
                    }
                }
                long latitude = (long) (latLng.latitude * Math.pow(10, 6));
                long longitude = (long) (latLng.longitude * Math.pow(10, 6));
                ContentValues values = new ContentValues();
                values.put("strLocation", address);
                String where = "Latitude = " + latitude + " and Longitude = " + longitude;
                // insert the location when no row was updated
                if (context.getContentResolver().update(FishMapInfo.FishMapLocation.CONTENT_URI, values, where, null) == 0) {
                    values.put("Latitude", Long.valueOf(latitude));
                    values.put("Longitude", Long.valueOf(longitude));
                    context.getContentResolver().insert(FishMapInfo.FishMapLocation.CONTENT_URI, values);
                }
            }
        }
    }

    @Override
    public final void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

}
