/*
 * Parcelable creator for RouteSearch.DriveRouteQuery: createFromParcel forwards to a(Parcel),
 * which calls the parcel constructor, and newArray forwards to a(int), which allocates a typed
 * array.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class t implements Parcelable.Creator {

    public final RouteSearch.DriveRouteQuery a(Parcel parcel) {
        return new RouteSearch.DriveRouteQuery(parcel);
    }

    public final RouteSearch.DriveRouteQuery[] a(int size) {
        return new RouteSearch.DriveRouteQuery[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return a(size);
    }

}
