/*
 * Parcelable creator for RouteSearch.WalkRouteQuery: createFromParcel forwards to a(Parcel), which
 * calls the parcel constructor, and newArray forwards to a(int), which allocates a typed array.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class v implements Parcelable.Creator {

    public final RouteSearch.WalkRouteQuery a(Parcel parcel) {
        return new RouteSearch.WalkRouteQuery(parcel);
    }

    public final RouteSearch.WalkRouteQuery[] a(int size) {
        return new RouteSearch.WalkRouteQuery[size];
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
