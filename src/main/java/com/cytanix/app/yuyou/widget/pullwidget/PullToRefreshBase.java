package com.cytanix.app.yuyou.widget.pullwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh container: holds the view made by createRefreshableView and a header above it.
 * When isReadyForPull() allows it, pulling the content down past the header's height and letting
 * go shows the header as refreshing and calls the PullRefreshListener; onRefreshComplete() hides
 * the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	private static final float FRICTION = 2.0f;

	protected T refreshableView;

	private final TextView header;
	private final int touchSlop;
	private Mode mode;
	private PullRefreshListener<T> listener;
	private boolean refreshing;
	private boolean dragging;
	private float downX, downY;

	public PullToRefreshBase(Context context) {
		this(context, null, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, Mode.PULL_FROM_START, AnimationStyle.ROTATE);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		this(context, null, mode, AnimationStyle.ROTATE);
	}

	public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
		this(context, null, mode, animStyle);
	}

	private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode, AnimationStyle animStyle) {
		super(context, attrs);
		this.mode = mode;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		header.setPadding(pad, pad, pad, pad);
		header.setText("下拉刷新");
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Makes the content view; called once from the constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the content is at its start, so a pull may begin. */
	protected abstract boolean isReadyForPull();

	public abstract Orientation getOrientation();

	/** Views added from outside (a pager's pages, whose container id is this view's) go into the content view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	@Override
	public void removeView(View view) {
		((ViewGroup) refreshableView).removeView(view);
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(PullRefreshListener<T> listener) {
		this.listener = listener;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setPullEnabled(boolean enabled) {
		setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	/** Ends the refresh started by a pull and hides the header. */
	public final void onRefreshComplete() {
		refreshing = false;
		dragging = false;
		header.setText("下拉刷新");
		scrollTo(0, 0);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The header sits just before the content, out of sight until the view is pulled.
		int h = header.getMeasuredHeight(), w = header.getMeasuredWidth();
		if (getOrientation() == Orientation.VERTICAL) {
			header.layout(0, -h, right - left, 0);
		} else {
			header.layout(-w, 0, 0, bottom - top);
		}
	}

	private float pullDistance(MotionEvent event) {
		return getOrientation() == Orientation.VERTICAL ? event.getY() - downY : event.getX() - downX;
	}

	private float crossDistance(MotionEvent event) {
		return getOrientation() == Orientation.VERTICAL ? event.getX() - downX : event.getY() - downY;
	}

	private int headerSize() {
		return getOrientation() == Orientation.VERTICAL ? header.getHeight() : header.getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float d = pullDistance(event);
			if (!dragging && d > touchSlop && d > Math.abs(crossDistance(event)) && isReadyForPull()) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child took the touch: keep the gesture only if a pull may start.
			if (!isReadyForPull()) {
				return super.onTouchEvent(event);
			}
			downX = event.getX();
			downY = event.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				float d = pullDistance(event);
				if (d > touchSlop && d > Math.abs(crossDistance(event)) && isReadyForPull()) {
					dragging = true;
				} else {
					return true;
				}
			}
			int pulled = Math.max(0, Math.round(pullDistance(event) / FRICTION));
			header.setText(pulled >= headerSize() ? "释放立即刷新" : "下拉刷新");
			pullTo(pulled);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean release = dragging && event.getAction() == MotionEvent.ACTION_UP && headerSize() > 0
					&& Math.round(pullDistance(event) / FRICTION) >= headerSize();
			dragging = false;
			if (release) {
				refreshing = true;
				header.setText("正在刷新…");
				pullTo(headerSize());
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else {
				scrollTo(0, 0);
			}
			return true;
		}
		return true;
	}

	private void pullTo(int pulled) {
		if (getOrientation() == Orientation.VERTICAL) {
			scrollTo(0, -pulled);
		} else {
			scrollTo(-pulled, 0);
		}
	}
}
