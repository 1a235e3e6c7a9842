/*
 * Shows one row per photo album with its cover, name and item count, and loads covers that are not
 * cached. getView fills each row from the shared bitmap cache, falls back to a default image, and
 * tags the thumbnail view with the cover path. loadItem starts a thumbnail request on a cache
 * miss. Its callback later finds the row by that same tag. Row clicks go through one shared
 * listener, which reads the row position from the ViewHolder and passes the album to the pick
 * listener.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.widget.picture.ClipPaths;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.PhotoAlbum;

import java.util.ArrayList;

public final class ImageFolderAdapter extends PictureAdapter {

    public static void init() {
    }

    /**
     * The same list is given to the superclass. Clicks index into it by row position.
     */
    ArrayList<PhotoAlbum> items;

    OnItemPickListener listener;

    public ImageFolderAdapter(Context context, ArrayList<PhotoAlbum> items, AbsListView view, OnItemPickListener listener, ThumbnailSource loader) {
        super(context, items, view, loader);
        this.items = items;
        this.listener = listener;
        // loadItem and BitmapLoadCallback search this view for thumbnails tagged with a cover
        // path.
        this.listView = view;
        this.firstVisible = 0;
        this.firstScroll = true;
    }

    /**
     * One listener serves every inflated row. It finds the album through the ViewHolder stored as
     * the row's tag.
     */
    private View.OnClickListener clickListener = new ItemClickListener(this);

    @Override
    public void loadItem(int position) {
        PhotoAlbum album = items.get(position);
        Photo request = new Photo(album);
        request.id = album.coverId;
        // The cover path is both the cache key and the tag used to find the row.
        request.path = album.coverPath;
        // load image
        Bitmap cache = BitmapCache.getInstance().getCachedBitmap(request.path);
        // This is null when no row currently shows this cover, for example when it has scrolled
        // off or its view was rebound to another album.
        ImageView thumbnailView = (ImageView) listView.findViewWithTag(request.path);
        if (cache == null && thumbnailView != null) {
            // The view's right edge is used as the thumbnail size.
            int width = thumbnailView.getRight();
            // The callback keeps this request so it can find the row by path once loading
            // finishes.
            ThumbnailRequest thumbnailRequest = new ThumbnailRequest(width, request, ClipPaths.clipDir + "cytanixDir", loader, new BitmapLoadCallback(this, request));
            thumbnailRequest.start();
        } else {
            // A cached cover is set directly. If the row is not visible, nothing happens here, and
            // getView will read the cache when the row is bound.
            if (thumbnailView != null && cache != null) {
                // set bitmap
                thumbnailView.setImageBitmap(cache);
            }
        }
    }

    @Override
    public View getView(int location, View convertView, ViewGroup parent) {
        PhotoAlbum item = (PhotoAlbum) getItem(location);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(LayoutIds2.imageFolderItem, null);
            convertView.setOnClickListener(clickListener);
            holder = new ViewHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(ViewIds.folderThumbnail);
            holder.countView = (TextView) convertView.findViewById(ViewIds.folderCount);
            holder.titleView = (TextView) convertView.findViewById(ViewIds.folderName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setBackgroundResource(DrawableRes.folderItemBackground);
        // Stored on every bind so the click listener reads the album this possibly recycled row
        // shows now.
        holder.position = location;
        holder.countView.setText("(" + item.count + ")");
        holder.titleView.setText(item.bucketName);
        String path = item.coverPath;
        // Rebinding overwrites the tag, so a late load for the old album no longer finds this
        // view.
        holder.thumbnail.setTag(path);
        Bitmap cache = BitmapCache.getInstance().getCachedBitmap(path);
        if (cache != null) {
            holder.thumbnail.setImageBitmap(cache);
        } else {
            // Without this placeholder, a recycled row keeps the previous album's cover until a
            // load sets the new one.
            holder.thumbnail.setImageResource(DrawableRes.defaultThumbnail);
        }
        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
    }

}
