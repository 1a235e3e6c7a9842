/*
 * Image pager that keeps its own copy of the items it is given and reports page events to a
 * PageChangeListener. When loading finishes, it adds one URL slot per item. loadAtPosition records
 * the target page before loading starts. Each shown page also updates the pages two steps away
 * from it.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cytanix.util.R;
import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.widget.image.EasyImageUrlLayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumLayer extends EasyImageUrlLayer{

	private String logTag = "PhotoAlbumLayer";
	
	private PageChangeListener listener;
	private List<ChatMediaItem> selectedItems = new ArrayList<ChatMediaItem>();
	private float thumbnailTextSize;

	public PhotoAlbumLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoAlbumLayer(Context context) {
		super(context);
	}
	
	@Override
	public final void onPageIndexChanged(int position) {
		if (listener != null) {
		}
	}
	
	/**
	 * Must be called before loading, as onStartLoad and onItemShown call the listener without a
	 * null check.
	 */
	public final void setDataSource(PageChangeListener listener, List<ChatMediaItem> items) {
		this.listener = new WeakReference<PageChangeListener>(listener).get();
		selectedItems.clear();
		selectedItems.addAll(items);
	}
	
	@Override
	public final void loadAtPosition(boolean needAutoShowing, int position) {
		// Stored for onStartLoad, which reads targetPosition.
		targetPosition = position;
		startLoad(needAutoShowing);
	}

	@Override
	protected final void onAllLoaded() {
		long start = System.currentTimeMillis();
		// Status text is 60% of the text_size dimension; getDimension returns pixels, hence
		// COMPLEX_UNIT_PX when applied.
		thumbnailTextSize = getContext().getResources().getDimension(R.dimen.text_size) * 0.6f;
		for(int i = 0; i < selectedItems.size(); i++) {
			String url = null;
			addUrl(url);
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append("loading, cost:").append(System.currentTimeMillis() - start);
		String string = sb.toString();
	}

	@Override
	protected final void onStartLoad() {
		if (getWrapper(targetPosition) != null) {
			getWrapper(targetPosition).statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, thumbnailTextSize);
			listener.onPageSelected(targetPosition);
		}
	}

	@Override
	protected final void onItemShown(int position) {
		// The bounds keep both neighbours in range: with 10 URLs, position 5 updates 3 and 7,
		// while positions 0, 1, 8 and 9 update nothing.
		if (position > 1 && position < (imageUrls.size() - 2)) {
			updateItem(position - 2, null, false);	

			updateItem(position + 2, null, false);	
		}
		
		if (getWrapper(position) != null) {
			getWrapper(position).statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, thumbnailTextSize);
		}
		listener.showPage(position);
	}

}
