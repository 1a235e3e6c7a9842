/*
 * Grid whose items can be reordered by a long-press drag. On touch down, dispatchTouchEvent
 * records the touched item, its offsets and a bitmap snapshot, then schedules LongPressRunnable.
 * When that fires, onDragItem hides the item, floats a translucent copy in a window and sets dr,
 * which switches onTouchEvent into drag mode. Moves update the copy and drive AutoScrollRunnable.
 * A release over another item asks the DragGridAdapter to swap, and ReorderPreDrawListener
 * animates the change after relayout.
 */
package com.cytanix.app.yuxin.game.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.cytanix.app.yuxin.game.CardDealer;

public class DragGridView extends GridView {

	private final String logTag = "DragGridView";

	/**
	 * Set in setAdapter, which must run before any drag because drops call it.
	 */
	private DragGridAdapter dragAdapter;

	// 执行拖动的时间
	private long loneDelay = 100;
	// 正在拖动
	boolean dr = false;
	// 拖动的View
	View drv = null;

	// 每个Item的宽度
	private int columnWidth;

	// 每个Item的间隔
	private int horizontalSpacing;

	// 列数
	private int numColumns = 5;
	// 列数自适应(优化余数和间隔)
	private boolean autoColumns = true;

	// 禁止长按拖动
	private boolean dragDisabled = false;

	/**
	 * Handler用于刷新与更新
	 */
	Handler handler = new Handler();
	/**
	 * 用于震动
	 */
	Vibrator vibrator; // 震动
	WindowManager windowManager; // 窗口管理
	WindowManager.LayoutParams windowParams; // 于移动中的Item相关的参数
	int statusBarHeight; // 状态栏高度
	Bitmap dragBitmap; // 拖动的item图片
	/**
	 * offsetX/Y give the finger position inside the touched item; rawOffsetX/Y give screen minus
	 * view coordinates at touch down, used to place the floating image in screen space.
	 */
	int offsetY, offsetX, rawOffsetX, rawOffsetY;// y轴、x轴上的偏移量
	int downX, downY, moveX, moveY; // 按下、移动的坐标
	ImageView imageView; // 用于显示在移动的Item
	boolean animationEnd = true;

	/**
	 * 按下位置,当与移动位置==-1，表示按下的位置不在范围内
	 */
	int dragPosition;

