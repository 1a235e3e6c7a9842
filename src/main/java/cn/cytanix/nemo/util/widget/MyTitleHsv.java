/*
 * A horizontal strip of clickable titles that marks one as selected (1.2x text size, select
 * colour) and scrolls by the distance between the old and new title centres. initDatas must run
 * first: it measures every title at the enlarged size, then fills mContainer with titleCount-1
 * invisible spacers, the titles and titleCount-1 more spacers, recording all of them in mViews in
 * that order. Title k therefore sits at mViews index titleCount-1+k, and (index + 1) % titleCount
 * maps an index back to a title for mTitlesWidth and the listener. Touch dragging is off; only
 * clicks and smoothScrollByPos move the strip.
 */
package cn.cytanix.nemo.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MyTitleHsv extends HorizontalScrollView implements View.OnClickListener {

	private LinearLayout mContainer;

	/**
	 * Title index to width in px, measured at the enlarged size; keys that are missing read as 0.
	 */
	private SparseIntArray mTitlesWidth;

	private String[] mTitles;

	/**
	 * Every child of mContainer in order, spacers included; mIndex and the positions in needToMove
	 * index this list.
	 */
	private ArrayList mViews;

	private int titleCount;

	/**
	 * Width reported by onMeasure: the title widths plus the leading spacer widths.
	 */
	private int mWhidth;

	private int mClildWidethX;

	/**
	 * mViews index of the selected title.
	 */
	private int mIndex;
	
	/**
	 * Height of the first measured title; while it is 0, onMeasure uses the default measurement.
	 */
	private int mChildHeight;

	private AdapterView.OnItemClickListener mOnItemClickListener;

	/**
	 * Horizontal padding in px for each measured title.
	 */
	private int padding;

	private int normalColor;

	private int selectColor;

	private int mTxtSpSize;

	/**
	 * When false, clicks only reach the listener; styling, scrolling and mIndex are left alone.
	 */
	boolean mIsChange = true;

	public MyTitleHsv(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();

	}

	public MyTitleHsv(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public MyTitleHsv(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		mContainer = new LinearLayout(getContext());
		mContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		mContainer.setGravity(Gravity.CENTER_VERTICAL);
		addView(mContainer);

		// 初始化view容器，存放childView
		mViews = new ArrayList();
		// 初始化默认标题显示数据
		mTitles = new String[] { "", "" };
		// 初始化存放每个标题宽度的容器
		mTitlesWidth = new SparseIntArray();

	}
	
	/**
	 * Measures at 1.2x, the selected size, so each slot is wide enough for its title when
	 * highlighted.
	 */
	private void initDisplay(int textSize) {
		for (int i = 0; i < titleCount; i++)
		{
			// 先得到生成childView的宽度
			TextView inflate = new TextView(getContext());

			inflate.setText(mTitles[i]);

			inflate.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize * 1.2F);

			inflate.setPadding(padding, 5, padding, 5);

			inflate.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			
			//使用第一个子控件的高度作为容器的默认高度
			if (mChildHeight == 0) {
				this.mChildHeight = inflate.getMeasuredHeight();
			}

			mTitlesWidth.put(i, inflate.getMeasuredWidth());
			
			mWhidth += inflate.getMeasuredWidth();

		}
	}
	

	/**
	 * Appends emptyCount invisible spacers of height mChildHeight. Leading ones (isPrivate) get
	 * the widths of titles emptyCount down to 1 and count toward mWhidth, e.g. titles 3, 2, 1 for
	 * four titles; trailing ones all get the width of title emptyCount and are not counted.
	 */
	private void needToAddEmpty(int emptyCount, boolean isPrivate) {
		for (int i = 0; i < emptyCount; i++)
		{
			TextView spacer = new TextView(getContext());

			spacer.setText("");

			spacer.setVisibility(View.INVISIBLE);

			mContainer.addView(spacer);

			mViews.add(spacer);

			// Read after addView, which gives the spacer the LinearLayout params edited here.
			ViewGroup.LayoutParams ll = spacer.getLayoutParams();
			//只是初始化时添加填充时，需要加上宽度
			if (isPrivate)
			{
				ll.width = mTitlesWidth.get(emptyCount - i);
				mWhidth += mTitlesWidth.get(emptyCount - i);
			}
			else
			{
				ll.width = mTitlesWidth.get(emptyCount);
			}
			ll.height = mChildHeight;
			spacer.setLayoutParams(ll);
		}
	}
	
	/**
	 * Returns the px distance between the centres of mViews entries mIndex and position: half
	 * widths at both ends, full widths in between, the entry at i having the width of title (i +
	 * 1) % titleCount. E.g. titles 100, 80, 120 wide, mIndex 2 (title 0), position 4 (title 2): 50
	 * + 80 + 60 = 190.
	 */
	private int needToMove(int position) {
		int moveWidth = 0;
		if (position > mIndex)
		{
			for (int i = mIndex; i < position + 1; i++)
			{

				if (i == mIndex || i == position)
				{
					moveWidth += mTitlesWidth.get((i + 1) % titleCount) / 2;
				}
				else
				{
					int titleWidth = mTitlesWidth.get((i + 1) % titleCount);
					moveWidth += titleWidth;
				}
			}
		}
		else
		{
			for (int i = position; i < mIndex + 1; i++)
			{

				if (i == mIndex || i == position)
				{
					moveWidth += mTitlesWidth.get((i + 1) % titleCount) / 2;
				}
				else
				{
					int titleWidth = mTitlesWidth.get((i + 1) % titleCount);
					moveWidth += titleWidth;
				}
			}
			
		}
		return moveWidth;
	}

	/**
	 * titles maps keys 0 to size-1 to string resource ids, which are resolved here; the layout is
	 * then built as in the String[] overload.
	 */
	public void initDatas(SparseIntArray titles, int spTextSize, int normalColor, int slectColor, int screenWidth, int padding)
	{
		
		this.padding = padding;
		this.normalColor = normalColor;
		this.selectColor = slectColor;

		this.mTitles = new String[titles.size()];
		
		for (int i = 0; i < this.mTitles.length; i++) {
			mTitles[i] =  getResources().getString(titles.get(i)) ;
		}

		// 显示标题的文本大小
		this.mTxtSpSize = spTextSize;

		// 默认加载的标题个数
		titleCount = titles.size();

		// 默认选中的下标，最后一个
		mIndex = titleCount - 1;
		
		//默认设置第一个标题的位置大小
		initDisplay(spTextSize);
		
		//为了最大化第一个标题的位置，需要最后添加几个空的栏位
		needToAddEmpty(titleCount - 1, true);
		

		// Title 0 starts selected, matching mIndex = titleCount-1, its slot after the leading
		// spacers.
		for (int i = 0; i < titleCount; i++)
		{
			TextView inflate = new TextView(getContext());

			inflate.setText(mTitles[i]);
			// 设置选中时的大小大一些
			if (i == 0)
			{
				inflate.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.mTxtSpSize * 1.2F);
				inflate.setTextColor(slectColor);
			}
			else
			{
				inflate.setTextSize(TypedValue.COMPLEX_UNIT_SP, spTextSize);
				inflate.setTextColor(normalColor);
			}
			inflate.setOnClickListener(this);

			mContainer.addView(inflate);

			mViews.add(inflate);

			// getLayoutParams returns the params that addView just set.
			ViewGroup.LayoutParams ll = inflate.getLayoutParams();
			ll.width = mTitlesWidth.get(i);
			ll.height = mChildHeight;
			inflate.setLayoutParams(ll);
			inflate.setGravity(Gravity.CENTER);
		}
		
		needToAddEmpty(titleCount - 1, false);

	}

	/**
	 * 初始化显示
	 * 
	 * @param chatTypes 显示标题列表
	 * @param spTxtSize 字体大小
	 * @param normalColor 未选中标题的字体颜色
	 * @param selectColor 选中标题的字体颜色
	 * @param screenWidth 屏幕宽度
	 * @param padding 标题左右内边距
	 */
	public void initDatas(String[] chatTypes, int spTxtSize, int normalColor, int selectColor, int screenWidth, int padding)
	{
		
		// Nothing is cleared first, so each call appends another set of spacers and titles and
		// adds to mWhidth.
		this.padding = padding;
		this.normalColor = normalColor;
		this.selectColor = selectColor;

		this.mTitles = chatTypes;

		// 显示标题的文本大小
		this.mTxtSpSize = spTxtSize;

		// 默认加载的标题个数
		titleCount = chatTypes.length;

		// 默认选中的下标，最后一个
		mIndex = titleCount - 1;
		//默认设置第一个标题的位置大小
		initDisplay(spTxtSize);
		
		//为了最大化第一个标题的位置，需要最后添加几个空的栏位
		needToAddEmpty(titleCount - 1, true);

		// Title 0 starts with the selected size and colour to match mIndex.
		for (int i = 0; i < titleCount; i++)
		{
			TextView inflate = new TextView(getContext());

			inflate.setText(this.mTitles[i]);
			// 设置选中时的大小大一些
			if (i == 0)
			{
				inflate.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.mTxtSpSize * 1.2F);
				inflate.setTextColor(selectColor);
			}
			else
			{
				inflate.setTextSize(TypedValue.COMPLEX_UNIT_SP, spTxtSize);
				inflate.setTextColor(normalColor);
			}
			inflate.setOnClickListener(this);

			mContainer.addView(inflate);

			mViews.add(inflate);

			ViewGroup.LayoutParams ll = inflate.getLayoutParams();
			ll.width = mTitlesWidth.get(i);
			ll.height = mChildHeight;
			inflate.setLayoutParams(ll);
			inflate.setGravity(Gravity.CENTER);
		}
		needToAddEmpty(titleCount - 1, false);
	}

	@Override
	public void onClick(View v)
	{
		// Without a listener, clicks change nothing.
		if (mOnItemClickListener != null)
		{
			// 先找到当前选中的下标，初始化默认是没有数据
			int currentIndex = mViews.indexOf(v);

			// Clicking the already selected title does nothing.
			if (currentIndex != mIndex)
			{
				if (mIsChange)
				{
					TextView tView = (TextView) mViews.get(mIndex);
					tView.setTextSize(TypedValue.COMPLEX_UNIT_SP,  mTxtSpSize);
					tView.setTextColor(normalColor);
					((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, mTxtSpSize * 1.2F);
					((TextView) v).setTextColor(selectColor);

					// 如果顺着点击的顺序就需要像左滑动，否则向右滑动
					if (currentIndex > mIndex)
					{
						//向左滑动
						int needToMove = needToMove(currentIndex);
						// A larger index lies to the right, so the content scrolls left by a
						// positive amount.
						smoothScrollBy( needToMove, 0);
					}
					else
					{
					//向右滑动
						
						smoothScrollBy(-needToMove(currentIndex), 0);
					}
					mIndex = currentIndex;
				}
				// Reports the title index as both position and id; e.g. with three titles a click
				// at mViews index 3 reports 1.
				mOnItemClickListener.onItemClick(null, v, (currentIndex + 1) % titleCount,
						(currentIndex + 1) % titleCount);
				return;
			}
		}
	}
	
	
	/**
	 * Never intercepts, so touches still reach the titles' click listeners.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
	
	/**
	 * Consumes no touches, so the strip cannot be dragged; it moves only through smoothScrollBy.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		if (mChildHeight == 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else{
			// After initDatas the size is fixed at mWhidth x mChildHeight, whatever the specs say.
			this.setMeasuredDimension(mWhidth, mChildHeight);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
	{
		mOnItemClickListener = onItemClickListener;
	}

	public void setChange(boolean isChange)
	{
		mIsChange = isChange;
	}

	/**
	 * position is a title index; titleCount - 1 + position is its slot in mViews, and performClick
	 * goes through onClick.
	 */
	public void setClickItem(int position)
	{
		((View) mViews.get(titleCount + position - 1)).performClick();
	}

	/**
	 * position is an mViews index, unlike setClickItem. Styling and scrolling follow onClick, but
	 * mIndex keeps its value and the listener is not called, so later distances are still measured
	 * from the old index.
	 */
	public void smoothScrollByPos(int position)
	{
		for (int i = 0; i < mViews.size(); i++)
		{
			View view = (View) mViews.get(i);
			if (i == mIndex && i != position)
			{
				((TextView) mViews.get(mIndex)).setTextSize( TypedValue.COMPLEX_UNIT_SP, mTxtSpSize);
				((TextView) mViews.get(mIndex)).setTextColor(normalColor);
			}
			else if (i == position)
			{
				((TextView) view).setTextSize( TypedValue.COMPLEX_UNIT_SP, mTxtSpSize * 1.2F);
				((TextView) view).setTextColor(selectColor);
			}
		}
		
		// 如果顺着点击的顺序就需要像左滑动，否则向右滑动
		if (position > mIndex)
		{
			smoothScrollBy(needToMove(position), 0);
			
		}
		else
		{
			smoothScrollBy(-needToMove(position), 0);
		}
	}
	
}
