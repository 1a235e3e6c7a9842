/*
 * Image pager for chat pictures that forwards page and load events to a StateListener and sizes
 * each page's status text. setData must run before any event arrives, since every callback goes to
 * the stored listener; onAllLoaded then adds one null URL slot per stored item, so the pager gets
 * as many pages as items.
 */
package com.cytanix.util.chat.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cytanix.util.DimenRes;
import com.cytanix.util.widget.image.EasyImageUrlLayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChatPicLayer extends EasyImageUrlLayer {

	private final String tag = "ChatPicLayer";
	
	private StateListener callback;
	
	private float textSize;
	private List<ChatMediaItem> items = new ArrayList<ChatMediaItem>();
	
	public ChatPicLayer(Context context) {
		super(context);
	}
	
	public ChatPicLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final void onPageIndexChanged(int position) {
		callback.onProgress(position);
	}
	
	public final void setData(StateListener callback, List<ChatMediaItem> items) {
		this.callback = new WeakReference<StateListener>(callback).get();
		this.items.clear();
		this.items.addAll(items);
	}
	
	@Override
	public final void loadAtPosition(boolean animate, int targetPosition) {
		this.targetPosition = targetPosition;
		startLoad(animate);
	}
	
	@Override
	protected final void onStartLoad() {
		// The wrapper for the target page may not exist yet, so the text size is applied only when
		// it does.
		if (null != getWrapper(targetPosition)) {
			getWrapper(targetPosition).statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		callback.onStart(targetPosition);
	}
	
	@Override
	protected final void onItemShown(int position) {
		if (null != getWrapper(position)) {
			getWrapper(position).statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		callback.onStop(position);
	}
	
	@Override
	protected final void onAllLoaded() {
		// Status text is 0.6 of the DimenRes.p dimension in pixels; a 20px dimension gives 12px.
		textSize = getContext().getResources().getDimension(DimenRes.p) * 0.6f;
		// one empty slot per item
		for (int i = 0; i < items.size(); i++) {
			addUrl((String) null);
		}
	}
}
