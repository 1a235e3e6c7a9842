/*
 * Parcelable creator for RouteSearch.BusRouteQuery: createFromParcel forwards to a(Parcel), which
 * calls the parcel constructor, and newArray forwards to a(int), which allocates a typed array.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class s implements Parcelable.Creator {

    public final RouteSearch.BusRouteQuery a(Parcel parcel) {
        return new RouteSearch.BusRouteQuery(parcel);
    }

    public final RouteSearch.BusRouteQuery[] a(int size) {
        return new RouteSearch.BusRouteQuery[size];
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
