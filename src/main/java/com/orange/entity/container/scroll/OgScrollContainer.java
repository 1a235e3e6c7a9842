/*
 * Scrollable viewport: items go into an inner content container that is moved inside this clipped
 * container, while two bars at the right and bottom edges mirror its position. A down event stops
 * any animation and records the start point and time. Move events drag the content, or, when a bar
 * was grabbed, turn the bar drag into a content move. A release either animates the content back
 * inside the viewport or starts a short fling. Content and bars always move together through the
 * ratio between viewport size and content size, and updateScrollBar resizes the bars whenever
 * items change.
 */
package com.orange.entity.container.scroll;

import com.orange.entity.IEntity;
import com.orange.entity.container.base.OgContainer;
import com.orange.entity.container.base.OgSuitSizeContainer;
import com.orange.entity.container.listener.OgContainerTouchListener;
import com.orange.entity.modifier.MoveByModifier;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;
import com.orange.util.algorithm.collision.RectangularShapeCollisionChecker;
import com.orange.util.color.Color;

import java.util.Enumeration;
import java.util.Vector;

public class OgScrollContainer extends OgContainer {

	/**
	 * Touch listeners, called in the order they were added, after each touch event is handled.
	 */
	private Vector ogContainerListeners = new Vector();
	/**
	 * Holds the attached items; scrolling moves this container, and its width and height set the
	 * ratios used for bar length and bar movement.
	 */
	private OgSuitSizeContainer ogSuitSizeContainer;
	private Color ogSuitSizeContainerBackColor = Color.TRANSPARENT;
	private OgScrollBar verticalScrollBar;
	private OgScrollBar horizontalScrollBar;

	/**
	 * Local point of the last down event, used for the fling distance on release.
	 */
	private float touchBeginX;
	private float touchBeginY;
	/**
	 * Local point of the previous down or move event, so each move scrolls only by the delta since
	 * then.
	 */
	private float mLastionMotionX;
	private float mLastionMotionY;
	private float smoothScrollSpeed = 1f;
	private boolean canVerticalScroll = true;
	private boolean canHorizontalScroll = true;
	/**
	 * Time of the last down event in milliseconds; a release less than 2000 ms later may start a
	 * fling.
	 */
	private long beginTouchTime = 0;
	/**
	 * Thickness of both bars, also subtracted from their default lengths so the two bars do not
	 * cross at the bottom-right corner.
	 */
	private float scrollBarSize = 20f;
	private boolean canMoveOut = true;
	/**
	 * When false, bars are shown only from a down event until the next release or exit from the
	 * area.
	 */
	private boolean awlayVisableScrollBar = true;
	private Color scrollBarColor = new Color(1f, 1f, 1f,0.8f);
	private Color clickScrollBarColor = new Color(0f, 0f, 0f,0.8f);

	/**
	 * Set on down when the touch lands on a bar; while set, moves drag that bar instead of the
	 * content.
	 */
	boolean horizontalScrollBarClick = false;
	boolean verticalBarClick = false;
	/**
	 * Duration in seconds of the animation that brings content back inside the viewport.
	 */
	private float modifysecond = 1f;
	/**
	 * Fling duration in seconds, also a factor in the fling distance.
	 */
	private float smoothScrollSecond = 2f;
	
	public OgScrollContainer(float x, float y, float width, float height,
			Scene parent) {
		super(x, y, width, height, parent);
		// Content starts at the viewport origin with the viewport's size; clipping hides whatever
		// part of it is moved outside.
		ogSuitSizeContainer = new OgSuitSizeContainer(0, 0, width, height,
				parent);
		this.setClippingEnabled(true);
		ogSuitSizeContainer.setBackGroundColor(ogSuitSizeContainerBackColor);
		super.attachChild(ogSuitSizeContainer);
		// Must run after the content container exists, since the bar lengths are computed from its
		// size.
		init();
	}

