/*
 * Renders marker info windows by inflating layoutId and filling in the title through
 * AMapView.fillMarkerTitle. getInfoWindow and getInfoContents each build the same kind of fresh
 * view on every call, so no view is reused between markers. The context must be an Activity, since
 * it is cast to get the layout inflater, and the layout must contain the titleId view.
 */
package com.cytanix.common.bdmap;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.model.Marker;

import java.lang.ref.WeakReference;

final class MapInfoWindowAdapter implements InfoWindowAdapter {
	final AMapView mapView;
	Context context;
	int layoutId;
	int titleId;
	int snippetId;
	int iconId;
	
	public MapInfoWindowAdapter(AMapView mapView, Context context, int layoutId, int titleId, int snippetId,int iconId) {
		super();
		this.mapView = mapView;
		this.context = new WeakReference<Context>(context).get();
		this.layoutId = layoutId;
		this.titleId = titleId;
		this.snippetId = snippetId;
		this.iconId = iconId;
	}
	
    @Override
    public final View getInfoContents(Marker marker) {
		
		View view = ((Activity)this.context).getLayoutInflater().inflate(this.layoutId, null);
        if(marker != null) {
    		AMapView.fillMarkerTitle(marker, view, this.titleId);
        }
        return view;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
    	
		View view = ((Activity)this.context).getLayoutInflater().inflate(this.layoutId, null);
        if(marker != null){
    		AMapView.fillMarkerTitle(marker, view, this.titleId);
        }

        return view;
    }
}
