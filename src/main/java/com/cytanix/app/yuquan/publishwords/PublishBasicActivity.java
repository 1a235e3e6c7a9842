/*
 * Base for publishing screens that show the user's city and district. applyCachedLocation shows a
 * cached location when it is usable, and otherwise starts the map view's locating. Fixes that
 * arrive through onLocationChanged are cached, shown, and then stop locating. Both paths set
 * located and run the onLocationUpdated hook. The map view is created in onCreate and stopped and
 * dropped in onDestroy.
 */
package com.cytanix.app.yuquan.publishwords;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.facework.WifiLocationHelper;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.bdmap.AMapView;
import com.cytanix.common.bdmap.LocationCallback;
import com.cytanix.common.bdmap.model.LocationInfo;

public class PublishBasicActivity extends CytanixActivity implements LocationCallback
{
    
    private LocationInfo locationInfo = new LocationInfo();
    protected AMapView mapView;
    protected TextView addressView;
    /**
     * Built as city followed by district with no separator, for example "CityA" and "DistrictB"
     * give "CityADistrictB".
     */
    protected String address;
    protected boolean located;
    
    /** 应用缓存的当前位置 **/
    protected final void applyCachedLocation()
    {
        // Replaces the field with whatever the helper loads, so later fixes are applied onto this
        // object.
        locationInfo = WifiLocationHelper.loadWifiLocation(application);
        // The cache is used only when it is valid, description is non-empty, and city and district are
        // not the literal string "null". Otherwise a fresh fix is requested.
        if (locationInfo.valid && locationInfo.description != null && !locationInfo.description.equals("")
                && !"null".equals(locationInfo.city) && !"null".equals(locationInfo.district))
        {
            // addressView is not assigned in this class; if it is still null, a usable cache shows
            // nothing, located stays false, and no fresh fix is requested.
            if (addressView != null)
            {
                address = locationInfo.city + locationInfo.district;
                addressView.setText(address);
                addressView.setVisibility(View.VISIBLE);
                located = true;
                onLocationUpdated();
            }
        }
        else
        {
            mapView.startLocating();
        }
    }
    
    @Override
    public final void onLocationChanged(AMapLocation aMapLocation)
    {
        if (aMapLocation != null)
        {
            String desc = "";
            Bundle bundle = aMapLocation.getExtras();
            if (bundle != null)
            {
                desc = bundle.getString("desc");
            }
            // Fixes without a non-blank "desc" extra are dropped and locating keeps running, so
            // only a described fix reaches the cache and the screen.
            if (desc != null && !desc.trim().equals(""))
            {
                locationInfo.applyLocation(aMapLocation);
                WifiLocationHelper.saveLocation(application, locationInfo);
                address = locationInfo.city + locationInfo.district;
                addressView.setText(address);
                addressView.setVisibility(View.VISIBLE);
                located = true;
                onLocationUpdated();
                // Locating stops after the first usable fix, so later changes are not shown.
                mapView.stopLocating();
            }
        }
    }
    
    /**
     * Hook for subclasses, run after address and located are set; empty here.
     */
    protected void onLocationUpdated()
    {
        
    }
    
    @Override
    public final void onLocationFailed()
    {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        mapView = new AMapView(this);
        mapView.attachLocationCallback(this, this);
    }
    
    @Override
    protected void onDestroy()
    {
        // Stopped before the reference is cleared so no callback reaches this activity after it is
        // destroyed.
        mapView.stopLocating();
        mapView = null;
        
        super.onDestroy();
    }
    
}