	/**
	 * The item goes into the content container, then the bars are resized for the new content
	 * size.
	 */
	public void attachItem(IEntity entity) {
		ogSuitSizeContainer.attachChild(entity);
		updateScrollBar();
	}

	/**
	 * Detaches from the content container, not from this container, so it removes items added by
	 * attachItem.
	 */
	public boolean detachChild(final IEntity ogEntity) {

		boolean result = ogSuitSizeContainer.detachChild(ogEntity);
		updateScrollBar();
		return result;
	}

	/**
	 * Unlike detachChild, this does not redirect to the content container.
	 */
	public IEntity getChildByTag(final int tag) {
		return super.getChildByTag(tag);

	}

	/**
	 * Removes every item but keeps the content container and bars, then resizes the bars.
	 */
	public void detachChildren() {
		ogSuitSizeContainer.detachChildren();
		updateScrollBar();

	}

	/**
	 * Checks each enabled axis for a gap between content and viewport edge and, if one is found,
	 * animates the content back over modifysecond seconds. Example: content at y 30 gets offset
	 * -30; content 800 high at y -650 has its bottom at 150 in a 200 viewport and gets offset +50.
	 * Returns whether an animation started.
	 */
	private boolean checkAndModifyOutView() {
		boolean isOutView = false;
		float offsetX = 0;
		float offsetY = 0;
		if (canVerticalScroll) {
			if (ogSuitSizeContainer.getY() > 0) {
				offsetY = -ogSuitSizeContainer.getY();
				isOutView = true;
			} else if (ogSuitSizeContainer.getBottomY() < this.getHeight()) {
				isOutView = true;
				offsetY = -(ogSuitSizeContainer.getBottomY() - this.getHeight());
			}
		}
		if (canHorizontalScroll) {
			if (ogSuitSizeContainer.getX() > 0) {
				offsetX = -ogSuitSizeContainer.getX();
				isOutView = true;
			} else if (ogSuitSizeContainer.getRightX() < this.getWidth()) {
				isOutView = true;
				offsetX = -(ogSuitSizeContainer.getRightX() - this.getWidth());
			}
		}

		if (isOutView) {
			smoothScrollByOffset(offsetX, offsetY, modifysecond);
		}
		return isOutView;
	}

