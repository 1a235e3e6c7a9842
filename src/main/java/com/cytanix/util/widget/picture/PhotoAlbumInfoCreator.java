/*
 * Rebuilds a PhotoAlbumInfo from a parcel and makes arrays of it for the Parcelable machinery.
 */
package com.cytanix.util.widget.picture;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoAlbumInfoCreator implements Parcelable.Creator{

	@Override
	public final Object createFromParcel(Parcel in) { 
        PhotoAlbumInfo photoAlbumInfo = new PhotoAlbumInfo();  
        photoAlbumInfo.albumName = in.readString(); 
        // Fields must be read in the order writeToParcel wrote them.
        photoAlbumInfo.selected = (Boolean)in.readValue(Boolean.class.getClassLoader());
        return photoAlbumInfo; 
    } 
   
	@Override
    public final Object[] newArray(int size) { 
        return new PhotoAlbumInfo[size]; 
    } 
	
}
