/*
 * Once bound to a ViewPager, the view sizes itself from the adapter's page count and the circle
 * radius, and lays the dots along one axis chosen by orientation, swapping width and height for
 * vertical. ViewPager callbacks update currentPage, the pixel offset and the page size, then
 * invalidate so onDraw slides the filled dot between positions; with snap on, the filled dot
 * instead follows selectedPage, which moves only on page selection. A tap before or after the row
 * steps the pager one page, and currentPage is kept across state saves through SavedState.
 */
package com.cytanix.util.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cytanix.util.AnimStyles;
import com.cytanix.util.ColorRes;
import com.cytanix.util.DimenRes;
import com.cytanix.util.DrawableIds;
import com.cytanix.util.StringIds;
import com.cytanix.util.StyleableArrays;
import com.cytanix.util.StyleableIds;
import android.os.Parcel;

/**
 * Draws one stroked circle per page of the bound ViewPager, plus a filled circle marking the
 * current position. Page events are passed on to pageListener. Until viewPager is set, nothing
 * is drawn and touches pass to super; once it is set, its adapter must be set too.
 */
public class CirclePageIndicator extends View implements IPageIndicator {
    // Orientation value for a horizontal indicator
    private static final int HORIZONTAL = 0;

    private final Paint strokePaint;
    private final Paint fillPaint;
    /**
     * HORIZONTAL lays the dots along x; any other value lays them along y.
     */
    private int orientation;
    /**
     * Outer listener that receives each page event after this view has updated itself.
     */
    private ViewPager.OnPageChangeListener pageListener;
    private ViewPager viewPager;
    private boolean centered;
    private float radius;
    private boolean snap;
    /**
     * Last ViewPager scroll state; onPageSelected moves the dot only when idle unless snap is set.
     */
    private int scrollState;
    /**
     * Page the drag starts from, updated on every scroll and used for taps and saved state.
     */
    private int currentPage;
    private int selectedPage;
    /**
     * Scroll distance in pixels past currentPage, from onPageScrolled.
     */
    private int positionOffset;
    /**
     * Pager width or height along the dot axis; stays 0 until the first scroll, which turns off
     * the sliding offset.
     */
    private int pageSize;
    
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, StyleableIds.styleFirst);
    }
    
    /**
     * Starts from resource defaults and overrides each from the styled attributes by index: 0
     * centered, 1 fill color, 2 orientation, 3 radius, 4 snap, 5 stroke color, 6 stroke width.
     */
    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Load defaults from resources
        final Resources res = getResources();
        final int defaultFillColor = res.getColor(ColorRes.defaultCircleFillColor);
        final int defaultOrientation = res.getInteger(StringIds.stringTitle);
        final int defaultStrokeColor = res.getColor(ColorRes.defaultCircleStrokeColor);
        final float defaultStrokeWidth = res.getDimension(DimenRes.defaultCircleStrokeWidth);
        final float defaultRadius = res.getDimension(DimenRes.defaultCircleRadius);
        final boolean defaultCentered = res.getBoolean(DrawableIds.defaultCircleCentered);
        final boolean defaultSnap = res.getBoolean(DrawableIds.defaultCircleSnap);

        // Retrieve styles attributes
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableArrays.tabAttrs, defStyle,
                AnimStyles.circlePageIndicatorStyle);

        centered = a.getBoolean(0, defaultCentered);
        orientation = a.getInt(2, defaultOrientation);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(a.getColor(5, defaultStrokeColor));
        strokePaint.setStrokeWidth(a.getDimension(6, defaultStrokeWidth));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(a.getColor(1, defaultFillColor));

        radius = a.getDimension(3, defaultRadius);

        snap = a.getBoolean(4, defaultSnap);

        a.recycle();
    }
    
    /**
     * Throws when no pager is bound; moves the pager and the drawn dot without waiting for a
     * callback.
     */
    private void selectPage(int pageNumber) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(pageNumber);
        currentPage = pageNumber;
        invalidate();
    }
    
    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // Without a bound pager the spec size is taken as is, whatever the mode.
        if (specMode == MeasureSpec.EXACTLY || viewPager == null) {
            result = specSize;
        } else {
            final int count = viewPager.getAdapter().getCount();
            // Dots take 2r each plus r between them and 1 pixel of rounding room: 3 pages at
            // radius 10 with no padding need 60 + 20 + 1 = 81.
            result = (int) (getPaddingLeft() + getPaddingRight()
                    + (count * 2 * radius) + (count - 1) * radius + 1);

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }

        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the height
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null) {
            return;
        }

        int height;
        int bottom;
        int left;
        int top;

        // Maps size and padding onto the dot axis: horizontally the span is the width, ended by
        // right padding, starting after left padding, with the short-axis offset from top padding;
        // vertically the span is the height between top and bottom padding, offset by left
        // padding.
        if (orientation == HORIZONTAL) {
            height = getWidth();
            bottom = getPaddingRight();
            left = getPaddingTop();
            top = getPaddingLeft();
        } else {
            height = getHeight();
            bottom = getPaddingBottom();
            left = getPaddingLeft();
            top = getPaddingTop();
        }

        final int count = viewPager.getAdapter().getCount();
        // Spacing between dot centers is 3r: one diameter plus an r gap.
        final float diameter = 3 * radius;
        final float shortOffset = left + radius;
        float longOffset = top + radius;

        if (centered) {
            // Shifts the row by half the free span minus half of count * 3r: width 200, no
            // padding, 3 dots and radius 10 give 10 + 100 - 45 = 65, so centers at 65, 95 and 125.
            longOffset += ((height - top - bottom) / 2.0f) - ((count * diameter) / 2.0f);
        }

        // Draw stroked circles
        for (int i = 0; i < count; i++) {
            float dX;
            float dY;

            float x = longOffset + (i * diameter);
            if (orientation == HORIZONTAL) {
                dX = x;
                dY = shortOffset;
            } else {
                dX = shortOffset;
                dY = x;
            }
            canvas.drawCircle(dX, dY, radius, strokePaint);
        }

        // Draw the filled circle according to the current scroll
        float cx = (snap ? selectedPage : currentPage) * diameter;
        // Slides by the scroll fraction, skipped while pageSize is 0: page 1, 150 of 300 pixels
        // and radius 10 give 30 + 0.5 * 30 = 45 past the first center.
        if (!snap && (pageSize != 0)) {
            cx += ((positionOffset * 1.0f) / pageSize) * diameter;
        }
        float dX;
        float dY;
        if (orientation == HORIZONTAL) {
            dX = longOffset + cx;
            dY = shortOffset;
        } else {
            dX = shortOffset;
            dY = longOffset + cx;
        }
        canvas.drawCircle(dX, dY, radius, fillPaint);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == HORIZONTAL) {
            // Vertically the roles swap: the width gets the thickness and the height gets the row
            // length.
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;

        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // pageSize is read from the pager on every scroll, so a resized pager is picked up.
        currentPage = position;
        this.positionOffset = positionOffsetPixels;
        if (viewPager != null) {
            pageSize = orientation == HORIZONTAL ? viewPager.getWidth() : viewPager.getHeight();
        }
        invalidate();

        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a drag the scroll callbacks already place the dot, so selection moves it only
        // when idle or when snap draws from selectedPage.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            selectedPage = position;
            invalidate();
        }

        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }
    
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Casts directly, so the state must be a SavedState produced by this view.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        // Both pages come from the one saved value, since only currentPage is written.
        selectedPage = savedState.currentPage;
        requestLayout();
    }
    
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = currentPage;
        return savedState;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && viewPager != null) {
            final int count = viewPager.getAdapter().getCount();
            final int width = orientation == HORIZONTAL ? getWidth() : getHeight();
            // Integer division: a 201-pixel width gives 100.
            final float halfWidth = width / 2;
            // Half the row length count * 3r: with 200 pixels, 3 dots and radius 10, a press below
            // 55 goes back and one above 145 goes forward, each only when such a page exists.
            final float sixthWidth = count * 3 * radius / 2.0f;

            float touchPosition = orientation == HORIZONTAL ? ev.getX() : ev.getY();
            if ((currentPage > 0) && (touchPosition < halfWidth - sixthWidth)) {
                selectPage(currentPage - 1);
                return true;
            } else if ((currentPage < count - 1) && (touchPosition > halfWidth + sixthWidth)) {
                selectPage(currentPage + 1);
                return true;
            }
        }

        // Presses on the dots themselves, other actions and an unbound pager fall through to the
        // default handling.
        return super.onTouchEvent(ev);
    }

    /**
     * Carries currentPage through a Parcel after the View's own state; readInt in the Parcel
     * constructor must stay in the same order as writeInt in writeToParcel.
     */
    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        int currentPage;

        private SavedState(Parcel parcel) {
            super(parcel);
            currentPage = parcel.readInt();
        }

        SavedState(Parcel parcel, byte unused) {
            this(parcel);
        }

        public SavedState(Parcelable parcelable) {
            super(parcelable);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            parcel.writeInt(currentPage);
        }
    }
}
