/*
 * Once a page's file path is resolved, loads it through Universal Image Loader into that page's
 * wrapper image with the fragment's display options; CheckImageLoadListener then hides the wrapper
 * when done and retries once on out-of-memory.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytanix.util.widget.picture.imagefloder.PathCallback;

final class PathDisplayCallback implements PathCallback {
	final MediaCheckPagerFragment fragment;
	final int position;

    PathDisplayCallback(MediaCheckPagerFragment mediacheckpagerfragment, int position) {
        fragment = mediacheckpagerfragment;
        this.position = position;
    }

	@Override
    public void onPathResolved(String path) {
        ImageLoader.getInstance().displayImage("file:///" + path, fragment.pagerLayout.getWrapper(position).imageView,
        		fragment.displayOptions, new CheckImageLoadListener(fragment.photos.get(position), fragment.pagerLayout.getWrapper(position)));
    }
}