	// 拖拽的top边缘，到达自动滚到顶
	int topEdge;
	// 拖拽的bottom边缘，到达自动滚到底
	int bottomEdge;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DragGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE); // 震动
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); // 窗口管理
		statusBarHeight = CardDealer.statusBarHeight;
		if (!autoColumns) {
			numColumns = AUTO_FIT;
		}
	}

	private Runnable longPressRunnable = new LongPressRunnable(this);

	Runnable autoScrollRunnable = new AutoScrollRunnable(this);

	public final void startLongPressRemoval() {
		handler.postDelayed(new RemoveDragRunnable(this), loneDelay);
	}

	public final void setDragDisabled(boolean disable) {
		dragDisabled = disable;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			dragPosition = pointToPosition(downX, downY);

			// Outside any item, nothing is captured and no long press is scheduled.
			if (dragPosition == AdapterView.INVALID_POSITION) {
				return super.dispatchTouchEvent(ev);
			}
			// The long press fires after loneDelay (100 ms) unless a move off the item, a release
			// or a cancel removes it first.
			if(!dragDisabled){
				handler.postDelayed(longPressRunnable, loneDelay);
			}else{
				handler.removeCallbacks(longPressRunnable);
				handler.removeCallbacks(autoScrollRunnable);
			}

			drv = getChildAt(dragPosition - getFirstVisiblePosition());

			// Example: a touch at (120, 300) on an item whose top-left is (100, 250) gives offsets
			// (20, 50), so downX - offsetX = 100 lines the floating copy's left edge up with the
			// item's.
			offsetY = downY - drv.getTop();
			offsetX = downX - drv.getLeft();
			rawOffsetY = (int) (ev.getRawY() - downY);
			rawOffsetX = (int) (ev.getRawX() - downX);

			// The auto-scroll bands are the top and bottom fifths; a 1000 px tall grid gives 200
			// and 800.
			topEdge = getHeight() / 5;
			bottomEdge = 4 * getHeight() / 5;

			drv.setDrawingCacheEnabled(true);
			// Copying the cache bitmap lets it survive destroyDrawingCache on the next line.
			dragBitmap = Bitmap.createBitmap(drv.getDrawingCache());
			drv.destroyDrawingCache();

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting or cancelling drops a pending long press and any auto-scroll loop.
			handler.removeCallbacks(longPressRunnable);
			handler.removeCallbacks(autoScrollRunnable);
			break;
		case MotionEvent.ACTION_MOVE:
			// These locals shadow the moveX/moveY fields, which this method leaves untouched.
			int moveX = (int) ev.getX();
			int moveY = (int) ev.getY();

			// 移出按下的item时删除长按回调，避免误触发拖动
			View view = drv;
			boolean intercept = false;
			if (view != null) {
				int r = view.getLeft();
				int top = view.getTop();
				if (moveX >= r && moveX <= r + view.getWidth() && moveY >= top
						&& moveY <= top + view.getHeight()) {
					intercept = true;
				}
			}
			// The finger has left the pressed item's bounds, so the pending long press is
			// cancelled; a drag that has already started is not affected.
			if (!intercept) {
				handler.removeCallbacks(longPressRunnable);
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/*
		 * AutoFit的列数计算：width减去padding再算等分
		 */
		if (numColumns == AUTO_FIT) {
			if (columnWidth > 0) {
				int columnWidth = this.columnWidth;

				int widthSize = View.MeasureSpec
						.getSize(widthMeasureSpec);
				int hPadding = getPaddingLeft() + getPaddingRight();
				int width = Math.max(widthSize - hPadding, 0);

				int columnSpace = horizontalSpacing;

				// 计算列数，最少1列
				int columnCount = width / columnWidth;
				// Example: width 500, columnWidth 100 and spacing 10 give 5 columns; 5*100 + 4*10
				// = 540 > 500, so the count drops to 4 (430 px). A width narrower than one column
				// still gets 1 column.
				if (columnCount > 0) {
					// 如果分割出的列数_不是1_为了实现spacing，要计算列数（再次计算列数，会去掉余数）
					if (columnCount != 1) {
						while ((columnWidth * columnCount) + (columnSpace * (columnCount - 1)) > width) {
							columnCount--;
						}
					}
				} else {
					columnCount = 1;
				}
				// This overwrites AUTO_FIT, so later measures skip the fitting until setNumColumns
				// sets AUTO_FIT again.
				numColumns = columnCount;
			} else {
				numColumns = 2;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Drag mode applies only once onDragItem has run and the floating image exists; otherwise
		// normal grid handling runs.
		if (dr && imageView != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				moveX = (int) ev.getX();
				moveY = (int) ev.getY();
				// 拖动item
				onDrag(moveX, moveY);
				// Removing before posting leaves at most one auto-scroll chain queued.
				handler.removeCallbacks(autoScrollRunnable);
				handler.post(autoScrollRunnable);
				break;
			case MotionEvent.ACTION_UP:
				// The drop point is the last move position, not the up event's coordinates.
				int upX = moveX;
				int upY = moveY;
				int upPosition = pointToPosition(upX, upY);
				// Swaps only onto a different, valid item, and only when no reorder animation is
				// running.
				if (upPosition != dragPosition && upPosition != AdapterView.INVALID_POSITION && animationEnd) {
					// call adapter swap order
					dragAdapter.swapItems(dragPosition, upPosition);
					dragAdapter.setHiddenPosition(upPosition);

					// The animation needs the new layout, so it is deferred to the next pre-draw.
					final ViewTreeObserver observer = getViewTreeObserver();
					observer.addOnPreDrawListener(new ReorderPreDrawListener(this, observer, upPosition));
				}
			// ACTION_UP has no break and falls through into this cleanup.
			case MotionEvent.ACTION_CANCEL:
				// Looked up at dragPosition, which still holds the old slot until the pre-draw
				// listener updates it.
				View itemView = getChildAt(dragPosition - getFirstVisiblePosition());
				// 恢复拖动view的显示
				if (itemView != null)
					itemView.setVisibility(View.VISIBLE);

				dragAdapter.setHiddenPosition(INVALID_POSITION);

				// 当手指离开时，滑动图片恢复原样
				if (imageView != null) {
					windowManager.removeView(imageView);
					imageView = null;
				}

				dr = false;
				break;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Anything not implementing DragGridAdapter, null included, throws, after super.setAdapter
		// has already run.
		if (!(adapter instanceof DragGridAdapter)) {
			throw new IllegalStateException("the adapter must be implements DragGridAdapter");
		}
		this.dragAdapter = (DragGridAdapter) adapter;

	}

	/**
	 * 创建拖动的镜像：开启震动器，隐藏当前item，显示生成的imageView
	 */
	void onDragItem() {
		dr = true;
		vibrator.vibrate(50); // 开始震动
		// 隐藏该item
		drv.setVisibility(View.INVISIBLE);
		windowParams = new WindowManager.LayoutParams();
		windowParams.format = PixelFormat.TRANSLUCENT;
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowParams.x = downX - offsetX + rawOffsetX;
		windowParams.y = downY - offsetY + rawOffsetY - statusBarHeight;
		windowParams.alpha = 0.55f;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// The window neither takes focus nor receives touches, so the gesture keeps reaching this
		// grid.
		windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

		imageView = new ImageView(getContext());
		imageView.setImageBitmap(dragBitmap);

		windowManager.addView(imageView, windowParams);

	}

	/**
	 * 拖动item，更新item镜像的位置
	 */
	void onDrag(int x, int y) {
		if (imageView != null) {
			windowParams.x = x - offsetX + rawOffsetX;
			windowParams.y = y - offsetY + rawOffsetY - statusBarHeight;
			windowManager.updateViewLayout(imageView, windowParams); // 更新镜像的位置
		}
	}

	@Override
	public void setColumnWidth(int columnWidth) {
		super.setColumnWidth(columnWidth);
		this.columnWidth = columnWidth;
	}

	@Override
	public void setHorizontalSpacing(int horizontalSpacing) {
		super.setHorizontalSpacing(horizontalSpacing);
		this.horizontalSpacing = horizontalSpacing;
	}

	@Override
	public void setNumColumns(int numColumns) {
		super.setNumColumns(numColumns);
		autoColumns = true;
		this.numColumns = numColumns;
	}

	/**
	 * 从起始偏移平移回原位的动画
	 */
	static AnimatorSet createTranslateAnimator(View dragView, float startX, float endX, float startY, float endY) {

		// Both axes run together from the start offsets back to 0; duration and interpolator come
		// from the set the caller plays this in.
		ObjectAnimator translateX = ObjectAnimator.ofFloat(dragView, "translationX", startX, 0);
		ObjectAnimator translateY = ObjectAnimator.ofFloat(dragView, "translationY", startY, 0);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(translateX, translateY);
		return animatorSet;
	}
}
