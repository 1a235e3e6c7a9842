/*
 * Feeds a sectioned friend list with one section per initial character, and each row slides
 * sideways to reveal a back menu. A FriendRoster supplies the sections, and its selection callback
 * redraws the list and passes a count to the fragment. Each bind of getItemView first hides every
 * optional icon and then shows only those the row's fields ask for, so recycled rows keep no stale
 * icons. The adapter also tracks which row is slid open, so opening another row closes the
 * previous one. release frees the roster and the loader and dismisses the guide if one was shown.
 */
package com.cytanix.app.yuyou.haoyou;

import android.app.Dialog;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.guide.TunyouGuider;
import com.cytanix.app.yuyou.roster.FriendRoster;
import com.cytanix.app.yuyou.roster.ListRow;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.SectionedAdapter;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class HaoyouAdapter2 extends SectionedAdapter implements HorizontalSlideScrollView.OnScrollOpen {

	/**
	 * 0 means the guide has not run yet; the value is read from and written to SettingsStore key
	 * 48.
	 */
	private int guideShown;
	/**
	 * This is the width of the back menu, measured from the first inflated row and 0 until then;
	 * each row's scroll view receives it as its opening distance.
	 */
	private int scrollWidth;
	private float textSize;
	private TunyouGuider guider;
	private LayoutInflater inflater;
	/**
	 * Keys are Unicode code points of the section letters, and values are the rows of each section
	 * in display order.
	 */
	private SparseArray<ArrayList<ListRow>> sections;
	private YuyouViewLoader loader;   //监听改变
	private FriendRoster roster;      //好友信息
	/**
	 * This is the row last reported open through handle; handle closes it before another row takes
	 * its place.
	 */
	private HorizontalScrollView openedScroll;
	private android.widget.LinearLayout.LayoutParams itemLayoutParams;
	
	BaseActivity activity;
	HaoyouFragment fragment;
	
	public HaoyouAdapter2(HaoyouFragment fragment) {
		this.fragment = fragment;
	    this.activity = (BaseActivity) fragment.getActivity();
	    this.inflater = activity.getLayoutInflater();
	    
	    //过滤数据
        String filter = StringHelper.buildTicketQuery();
        
        //查询好友
        roster = new FriendRoster(activity.application, filter, new RosterSelectionCallback(this));
        sections = roster.getVisibleGroups();

        //监听头像(改变)
        loader = new YuyouViewLoader(activity.application, new HaoyouRefreshCallback(this));
        loader.listenThumbHead(new HaoyouNotifyCallback(this));
        
        Resources resources = activity.getResources();
        this.textSize = resources.getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        
        // Each row's content part gets the full screen width, so the back menu lies beyond the
        // visible width until the row slides.
        itemLayoutParams = new android.widget.LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        guideShown = SettingsStore.getLastTime(activity.application, 48L);
	}

	/**
	 * sec is an index into the sparse array, used with valueAt, not a key.
	 */
	private ListRow getRow(int sec, int pos) {
		return sections.valueAt(sec).get(pos);
	} 

	@Override
	public int getSectionCount() {
		return sections.size();
	}

    @Override
    public int getItemCount(int sec) {
        return sections.valueAt(sec).size();
    }
    
    @Override
    public View getItemView(int sec, int pos, View convertView, ViewGroup parent) {
        HaoyouViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yuyou_item_maiyou, parent, false);
            holder = new HaoyouViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.tagView = (ImageView) convertView.findViewById(R.id.iv_pinyu_rank);
            holder.badgeView = (ImageView) convertView.findViewById(R.id.iv_water_rank);
            holder.headViews[0] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_monday);
            holder.headViews[1] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_tuesday);
            holder.headViews[2] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_wednesday);
            holder.headViews[3] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_thursday);
            holder.headViews[4] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_friday);
            holder.headViews[5] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_saturday);
            holder.headViews[6] = (ImageView) convertView.findViewById(R.id.iv_yuyou_yuzhang_sunday);
            holder.headViews[7] = (ImageView) convertView.findViewById(R.id.iv_yuyou_tunyou_type);
            holder.headViews[8] = (ImageView) convertView.findViewById(R.id.iv_yuyou_daka_type);
            holder.footer = convertView.findViewById(R.id.back);
            holder.footer.setOnClickListener(backClickListener);
            
            // The cast requires the root of yuyou_item_maiyou to be a HorizontalSlideScrollView.
            HorizontalSlideScrollView scrollView = (HorizontalSlideScrollView) convertView;
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The UNSPECIFIED specs let the footer report its natural width; this is measured only
            // once because every row shares the layout.
            if (scrollWidth == 0) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                holder.footer.measure(w, h);
                // 获得加了后面的菜单布局的大小
                scrollWidth = holder.footer.getMeasuredWidth();
            }

            scrollView.setOnScrollStopListner(scrollWidth, this);

            holder.divider = convertView.findViewById(R.id.llyt_item);
            // 注意引用的是 LinearLayout 的对象
            holder.divider.setLayoutParams(itemLayoutParams);
            holder.divider.setOnClickListener(contentClickListener);
            convertView.setTag(holder);
        }
        else {
            holder = (HaoyouViewHolder) convertView.getTag();
        }
        // Every optional icon and the back menu are reset on each bind, whether the view is new or
        // recycled.
        holder.tagView.setVisibility(View.INVISIBLE);
        holder.badgeView.setVisibility(View.INVISIBLE);
        for (int i = 0; i < holder.headViews.length; i++) {
            holder.headViews[i].setVisibility(View.GONE);
        }
        holder.footer.setVisibility(View.GONE);
        
        final ListRow listRow = getRow(sec, pos);
        // The divider tag holds the row id, boxed as a Long, for HaoyouContentClickListener, and
        // the footer tag holds the whole ListRow for the back-menu listener.
        holder.divider.setTag(listRow.id);
        holder.footer.setTag(listRow);
        
        // guideShown is set to 1 before the guide shows, so only the first row whose id differs
        // from application.getAccountCode() triggers it. The same key 48 the constructor reads is then written
        // with 1.
        if(guideShown == 0) {
            if(activity.application.getAccountCode() != listRow.id) {
                guideShown = 1;
                
                RelativeLayout divider = (RelativeLayout) holder.divider;
                RelativeLayout footer = (RelativeLayout) holder.footer;
                Dialog dialog = new Dialog(activity, R.style.BaseDialogStyle);
                
                guider = new TunyouGuider();
                guider.showWithAnimation(sec, pos, divider, footer, scrollWidth, activity, dialog);
                
                SettingsStore.saveLastTime(activity, 48, 1);
            }
        }
        
        holder.nameView.setText(StringHelper.buildSpannable(activity.application, listRow.name, 0.6f));
        //设置头像
        loader.loadSecondaryImageOptional(holder.headView, listRow.id, listRow.selected);
        
        // level and total are drawable ids; 0 or yuyou_ic_blank means no icon, so level 0 leaves
        // tagView invisible.
        if (listRow.level != 0 && listRow.level != R.drawable.yuyou_ic_blank) {
            holder.tagView.setImageDrawable(loader.getCachedDrawable(listRow.level));
            holder.tagView.setVisibility(View.VISIBLE);
        }
        if (listRow.total != 0 && listRow.total != R.drawable.yuyou_ic_blank) {
            holder.badgeView.setImageDrawable(loader.getCachedDrawable(listRow.total));
            holder.badgeView.setVisibility(View.VISIBLE);
        }
        // Each nonzero entry i shows in headViews[i], so counts must not be longer than the nine
        // head views.
        for (int i = 0; i < listRow.counts.length; i++) {
            if (listRow.counts[i] != 0) {
                holder.headViews[i].setImageDrawable(loader.getCachedDrawable(listRow.counts[i]));
                holder.headViews[i].setVisibility(View.VISIBLE);
            }
        }

        // The back menu and the rank icon appear only on rows whose id differs from
        // application.getAccountCode().
        if (listRow.id != activity.application.getAccountCode()) {
            holder.footer.setVisibility(View.VISIBLE);
            if (listRow.rank != 0) {
                holder.headViews[7].setImageDrawable(loader.getCachedDrawable(listRow.rank));
                holder.headViews[7].setVisibility(View.VISIBLE);
            }
        }

        // Unlike rank, the flag icon is shown on any row, the own account included.
        if (listRow.flag != 0) {
            holder.headViews[8].setImageDrawable(loader.getCachedDrawable(listRow.flag));
            holder.headViews[8].setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getSectionView(int sec, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yuyou_item_bar, parent, false);
        }
        // The code point key is turned back into characters, so a key beyond the Basic
        // Multilingual Plane becomes two chars.
        char[] data = Character.toChars(sections.keyAt(sec));
        ((TextView) convertView.findViewById(R.id.tv_letterbar)).setText(data, 0, data.length);
        return convertView;
    }

    @Override
    public Object getItem(int sec, int pos) {
    	return getRow(sec, pos);
    }
    
    private View.OnClickListener contentClickListener = new HaoyouContentClickListener(this);
    private View.OnClickListener backClickListener = new HaoyouItemClickListener(this);

	final void setKeyword(String keyword) {
		roster.setKeyword(keyword);
	}
	
	/**
	 * The flat index counts one header plus the rows of each section, and 2 is added at the match.
	 * With A holding 3 rows before B, "B" gives index 4 and returns 6.
	 */
	final int positionOf(String keyword) {
		int count = sections.size();
		
		for (int i = 0, index = 0; i < count; i++) {
			if (keyword.equals(new String(Character.toChars(sections.keyAt(i))))) {
				return index + 2;
			}
			
			index += sections.valueAt(i).size() + 1;
		}
		
		return -1;
	}
	
	final void release() {
	    roster.release();
	    loader.release();
	    if (guider != null) {
	        guider.dismiss();
	    }
	}
	
	final void refreshRoster() {
	    roster.refresh();
	}
	
	/**
	 * The row is animated back only when it is actually offset.
	 */
	final void closeOpenedScroll() {
		if (openedScroll != null && openedScroll.getScrollX() != 0) {
			openedScroll.smoothScrollTo(0, 0);
		}
	}

    @Override
    public void handle(HorizontalSlideScrollView view) {
    	if (openedScroll != null) {
    		if (openedScroll == view) {
    			return;
    		}
    		if (openedScroll.getScrollX() != 0) {
    			openedScroll.smoothScrollTo(0, 0);
			}
    	}
    	openedScroll = view;
    }
	
}
