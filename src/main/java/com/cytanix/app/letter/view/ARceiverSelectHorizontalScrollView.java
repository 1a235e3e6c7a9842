/*
 * Shows a horizontal strip of image items followed by an add button, all inside the scroll view's
 * single LinearLayout child. Items are Integer drawable resource IDs. Each one is kept both as a
 * tagged ImageView and in the items list, and addItem and removeItem keep the two in step.
 * Clicking the add button either rebuilds the strip from the list or empties it, and flips the
 * expanded flag each time. When a listener is set, clicking an item removes it and passes the view
 * to that listener.
 */
package com.cytanix.app.letter.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ARceiverSelectHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
	
	LinearLayout container;
	protected LinearLayout.LayoutParams itemLayoutParams;
	
	private Context context;
	private ImageView addButton;
	
	private ItemClickListener itemClickListener;
	private SelectCallback callback;
	
	private Handler handler = new Handler();
	
	private boolean expanded = true;
	
	private List items = new ArrayList();
	
	public ARceiverSelectHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflated children are not yet attached while the constructor runs, so reading the layout
		// is deferred by posting a task to this view.
		this.post(new InitLayoutTask(this));
	}

	final void init() {
		this.container = (LinearLayout) this.getChildAt(0);
		this.addButton = (ImageView) container.getChildAt(0);
		this.addButton.setOnClickListener(this);
		int width = this.addButton.getLayoutParams().width;
		int height = this.addButton.getLayoutParams().height;
		// Items copy the add button's width and height so every item matches its size.
		itemLayoutParams = new LinearLayout.LayoutParams(width, height);
	}
	

	private int asInt(Object object) {
		// The object must be an Integer resource ID; any other type throws ClassCastException
		// here.
		return (Integer) object;
	}

	protected void addItem(Object object) {
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(itemLayoutParams);
		imageView.setImageResource(asInt(object));
		imageView.setPadding(5, 0, 0, 0);
		imageView.setTag(object);
		imageView.setOnClickListener(this);
		items.add(object);
		// keep the add button as the last child
		int index = (container.getChildCount() > 1 ? container.getChildCount() - 1 : 0);
		// With only the add button present, the count is 1 and the index is 0. With the button and
		// two items, the count is 3 and the new view goes at index 2, just before the button.
		container.addView(imageView, index);
	}
	
	protected void removeItem(Object object) {
		int count = container.getChildCount();
		// The loop stops one short of the last child, so the add button is never removed. Tags are
		// compared by reference, and only the first match is removed.
		for (int i = 0; i < count - 1; i++) {
			View item = container.getChildAt(i);
			if (item.getTag() == object) {
				container.removeViewAt(i);
				items.remove(object);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			container.removeAllViews();
			container.addView(addButton);
			if (expanded) {
				if (callback != null) {
					callback.onShowItems();
				}
				// The list is copied and cleared first because addItem appends each object to
				// items again; without the clear every entry would appear twice.
				List shown = new ArrayList(items);
				items.clear();
				for (int i = 0; i < shown.size(); i++) {
					addItem(shown.get(i));
				}
			} else {
				items.clear();
				if (callback != null) {
					callback.onClearItems();
				}
			}
			expanded = !expanded;
		} else {
			if (itemClickListener != null) {
				removeItem(v.getTag());
				itemClickListener.onItemClick(v);
			}
		}
		handler.post(new ScrollToEndTask(this));
	}

}
