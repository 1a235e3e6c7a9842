package com.cytanix.util.views;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Stores currentPage after the superclass state.
 */
class CirclePageIndicator$SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<CirclePageIndicator$SavedState> CREATOR = new SavedStateCreator();
    int currentPage;

    private CirclePageIndicator$SavedState(Parcel parcel) {
        super(parcel);
        currentPage = parcel.readInt();
    }

    /**
     * The byte parameter only gives this constructor a separate signature for reaching the private
     * parcel constructor.
     */
    CirclePageIndicator$SavedState(Parcel parcel, byte unused) {
        this(parcel);
    }

    public CirclePageIndicator$SavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Must be written in the same order that the parcel constructor reads it.
        parcel.writeInt(currentPage);
    }
}
