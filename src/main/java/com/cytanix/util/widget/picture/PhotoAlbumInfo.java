/*
 * Parcelable album name and selection flag; PhotoAlbumInfoCreator rebuilds it from a parcel.
 */
package com.cytanix.util.widget.picture;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册信息封装类
 */
@SuppressLint("ParcelCreator")
public class PhotoAlbumInfo implements Parcelable {

	public String albumName = "";
	
	public boolean selected = false;

	public PhotoAlbumInfo() {

	}

	public PhotoAlbumInfo(String albumName, boolean selected) {
		this.albumName = albumName;
		this.selected = selected;
	}

	/**
	 * Parcelable requires this static field named CREATOR.
	 */
	public static final Creator<PhotoAlbumInfo> CREATOR = new PhotoAlbumInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.albumName);
		// writeValue boxes the flag; the creator reads back the string then the value in this same
		// order.
		dest.writeValue(this.selected);
	}

}