	/**
	 * 检测点击了哪个滚动条
	 * 
	 * @param pSceneTouchEvent
	 */
	private void checkScrollBarClick(TouchEvent pSceneTouchEvent) {
		// Bar hits are tested only while bars are always visible and the axis is enabled;
		// otherwise the click flags keep their earlier values.
		if (awlayVisableScrollBar) {
			if (canHorizontalScroll) {
				horizontalScrollBarClick = RectangularShapeCollisionChecker
						.checkContains(horizontalScrollBar,
								pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				// 当点击水平滚动条时
				if (horizontalScrollBarClick) {
					// Highlights the grabbed bar; the release handler restores the normal color.
					horizontalScrollBar.setColor(clickScrollBarColor);
				}
			}
			if (canVerticalScroll) {
				verticalBarClick = RectangularShapeCollisionChecker.checkContains(
						verticalScrollBar, pSceneTouchEvent.getX(),
						pSceneTouchEvent.getY());
				// 当点击垂直滚动条时
				if (verticalBarClick) {
					verticalScrollBar.setColor(clickScrollBarColor);
				}
			}
		}
	}

	/**
	 * Runs the down, move and release branches, then always notifies listeners; the release branch
	 * also runs for any event once the touch is outside the container area.
	 */
	@Override
	protected final void onSceneTouchEventToDo(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {

		float moveX = 0;
		float moveY = 0;

		if (this.isTouchContainerArea() && pSceneTouchEvent.isActionDown()) {
			beginTouchTime = System.currentTimeMillis();
			// Stops any snap-back or fling so the finger takes over from the current position.
			clearAllModifiers();
			setScrollBarVisable(true);
			this.touchBeginX = pTouchAreaLocalX;
			this.touchBeginY = pTouchAreaLocalY;
			this.mLastionMotionX = touchBeginX;
			this.mLastionMotionY = touchBeginY;
			checkScrollBarClick(pSceneTouchEvent);

		}
		if (this.isTouchContainerArea() && pSceneTouchEvent.isActionMove()) {
			moveX = pTouchAreaLocalX - mLastionMotionX;
			moveY = pTouchAreaLocalY - mLastionMotionY;
			mLastionMotionX = pTouchAreaLocalX;
			mLastionMotionY = pTouchAreaLocalY;

			// A grabbed bar moves opposite to the content and in proportion to it, so the finger
			// delta is turned into a content delta and the other axis is dropped.
			if (verticalBarClick) {
				moveY = getMoveOffSetByMoveVerticalScrollBar(moveY);
				moveX = 0;
			} else if (horizontalScrollBarClick) {
				moveX = getMoveOffSetByHorizontalScrollBar(moveX);
				moveY = 0;
			}

			scrollContainer(moveX, moveY);
		}
		// Leaving the area counts as a release, so snap-back and fling also start when the finger
		// slides out.
		if (pSceneTouchEvent.isActionUp() || !this.isTouchContainerArea()) {
			this.setScrollBarColor(scrollBarColor);
			if (!awlayVisableScrollBar) {
				setScrollBarVisable(false);
			}
			// A fling starts only when no snap-back was needed and the touch lasted under two
			// seconds.
			if (!checkAndModifyOutView()) {
				long endTouchTime = System.currentTimeMillis();
				if (endTouchTime - beginTouchTime < 2000) {
					// With smoothScrollSecond 2 the distance works out to delta * 2000 / elapsed
					// ms: 50 px in 250 ms gives 400 px, animated over 2 s.
					float smoothScrollSencond = this.smoothScrollSecond * 1000;

					float smoothScroll = (pTouchAreaLocalX - touchBeginX)
							* smoothScrollSecond
							/ (endTouchTime - beginTouchTime) * smoothScrollSencond/2;
					
					float smoothScrollY = (pTouchAreaLocalY - touchBeginY)
							* smoothScrollSecond
							/ (endTouchTime - beginTouchTime) * smoothScrollSencond/2;
					
					// Taps and tiny movements, 5 px or less on both axes, do not fling.
					if (Math.abs(smoothScroll)>5||Math.abs(smoothScrollY)>5) {
						smoothScrollByOffsetNotOut(smoothScroll, smoothScrollY,
								smoothScrollSecond);
					}
					
				}
			}
		}
		listenerPerform(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	private void listenerPerform(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		for (Enumeration e = ogContainerListeners.elements(); e
				.hasMoreElements();) {
			OgContainerTouchListener ogContainerListener = (OgContainerTouchListener) e
					.nextElement();
			ogContainerListener.touchPerform(pSceneTouchEvent, pTouchAreaLocalX,
					pTouchAreaLocalY);
		}
	}

	private float getHorizontalScrollBarDefaultWidth() {
		return this.getWidth() - this.scrollBarSize;
	}

	private float getVerticalScrollBarDefaultHeight() {
		return this.getHeight() - this.scrollBarSize;
	}

	private void init() {
		initScrollBar();
	}

	/**
	 * The vertical bar runs along the right edge and the horizontal bar along the bottom; both are
	 * attached after the content container, so they come later in the child order.
	 */
	private void initScrollBar() {
		verticalScrollBar = new OgScrollBar(this.getWidth() - scrollBarSize, 0,
				scrollBarSize, getVerticalScrollBarDefaultHeight(),
				getVertexBufferObjectManager());
		horizontalScrollBar = new OgScrollBar(0, this.getHeight()
				- scrollBarSize, getHorizontalScrollBarDefaultWidth(),
				scrollBarSize, getVertexBufferObjectManager());
		this.setScrollBarColor(scrollBarColor);
		updateScrollBar();
		super.attachChild(verticalScrollBar);
		super.attachChild(horizontalScrollBar);
	}

	public void addListener(OgContainerTouchListener ogContainerListener) {
		ogContainerListeners.addElement(ogContainerListener);
	}

	/**
	 * Moves the content by the delta at once and each bar by the matching scaled, opposite amount;
	 * disabled axes and zero deltas are skipped.
	 */
	public void scrollContainer(float moveX, float moveY) {
		clearAllModifiers();
		if (canVerticalScroll) {
			if (moveY != 0) {
				ogSuitSizeContainer.setY(ogSuitSizeContainer.getY() + moveY);
				verticalScrollBar
						.setY((verticalScrollBar.getY() + getVerticalScrollBarMoveOffset(moveY)));
			}
		}
		if (canHorizontalScroll) {
			if (moveX != 0) {
				ogSuitSizeContainer.setX(ogSuitSizeContainer.getX() + moveX);
				horizontalScrollBar
						.setX(horizontalScrollBar.getX() + getHorizontalScrollBarMoveOffset(moveX));
			}
		}
	}

	/**
	 * Animates content and bars over the same duration so they stay in step; for a disabled axis
	 * the content offset is zeroed and that bar gets no modifier.
	 */
	public void smoothScrollByOffset(float offsetX, float offsetY, float second) {
		clearAllModifiers();
		if (canVerticalScroll) {
			MoveByModifier moveByModifier = new MoveByModifier(second, 0,
					getVerticalScrollBarMoveOffset(offsetY));

			verticalScrollBar.registerEntityModifier(moveByModifier);
		} else {
			offsetY = 0;
		}
		if (canHorizontalScroll) {
			MoveByModifier moveByModifier = new MoveByModifier(second,
					this.getHorizontalScrollBarMoveOffset(offsetX), 0);

			horizontalScrollBar.registerEntityModifier(moveByModifier);
		} else {
			offsetX = 0;
		}
		MoveByModifier contentMoveByModifier = new MoveByModifier(second,
				offsetX, offsetY);
		ogSuitSizeContainer.registerEntityModifier(contentMoveByModifier);
	}

	/**
	 * Clamps the fling so the content ends with its top and left at most 0 and its bottom and
	 * right at least at the viewport edge. Example: content at y -100 with offset +300 would end
	 * at 200, so the offset becomes +100 and the top lands at 0.
	 */
	private void smoothScrollByOffsetNotOut(float offsetX, float offsetY,
			float second) {
		float checkY = ogSuitSizeContainer.getY() + offsetY;
		if (checkY > 0) {
			offsetY = -ogSuitSizeContainer.getY();
		} else if (checkY + ogSuitSizeContainer.getHeight() < this.getHeight()) {
			offsetY = -(ogSuitSizeContainer.getY() + ogSuitSizeContainer.getHeight() - this
					.getHeight());
		}

		float checkX = ogSuitSizeContainer.getX() + offsetX;
		if (checkX > 0) {
			offsetX = -ogSuitSizeContainer.getX();
		} else if (checkX + ogSuitSizeContainer.getWidth() < this.getWidth()) {
			offsetX = -(ogSuitSizeContainer.getX() + ogSuitSizeContainer
					.getWidth() - this.getWidth());
		}

		smoothScrollByOffset(offsetX, offsetY, second);
	}

	private void clearAllModifiers() {
		ogSuitSizeContainer.clearEntityModifiers();
		verticalScrollBar.clearEntityModifiers();
		horizontalScrollBar.clearEntityModifiers();
	}

	private void setScrollBarVisable(boolean visable) {
		if (canVerticalScroll) {
			verticalScrollBar.setVisible(visable);
		}
		if (canHorizontalScroll) {
			horizontalScrollBar.setVisible(visable);
		}
	}

	public void setSmoothScrollSpeed(float smoothScrollSpeed) {
		this.smoothScrollSpeed = smoothScrollSpeed;
	}

	public float getSmoothScrollSpeed() {
		return smoothScrollSpeed;
	}

	public boolean isCanVerticalScroll() {
		return canVerticalScroll;
	}

	public void setCanVerticalScroll(boolean canVerticalScroll) {
		this.canVerticalScroll = canVerticalScroll;
	}

	public boolean isCanHorizontalScroll() {
		return canHorizontalScroll;
	}

	/**
	 * Also shows or hides the horizontal bar to match.
	 */
	public void setCanHorizontalScroll(boolean canHorizontalScroll) {
		this.canHorizontalScroll = canHorizontalScroll;
		horizontalScrollBar.setVisible(canHorizontalScroll);
	}

	/**
	 * Bar delta to content delta: content moves by -delta * contentSize / viewportSize, so with
	 * 800 content in a 200 viewport a 10 px bar drag moves the content -40.
	 */
	private float getMoveOffSetByMoveVerticalScrollBar(float scrollBarOffsetY) {
		float moveY = -scrollBarOffsetY * (ogSuitSizeContainer.getHeight())
				/ this.getHeight();
		return moveY;
	}

	private float getMoveOffSetByHorizontalScrollBar(float scrollBarOffsetX) {
		float moveX = -scrollBarOffsetX * (ogSuitSizeContainer.getWidth())
				/ this.getWidth();
		return moveX;
	}
	
	private float getHorizontalScrollBarMoveOffset(float scrollBarOffsetX) {
		float moveOffsetX = -scrollBarOffsetX * this.getWidth()
				/ ogSuitSizeContainer.getWidth();
		return moveOffsetX;
	}

	/**
	 * Content delta to bar delta, using the inverse ratio: a -40 content move in the same case
	 * moves the bar +10, matching the drag that caused it.
	 */
	private float getVerticalScrollBarMoveOffset(float scrollBarOffsetY) {
		float moveOffsetY = -scrollBarOffsetY * this.getHeight()
				/ ogSuitSizeContainer.getHeight();
		return moveOffsetY;
	}

	public boolean isAwlayVisableScrollBar() {
		return awlayVisableScrollBar;
	}

	/**
	 * Applies the setting at once to the enabled axes.
	 */
	public void setAwlayVisableScrollBar(boolean awlayVisableScrollBar) {
		this.awlayVisableScrollBar = awlayVisableScrollBar;
		setScrollBarVisable(awlayVisableScrollBar);
	}

	/**
	 * 更新滚动条的宽和高
	 */
	private void updateScrollBar() {
		// Bar length scales with the visible fraction: a 200 viewport over 800 content with bar
		// size 20 gives 180 * 0.25 = 45.
		float boxs = getHeight() / ogSuitSizeContainer.getHeight();
		verticalScrollBar.setHeight((getVerticalScrollBarDefaultHeight() * boxs));

		float stepx = this.getWidth() / ogSuitSizeContainer.getWidth();
		horizontalScrollBar.setWidth(getHorizontalScrollBarDefaultWidth()
				* stepx);
	}

	/**
	 * A null color keeps the current one but still reapplies it; alpha is set separately from
	 * color.
	 */
	public void setScrollBarColor(Color color) {
		if (color != null) {
			this.scrollBarColor = color;
		}
		this.verticalScrollBar.setColor(scrollBarColor);
		this.verticalScrollBar.setAlpha(scrollBarColor.getAlpha());
		this.horizontalScrollBar.setColor(scrollBarColor);
		this.horizontalScrollBar.setAlpha(scrollBarColor.getAlpha());
	}

	/**
	 * Width of the inner content container, not of the viewport.
	 */
	public float getContendWidth() {
		return this.ogSuitSizeContainer.getWidth();
	}


}
