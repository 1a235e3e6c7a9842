/*
 * Lays out a row of equal-width tabs. Each tab is inflated from a caller-supplied layout that
 * holds a CheckedTextView with an icon above its label, an indicator image and an indicator text.
 * setTabLayoutRes stores ids, colors and backgrounds and builds the tabs at once. The cancel mode,
 * the exception color and the listener are read at tap time, so they can be set afterwards. A tap
 * first runs setTabsDisplay to update every tab's checked state, text color and background, and
 * then tells the OnTabSelectedListener which tab was hit and whether it was unchecked. Four
 * parallel lists indexed by tab position hold each tab's root, checked view and two indicators.
 */
package cn.cytanix.nemo.util.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ATabWidgetLlyt extends LinearLayout{
    private static final String TAG = "MyTabWidget";
    OnTabSelectedListener mTabListener;

    private int mTvclnor;
    private int mTvclpress;
    private int mItemTabnor;
    private int mItemTabpress;
    private int mDefaultIndex;

    private List<View> mCheckedList = new ArrayList<View>(); 
    private List<View> mViewList = new ArrayList<View>(); 
    private List<View> mIndicateImgs = new ArrayList<View>();
    private List<View> mIndicateTvs = new ArrayList<View>();
    /**          lllayout	checkedtextview	a_indicate_img	tv */
    private int[] mItemLayoutIds = new int[4];
    private int[] mDrawableIds;
    private String[] mLabels;
    
    private boolean mIsCancle;
    private boolean mCancleAble;//是否powerable，即可以触发类似wifi开关
    
    /** 使用特殊选中文字颜色的tab下标及其颜色 */
    private int excepIndex;
    private int excepSelectColor;
    
    public ATabWidgetLlyt(Context context) {
        super(context);
    }
    
    public ATabWidgetLlyt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ATabWidgetLlyt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * The tab count is labels.length, and images is read by the same index, so it needs at least
     * that many entries. tclnor and tclpress are color values passed straight to setTextColor, not
     * resource ids. For every color and background, 0 means the layout's own value is kept.
     */
    public void setTabLayoutRes(int itemLayoutId,int ctvId,int indicateImgId,int indicateTvId,int[] images,String[] labels,int defaultIndex,
            int tclnor,int tclpress,int itemTabnor,int itemTabpress) {
        //由于是公用的，故用一个数组索引
        mItemLayoutIds[0] = itemLayoutId;
        mItemLayoutIds[1] = ctvId;
        mItemLayoutIds[2] = indicateImgId;
        mItemLayoutIds[3] = indicateTvId;
        mItemTabnor = itemTabnor;
        mItemTabpress = itemTabpress;
        mDrawableIds = images;
        mLabels = labels;
        mTvclnor = tclnor;
        mTvclpress = tclpress;
        mDefaultIndex = defaultIndex;
        init(getContext());
    }
    
    public void setCancleAble(boolean cancleAble) {
        this.mCancleAble = cancleAble;
    }
    
    @SuppressWarnings("deprecation")
    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater mInflater = LayoutInflater.from(context);
        int len = mLabels.length;
        // A width of 0 with weight 1 splits the row evenly between the tabs. The 5px bottom margin
        // applies to each tab.
        for (int i = 0; i < len; ++i) {
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT);
            mLayoutParams.weight = 1;
            mLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            mLayoutParams.setMargins(0, 0, 0, 5);
            View mllLayout = mInflater.inflate(mItemLayoutIds[0], null);
            CheckedTextView ctv = (CheckedTextView) mllLayout.findViewById(mItemLayoutIds[1]);
            ctv.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(mDrawableIds[i]), null, null);
            // An empty or null label gets text size 0, so only the icon shows.
            if (TextUtils.isEmpty(mLabels[i])) {
                ctv.setText("");
                ctv.setTextSize(0);
            }else{
                ctv.setText(mLabels[i]);
            }
            ImageView indicateImage = (ImageView) mllLayout.findViewById(mItemLayoutIds[2]);
            addView(mllLayout, mLayoutParams);
            // The tag holds the tab position, and setTabsDisplay matches the tapped index against
            // it.
            ctv.setTag(i);
            TextView indicateTv = (TextView) mllLayout.findViewById(mItemLayoutIds[3]);
            mIndicateTvs.add(indicateTv);
            mCheckedList.add(ctv);
            mIndicateImgs.add(indicateImage);
            mViewList.add(mllLayout);
            final int index = i;
            mllLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The display is updated before the listener runs, so mIsCancle already
                    // reflects this tap.
                    setTabsDisplay(context, index);
                    if (mTabListener != null) {
                        mTabListener.onTabSelected(index, mIsCancle);
                    }
                }
            });
            // This sets only the initial state. The default tab always gets mTvclpress here, even
            // if setSelectTextColor names it. A defaultIndex outside the tabs leaves every tab
            // unchecked.
            if (i == mDefaultIndex) {
                ctv.setChecked(true);
                if (mTvclpress != 0) {
                    ctv.setTextColor(mTvclpress);
                }
                if (mItemTabpress != 0) {
                    mllLayout.setBackgroundResource(mItemTabpress);
                }             
                
            } else {
                ctv.setChecked(false);
                if (mTvclnor != 0) {
                    ctv.setTextColor(mTvclnor);
                }
                if (mItemTabnor != 0) {
                    mllLayout.setBackgroundResource(mItemTabnor);
                }              
            }
        }
    }
    
    /** 给指定tab的文字控件加上相对布局规则，并设置该item的gravity */
    public void setRule(int index,int rule,int gravity) {
        // An index past the end is ignored. The tab root can be cast to LinearLayout.LayoutParams
        // because init added it to this LinearLayout.
        if (mViewList != null && mViewList.size() > index) {
            if (mCheckedList != null && mCheckedList.size() > index) {
                View ctv = mCheckedList.get(index);
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) ctv.getLayoutParams();
                // 0 removes ALIGN_PARENT_BOTTOM. The CheckedTextView's parent must be a
                // RelativeLayout for this cast.
                rlp.addRule(rule, RelativeLayout.TRUE);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                ctv.setLayoutParams(rlp);
            }

            // Changes the tab's gravity in the row. This runs even when only the tab list is long
            // enough.
            View v = mViewList.get(index);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            lp.gravity = gravity;
            v.setLayoutParams(lp);
        }
    }
    
    /**
     * Shows the indicator text for a positive count and hides it (GONE) for zero or a negative
     * count. Only visibility changes, and the count is never written into the view.
     */
    public void setIndicateDisplay(int index, int count) {
        if (mIndicateTvs.size() > index) {
            View iv = mIndicateTvs.get(index);
            iv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
    
    public void setIndicateDisplay(int index, boolean show) {
        if (mIndicateImgs.size() > index) {
            View iv = mIndicateImgs.get(index);
            iv.setVisibility(show ? View.VISIBLE: View.GONE);
        }
    }
    
    public ImageView getIndicateImage(int index) {
        // Returns null for an index past the end of the list.
        return index < mIndicateImgs.size() ? (ImageView)mIndicateImgs.get(index) : null;
    }
    
    public  TextView getIndicateTextView(int index) {
        return index < mIndicateTvs.size() ? (TextView)mIndicateTvs.get(index) : null;
    }
    
    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        mTabListener = l;
    }
    
    /**
     * Takes effect from the next setTabsDisplay call, and only when mTvclpress is nonzero.
     * excepIndex starts at 0, but while the color is 0 no tab uses the exception.
     */
    public void setSelectTextColor(int exceptIndex,int selectColor) {
        this.excepIndex = exceptIndex;
        this.excepSelectColor = selectColor;
    }
    
    public void setTabsDisplay(Context ctx, int index) {
        int len = mCheckedList.size();
        // Reset on each call, so it is true only when this call unchecks the tapped tab.
        mIsCancle = false;

        for (int i = 0; i < len; ++i) {
            CheckedTextView ctv = (CheckedTextView) mCheckedList.get(i);
            if ((Integer) ctv.getTag() == index) {
                // With cancel mode on, tapping the checked tab unchecks it and leaves no tab
                // checked. For example, with tab 2 checked, tapping 2 sends (2, true), and tapping
                // 2 again rechecks it and sends (2, false). Without cancel mode, a repeat tap just
                // keeps the tab checked.
                if (ctv.isChecked() && mCancleAble) {
                    mIsCancle = true;
                    ctv.setChecked(false);
                    if (mTvclnor != 0) {
                        ctv.setTextColor(mTvclnor);
                    }
                    if (mItemTabnor != 0) {
                        View mllLayout = mViewList.get(i);
                        mllLayout.setBackgroundResource(mItemTabnor);
                    }                   
                } else {
                    ctv.setChecked(true);
                    if (mTvclpress != 0) {
                        if (index == excepIndex && excepSelectColor != 0) {
                            ctv.setTextColor(excepSelectColor);
                        } else {
                            ctv.setTextColor(mTvclpress);
                        }
                    }
                    if (mItemTabpress != 0) {
                        View mllLayout = mViewList.get(i);
                        mllLayout.setBackgroundResource(mItemTabpress);
                    }                       
                }
            } else {
                // Every tab other than the tapped one is unchecked and given the normal color and
                // background.
                ctv.setChecked(false);
                if (mTvclnor != 0) {
                    ctv.setTextColor(mTvclnor);
                }
                if (mItemTabnor != 0) {
                    View mllLayout = mViewList.get(i);
                    mllLayout.setBackgroundResource(mItemTabnor);
                }                  
            }
        }
    }

    /**
     * isCancle is true only when cancel mode is on and the tap unchecked a tab that was already
     * checked.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int tabIndex, boolean isCancle);
    }
}
