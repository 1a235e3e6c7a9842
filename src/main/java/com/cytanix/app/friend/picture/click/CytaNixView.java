package com.cytanix.app.friend.picture.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A picture with tappable spots along its width: a tap goes to the listener with the spot nearest to it
 * (the spots are ClickItems in left-to-right order, evenly spread).
 */
public class CytaNixView extends ImageView {

	/** Told which spot was tapped. */
	public interface OnItemClickListener {
		void onItemClick(ClickItem item);
	}

	private ArrayList items = new ArrayList();
	private OnItemClickListener listener;

	public CytaNixView(Context context) {
		super(context);
	}

	public CytaNixView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(ArrayList items, OnItemClickListener listener) {
		this.items = items == null ? new ArrayList() : items;
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !items.isEmpty() && getWidth() > 0) {
			int index = (int) (event.getX() * items.size() / getWidth());
			index = Math.max(0, Math.min(items.size() - 1, index));
			listener.onItemClick((ClickItem) items.get(index));
			return true;
		}
		return event.getAction() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
	}
}
