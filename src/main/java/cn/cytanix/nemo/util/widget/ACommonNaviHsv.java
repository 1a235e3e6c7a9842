/*
 * Builds a horizontally scrolling strip of text items with a sliding indicator view, where one
 * item is selected at a time. Callers set it up with one of the build overloads, and optionally
 * setBgResource, before calling show. show picks an item width and then inflates every item, the
 * optional separators and the indicator into a FrameLayout that stacks the item row under the
 * indicator. When a listener is set and a different item is tapped, the code recolors the old and
 * new items and slides the indicator from the old item to the new one. It then scrolls the new
 * item fully into view and reports the new position. mIndex (the selected position) and mViews
 * (the items in order) are shared by click handling, animation and scrolling.
 */
package cn.cytanix.nemo.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;

import java.util.ArrayList;

/**
 * 通用horizontalscrollview
 */
public class ACommonNaviHsv extends HorizontalScrollView implements View.OnClickListener{

	/** 传进来的标题 */
	private SparseArray mTitles;
	/** 动画view的gravity */
	private int mMoveViewGravity = Gravity.BOTTOM;
	/** 动画view */
	private View mMoveView;
	/** 传进来的默认选项 */
	int mIndex = 0;
	/** moveview资源id */
	private int mMoveViewId;
	/** 放置各个item的容器 */
	private LinearLayout mContainer;
	/** 所有item view */
	private ArrayList mViews;
	/** 整个容器，包含item容器和动画view */
	private FrameLayout mAllContainer;
	/** item 的宽度，-1 表示按内容测量 */
	private int mItemWidth;
	/** 选中文字颜色 */
	private int mSelectColor;
	/** 未选中文字颜色 */
	private int mNorColor;
	/** itemview布局ID */
	private int mItemViewId;
	/** 文字view的id */
	private int mItemTxtId;
	/** 保持界面的最大显示item个数 */
	private int mScreenMaxShow;
	/** 分隔线布局id */
	private int mDiverId;
	/** 文字和item的正常/选中背景资源 */
	private int mNorItemBg,mNorTxtBg,mSelectTxtBg,mSelectItemBg;
	
	
	/**
	 * Item taps are handled only while this is non-null, so without a listener the selection never
	 * changes.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener;
	
	public ACommonNaviHsv(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ACommonNaviHsv(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ACommonNaviHsv(Context context) {
		super(context);
		init();
	}
	
	/**
	 * Runs from every constructor. A HorizontalScrollView hosts a single direct child, so the item
	 * row and the indicator added later by buildItemView both go inside mAllContainer, where they
	 * can overlap.
	 */
	private void init(){
		mContainer = new LinearLayout(getContext());
		mContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT));
		mContainer.setOrientation(LinearLayout.HORIZONTAL);
		mContainer.setGravity(Gravity.CENTER_VERTICAL);
		
		mAllContainer = new FrameLayout(getContext());
		mAllContainer.setLayoutParams(new  FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT));
		this.addView(mAllContainer);
		mAllContainer.addView(mContainer);
		mViews = new ArrayList(); 
		mTitles = new SparseArray();
		this.setHorizontalScrollBarEnabled(false);
	}
	
	/**
	 * @param mTitles
	 * @param mScreenMaxShow
	 * @param mIndex
	 * @param mItemViewId
	 * @param mItemTxtId
	 * @param mMoveViewId
	 * @param mNorColor
	 * @param mSelectColor
	 */
	public void build(SparseArray mTitles, int mScreenMaxShow,int mIndex,
			int mItemViewId , int mItemTxtId ,int mMoveViewId , 
			int mNorColor, int mSelectColor){
		// Only stores settings, and nothing is inflated until show runs. Titles are read with
		// get(i) for i from 0 to size-1, so the keys should run consecutively from 0. This
		// overload leaves mDiverId as it was. The colors are resource ids that are resolved
		// through getResources().getColor.
		this.mIndex = mIndex;
		this.mTitles = mTitles;
		this.mNorColor = mNorColor;
		this.mSelectColor = mSelectColor;
		this.mScreenMaxShow = mScreenMaxShow;
		this.mItemViewId = mItemViewId;
		this.mMoveViewId = mMoveViewId;
		this.mItemTxtId =mItemTxtId;
	}
	
	/**
	 * @param mTitles
	 * @param mScreenMaxShow
	 * @param mIndex
	 * @param mItemViewId
	 * @param mItemTxtId
	 * @param mMoveViewId
	 * @param mDiverId
	 * @param mNorColor
	 * @param mSelectColor
	 */
	public void build(SparseArray mTitles, int mScreenMaxShow,int mIndex,
			int mItemViewId , int mItemTxtId ,int mMoveViewId ,int mDiverId,
			int mNorColor, int mSelectColor){
		this.mIndex = mIndex;
		this.mTitles = mTitles;
		this.mNorColor = mNorColor;
		this.mSelectColor = mSelectColor;
		this.mScreenMaxShow = mScreenMaxShow;
		this.mItemViewId = mItemViewId;
		this.mMoveViewId = mMoveViewId;
		this.mItemTxtId =mItemTxtId;
		// A nonzero layout id puts a separator between neighbouring items and makes show reserve
		// 1dp of screen width for each separator.
		this.mDiverId = mDiverId;
	}
	
	/**
	 * Backgrounds apply per pair. Text backgrounds are used only when both text ids are nonzero,
	 * and item backgrounds only when both item ids are nonzero. Call this before show for the
	 * initial items to use them.
	 */
	public void setBgResource(int norTxtBg,int selctTxtBg,int norItemBg,int selectItemBg){
		this.mNorTxtBg = norTxtBg;
		this.mSelectTxtBg = selctTxtBg;
		this.mNorItemBg = norItemBg;
		this.mSelectItemBg = selectItemBg;
	}
	
	/**
	 * Called by show once mItemWidth has been decided. In the -1 branch, items keep the widths
	 * from their own layouts, and the indicator width is taken from the selected item. In the
	 * other branch, every item is forced to mItemWidth.
	 */
	private void buildItemView(){
		int sum = mTitles.size();
		//生成MOVE VIEW
		mMoveView = LayoutInflater.from(getContext()).inflate(mMoveViewId, null);
		mAllContainer.addView(mMoveView);
		View item;
		if(mItemWidth == -1){
			TextView textView;
			for(int i=0;i<sum;i++){
				// Inflating against this parent without attaching keeps the layout params of the
				// XML root on the item.
				item = LayoutInflater.from(getContext()).inflate(mItemViewId, this,
						false);
				textView = (TextView) item.findViewById(mItemTxtId);
				textView.setText((CharSequence) mTitles.get(i));
				
				if(i == mIndex){	 
					textView.setTextColor(getResources().getColor(mSelectColor));
					if(mNorTxtBg != 0 && mSelectTxtBg != 0){
						textView.setBackgroundResource(mSelectTxtBg);
					}
					if(mNorItemBg != 0 && mSelectItemBg != 0){
						item.setBackgroundResource(mSelectItemBg);
					}
					// The selected item is measured with no constraints, and its width replaces -1
					// in mItemWidth. The indicator then matches the selected item's natural width.
					item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
							View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					mItemWidth = item.getMeasuredWidth();
				} else {
					textView.setTextColor(getResources().getColor(mNorColor));
					if(mNorTxtBg != 0 && mSelectTxtBg != 0){
						textView.setBackgroundResource(mNorTxtBg);
					}
					if(mNorItemBg != 0 && mSelectItemBg != 0){
						item.setBackgroundResource(mNorItemBg);
					}
				}
				mViews.add(item);
				mContainer.addView(item);
				item.setOnClickListener(this);
				// A separator follows every item except the last, so n items get n-1 separators.
				// This matches the (mScreenMaxShow-1) term in show.
				if (mDiverId != 0 && i != sum -1) {
					View diverView = LayoutInflater.from(getContext()).inflate(mDiverId, null);
					mContainer.addView(diverView);
				}
			}
		}else{
			TextView textView;
			for(int i=0;i<sum;i++){
				// With a null parent the item has no layout params until mContainer.addView
				// assigns default ones, which is why the width is set only after that call.
				item = LayoutInflater.from(getContext()).inflate(mItemViewId, null);
				textView = (TextView) item.findViewById(mItemTxtId);
				textView.setText((CharSequence) mTitles.get(i));
				
				if(i == mIndex){
					textView.setTextColor(getResources().getColor(mSelectColor));
					if(mNorTxtBg != 0 && mSelectTxtBg != 0){
						textView.setBackgroundResource(mSelectTxtBg);
					}
					if(mNorItemBg != 0 && mSelectItemBg != 0){
						item.setBackgroundResource(mSelectItemBg);
					}
				} else {
					textView.setTextColor(getResources().getColor(mNorColor));
					if(mNorTxtBg != 0 && mSelectTxtBg != 0){
						textView.setBackgroundResource(mNorTxtBg);
					}
					if(mNorItemBg != 0 && mSelectItemBg != 0){
						item.setBackgroundResource(mNorItemBg);
					}
				}
				mViews.add(item);
				mContainer.addView(item);
				ViewGroup.LayoutParams params = item.getLayoutParams();
				params.width = mItemWidth;
				item.setLayoutParams(params);
				item.setOnClickListener(this);
				if (mDiverId != 0 && i != sum -1) {
					View diverView = LayoutInflater.from(getContext()).inflate(mDiverId, null);
					mContainer.addView(diverView);
				}
			}
		}
		// The indicator is one item wide and is placed by mMoveViewGravity, which is the bottom of
		// the frame unless setMovingViewGravity changed it before show.
		FrameLayout.LayoutParams moviewlayoutparams = new FrameLayout.LayoutParams(mItemWidth, LayoutParams.WRAP_CONTENT);
		moviewlayoutparams.gravity = mMoveViewGravity;
		mMoveView.setLayoutParams(moviewlayoutparams);
		// Posted so it runs after the items have been laid out, because before that getLeft of the
		// selected item would still be 0. It puts the indicator at the selected item's left edge.
		mMoveView.post(new Runnable() {
			
			@Override
			public void run() {
				mMoveView.layout(getItemView(mIndex).getLeft(), 0, getItemView(mIndex).getLeft() + mItemWidth, 20);
			}
		});
	}
	
	/**
	 * 将动画view从from项平移到to项
	 * @param from
	 * @param to
	 */
 	final void startAnimation(int from,int to) {
		// fillAfter keeps the indicator drawn at its end position, but its layout position stays
		// where the posted layout placed it. For that reason the next animation is measured from
		// that same layout position.
		AnimationSet animationSet = new AnimationSet(true);
		Animation translateAnimation = buildTranslateAnimation(from, to);
		animationSet.addAnimation(translateAnimation);
		animationSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animationSet.setFillAfter(true);
		animationSet.setDuration(300);
		mMoveView.startAnimation(animationSet);
		this.invalidate();
	}

	/**
	 * Both offsets are relative to the indicator's layout left. For example, with the indicator
	 * laid out at 0 and items 120px wide, a move from 0 to 2 runs from 0 to 240. A later move from
	 * 2 to 1 runs from 240 to 120, which starts exactly where the last one ended.
	 */
	private Animation buildTranslateAnimation(int from, int to) {
		return new TranslateAnimation(getItemView(from).getLeft() - mMoveView.getLeft(),
				(getItemView(to).getLeft() - mMoveView.getLeft()), 0, 0);
	}
	
	public void setFlingLink(float scr) {
		
	}
	
	private View getItemView(int index){
		return (View) mViews.get(index);
	}
	
	/**
	 * 滑动使index对应的item完整显示在屏幕内
	 * @param index
	 */
	private void flingToScreen(int index) {
		// Offsets are measured against the visible window. For example, with a width of 720,
		// scrollX 0 and an item spanning 600..840, rightOffest is 120 and the strip scrolls 120px
		// right. An item left of the window gives a negative leftOffest and scrolls back.
		int leftOffest = getItemView(index).getLeft() - this.getScrollX();
		int rightOffest = getItemView(index).getRight()-this.getScrollX() - this.getWidth();
		if (leftOffest < 0) {
			this.smoothScrollBy(leftOffest, 0);
		}
		if (rightOffest > 0) {
			this.smoothScrollBy(rightOffest, 0);
		}
	}
	
	/**
	 * 计算item宽度并生成各个item
	 */
	public void show(){
		// An empty title set builds nothing, so mViews stays empty.
		if (mTitles.size() == 0) {
			return;
		}
		// Zero means items size to their content. Otherwise the screen width is split evenly: with
		// a 1080px screen and 4 items, each item gets 270. With separators and 1dp = 3px, each
		// item gets (1080 - 3*3)/4 = 267, because integer division drops the remainder.
		if (mScreenMaxShow == 0) {
			mItemWidth = -1;
		} else {
			if (mDiverId != 0) {
				mItemWidth = (DeviceUtil.getScreenWidth()-DeviceUtil.dip2px(1f)*(mScreenMaxShow-1))/mScreenMaxShow;
			} else {
				mItemWidth = DeviceUtil.getScreenWidth()/mScreenMaxShow;
			}
		}
		buildItemView();
	}
	
	/**
	 * Goes through performClick, so selection, animation, scrolling and the listener all run as
	 * for a tap. Passing the index that is already selected changes nothing.
	 */
	public void setClickItem(int index) {
		View mItemView = (View) mViews.get(index);
		mItemView.performClick();
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}
	
	/**
	 * Empties the title and item lists, but the inflated views stay in the layout.
	 */
	public void onDestory() {
		if (mTitles != null) {
			mTitles.clear();
		}
		if (mViews != null) {
			mViews.clear();
		}
		
	}
	
	/**
	 * 设置MoveView 的Gravity
	 * @param GravityId
	 */
	public void setMovingViewGravity(int GravityId){
		mMoveViewGravity = GravityId;
	}
	
	/**
	 * Holds the position passed to build until a tap selects another one.
	 */
	public int getIndex() {
		return mIndex;
	}
	
	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			// The position is the view's place in mViews, which holds items only, so separators in
			// mContainer do not shift it.
			int index = mViews.indexOf(v);
			if (index != mIndex) {
				TextView selctTv = (TextView) ((View)mViews.get(index)).findViewById(mItemTxtId);
				selctTv.setTextColor(getResources().getColor(mSelectColor));
				TextView disTv = (TextView) ((View)mViews.get(mIndex)).findViewById(mItemTxtId);
				disTv.setTextColor(getResources().getColor(mNorColor));
				if(mNorTxtBg != 0 && mSelectTxtBg != 0){
					selctTv.setBackgroundResource(mSelectTxtBg);
					disTv.setBackgroundResource(mNorTxtBg);
				}
				if(mNorItemBg != 0 && mSelectItemBg != 0){
					((View)mViews.get(index)).setBackgroundResource(mSelectItemBg);
					((View)mViews.get(mIndex)).setBackgroundResource(mNorItemBg);
				}
				// The animation starts from the old mIndex, so it has to run before mIndex is
				// updated.
				startAnimation(mIndex, index);
				mIndex = index;
				flingToScreen(index);
				// There is no AdapterView here, so the parent argument is null, and the index is
				// passed as both the position and the id.
				mOnItemClickListener.onItemClick(null, v, index, index);
			}
		}
	}
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
	}
}
