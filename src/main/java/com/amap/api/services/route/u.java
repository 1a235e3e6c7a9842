/*
 * Parcelable creator for RouteSearch.FromAndTo: createFromParcel forwards to a(Parcel), which
 * calls the parcel constructor, and newArray forwards to a(int), which allocates a typed array.
 */
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

final class u implements Parcelable.Creator {

    public final RouteSearch.FromAndTo a(Parcel parcel) {
        return new RouteSearch.FromAndTo(parcel);
    }

    public final RouteSearch.FromAndTo[] a(int size) {
        return new RouteSearch.FromAndTo[size];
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
