/*
 * Serializable contract between the picker views and whatever holds selection state, limits, crop
 * settings and display mode; CheckGridAdapter and GridItemClickListener drive selection through
 * it.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.content.Intent;

import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.PhotoAlbumInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public interface PhotoCheckCallback extends Serializable {
	public int getMinCount();

	public int getMaxCount();

	/**
	 * May leave the path unselected; GridItemClickListener checks getSelectedPaths afterwards.
	 */
	public void selectPath(String path);

	public void deselectPath(String path);

	public int getSelectedCount();

	public boolean isCropRequired();

	public int getCropWidth();

	public int getCropHeight();

	public void setCropPath(String selectedPath);

	/**
	 * Consulted before selectPath; when false, a click changes nothing.
	 */
	public boolean canSelectMore();

	public void notifySelectionChanged();

	public void setTitlePath(String path);

	public void setMode(int mode);

	public boolean isPreview();

	public void setPreview(boolean preview);

	public int getCurrentMode();

	public void setCurrentPosition(int position);

	public void onActivityResult2(int requestCode, Intent data);
	
	public boolean isMultiSelect();
	
	public void setCheckable(boolean checkable);
	
	/**
	 * Keyed by file path; a key's presence is what marks a grid cell checked.
	 */
	public HashMap<String, PhotoAlbumInfo> getSelectedPaths();
	
	public ArrayList<Photo> getPhotos();
	
	public void setAlbums(ArrayList<PhotoAlbumInfo> albums);

	public void setItemsAndPosition(ArrayList<ChatMediaItem> items, int position);
}
