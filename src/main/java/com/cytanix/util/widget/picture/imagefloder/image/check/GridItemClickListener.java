/*
 * Toggles a photo's selection when its check box is clicked, reading the path from the box's
 * GridItemTag.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.util.R;

final class GridItemClickListener implements View.OnClickListener {
	final CheckGridAdapter owner;

    GridItemClickListener(CheckGridAdapter checkgridadapter) {
        owner = checkgridadapter;
    }

    public void onClick(View view) {
        ImageView checkBox = (ImageView) view;
        GridItemTag tag = (GridItemTag) view.getTag();
        String path = tag.path;
        if (owner.callback.getSelectedPaths().containsKey(path)) {
        	checkBox.setImageResource(R.drawable.picture_unchecked);
        	owner.callback.deselectPath(path);
        } else {
			if (owner.callback.canSelectMore()) {
				owner.callback.selectPath(path);
				// selectPath may still decline, so the box is checked only if the path is now in
				// the map.
				if (owner.callback.getSelectedPaths().containsKey(path)) {
					checkBox.setImageResource(R.drawable.picture_checked);
				}
			} else {
				// At the limit nothing changes, so no change is announced.
				return;
			}
        }
        owner.callback.notifySelectionChanged();
    }
}
