/*
 * Shows a grid of media items supplied by the host activity, which must implement
 * PhotoCheckCallback, and uses that callback for selection state and results. onAttach reads the
 * callback and the item list. onCreateView builds the grid and its adapter from them. refresh and
 * clearCache act only once the adapter exists. The two buttons report fixed codes back through the
 * callback. Destroying the view clears both thumbnail caches.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.widget.picture.PhotoAlbum;
import com.cytanix.util.widget.picture.PhotoAlbumInfo;
import com.cytanix.util.widget.picture.Photo;
import com.cytanix.util.widget.picture.imagefloder.BitmapCache;
import com.cytanix.util.widget.picture.imagefloder.MediaStoreThumbnailSource;
import com.cytanix.util.widget.utils.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class MediaCheckFragment extends BaseFragment {

    private final String TAG = "CytanixChooseMultipleFragment";

    GridView gridView;

    CheckGridAdapter adapter;

    private PhotoCheckCallback callback;

    private ArrayList<Photo> mediaList;

    private String directory;

    public final void refresh() {
        // Before onCreateView has run there is no adapter or grid, so this does nothing.
        if (adapter != null) {
            adapter.firstScroll = true;
            adapter.notifyDataSetChanged();
            // Posted so the scroll to the top runs after the grid has handled the data change.
            gridView.post(new ScrollToTopTask(this));
        }
    }

    public final void submitSelection() {
        ArrayList<PhotoAlbumInfo> albums = new ArrayList<>();
        // Only the map's values are kept, in the map's own iteration order. An empty selection
        // passes an empty list.
        for (Map.Entry<String, PhotoAlbumInfo> entry : callback.getSelectedPaths().entrySet()) {
            albums.add(entry.getValue());
        }
        callback.setAlbums(albums);
    }

    public final void clearCache() {
        if (adapter != null) {
            CheckGridAdapter.clearImageCache();
            BitmapCache.getInstance().clearCache();
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement PhotoCheckCallback.
        callback = (PhotoCheckCallback) context;
        // Read here because onCreateView needs the list before it builds the grid.
        mediaList = callback.getPhotos();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.leftButton) {
            // Each button passes a fixed code and no data to the host activity.
            callback.onActivityResult2(1, null);
        } else if (v.getId() == ViewIds.rightButton) {
            callback.onActivityResult2(983, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds2.mediaCheckFragment, null);
        // The parent folder of the first item sets the directory, so the list must hold at least
        // one item or get(0) throws.
        directory = new File(mediaList.get(0).path).getParent();
        PhotoAlbum.setImagePath(activity, directory);
        gridView = (GridView) view.findViewById(ViewIds.mediaGrid);
        adapter = new CheckGridAdapter(activity, mediaList, gridView, callback, new MediaStoreThumbnailSource(activity));
        // The adapter also acts as the grid's item click listener.
        gridView.setOnItemClickListener(adapter);
        gridView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        String msg = "onDestroyView:" + System.currentTimeMillis();
        // Caches are cleared before the view is torn down, and only if an adapter was created.
        clearCache();
        super.onDestroyView();
    }
}
