/*
 * Builds a full-screen popup that lists photo albums, sets an album adapter on its list, and adds
 * a dismiss view that closes it. Callers use getPopupWindow to show it and getAdapter to reach the
 * list's adapter.
 */
package com.cytanix.util.widget.picture.imagefloder;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytanix.util.AnimStyles;
import com.cytanix.util.ViewIds;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.widget.picture.PhotoAlbum;
import com.cytanix.util.widget.utils.BaseActivity;

import java.util.ArrayList;

public final class FolderPopup {

    private ListView folderList;

    private ImageFolderAdapter adapter;

    /**
     * Package-private so DismissClickListener can check and close it.
     */
    PopupWindow popupWindow;

    public FolderPopup(BaseActivity activity, ArrayList<PhotoAlbum> items, OnItemPickListener listener, ThumbnailSource loader) {
        View popupView = View.inflate(activity, LayoutIds2.imageFolderPopup, null);
        this.folderList = popupView.findViewById(ViewIds.folderList);
        // The list view is handed to the adapter so its rows can later be found by tag.
        this.adapter = new ImageFolderAdapter(activity, items, folderList, listener, loader);
        folderList.setAdapter(adapter);
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(AnimStyles.popupAnimation);
        popupView.findViewById(ViewIds.folderPopupDismiss).setOnClickListener(new DismissClickListener(this));
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public ImageFolderAdapter getAdapter() {
        return adapter;
    }

}
