/*
 * Backs the dial list of address book workers, where each row is a horizontal slide view holding
 * call and SMS buttons. buildItems puts an optional header item first and then every worker from
 * WorkerBookLoader into allWorkers. applyFilter narrows that list in place by name substring, and
 * onFilterDone moves it into shownWorkers, which getView and the click listeners read by position.
 * The handle callback keeps only one row slid open at a time by remembering the open view in the
 * fragment's dialView, and the image loader's callbacks redraw or refresh the list.
 */
package com.cytanix.app.yuyou.data;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.struct.header.StatusFlags;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.SearchBaseAdapter;

import java.util.ArrayList;

/**
 * 拨号用的
 */
public final class WorkerDialAdapter extends SearchBaseAdapter implements HorizontalSlideScrollView.OnScrollOpen {
	
	/**
	 * Gives access to the activity, the search key, the shared dialView and starting activities.
	 */
	final SearchWorkerDialFragment fragment6;
	
	/**
	 * Set only by the second constructor; when present it is prepended on every buildItems pass
	 * and is filtered like any other item.
	 */
	private WorkerItem headerItem;
	private YuyouViewLoader imageLoader;
	private WorkerBookLoader loader2;
	/**
	 * Package-private so WorkerDialCallClickListener can look up the row item from the position
	 * stored in a view tag.
	 */
	ArrayList<WorkerItem> shownWorkers;
	private ArrayList<WorkerItem> allWorkers;
	private Drawable defaultHead;
	/**
	 * Zero until the first dial row is inflated; it is measured once and then passed to every
	 * slide view.
	 */
	private int backWidth;
	
	/** 名字大小 */
	private float textSize;
	/** 拨打电话点击事件 */
	private View.OnClickListener callClickListener = new WorkerDialCallClickListener(this);
	/** 发短信的点击事件 */
	private View.OnClickListener smsClickListener = new SendSmsClickListener(this);
	/** item的点击事件 */
	private View.OnClickListener itemClickListener = new ItemClickListener(this);
	
	/** item宽度为屏幕宽度 */
	private LinearLayout.LayoutParams itemLayoutParams;
	
	public WorkerDialAdapter(SearchWorkerDialFragment fragment) {
		super(fragment);
		this.fragment6 = fragment;
		init();
	}
	
	public WorkerDialAdapter(SearchWorkerDialFragment fragment, WorkerItem workerItem) {
		super(fragment);
		this.fragment6 = fragment;
		init();
		this.headerItem = workerItem;
	}
	
	/**
	 * Shared by both constructors; it runs before headerItem is assigned.
	 */
	private void init() {
		this.shownWorkers = new ArrayList<WorkerItem>();
		this.allWorkers = new ArrayList<WorkerItem>();
		
		this.loader2 = new WorkerBookLoader(fragment6.activity.application, fragment6.searchKey);
		this.imageLoader = new YuyouViewLoader(fragment6.activity.application, new WorkerDialRefreshListener(this));
		this.imageLoader.listenThumbHead(new WorkerDialChangeListener(this));
		
		Resources resource = fragment6.activity.getResources();
		this.defaultHead = resource.getDrawable(R.drawable.ic_head_default);
		this.textSize = resource.getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
		
		DisplayMetrics dm = new DisplayMetrics();
		fragment6.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Row content is sized to the full display width taken from the default display metrics.
		this.itemLayoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	@Override
	protected void clearCache() {
		super.clearCache();
		this.loader2.clear();
		this.imageLoader.release();
		// Clears both the loader's list and the shown rows, and releases the image loader.
		this.shownWorkers.clear();
	}
	
	@Override
	protected void applyFilter(String key) {
		ArrayList<WorkerItem> filterResult = new ArrayList<WorkerItem>();
		for (int i = 0; i < allWorkers.size(); i++) {
			WorkerItem workerItem = allWorkers.get(i);
			if (workerItem.productName != null) {
				if (workerItem.productName.contains(key)) {
					filterResult.add(workerItem);
				}
			}
		}
		allWorkers.clear();
		allWorkers.addAll(filterResult);
		filterResult.clear();
	}
	
	@Override
	protected int indexOfKeyword(String key) {
		for (int i = 0; i < shownWorkers.size(); i++) {
			String letter = shownWorkers.get(i).indexLetter;
			if (key.equals(letter)) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	protected void buildItems() {
		if(headerItem != null) {
			allWorkers.add(headerItem);
		}
		allWorkers.addAll(loader2.load());
	}
	
	@Override
	protected void onFilterDone() {
		shownWorkers.clear();
		shownWorkers.addAll(allWorkers);
		allWorkers.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return shownWorkers.size();
	}

	@Override
	public Object getItem(int position) {
		return shownWorkers.get(position);
	}

	@Override
	public long getItemId(int position) {
		if(shownWorkers.size() < position) {
			return 0;
		}
		return shownWorkers.get(position).menberCode;
	}

	@Override
	public int getItemViewType(int position) {
		// Rows with menberCode 1 use the new-friend layout (type 1); all other rows are dial rows
		// (type 0).
		if(shownWorkers.get(position).menberCode == 1) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ItemViewHolder holder;
		switch (type) {
		// New-friend rows bind no item data; only the head image view is looked up.
		case 1:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_new_friend, parent, false);
				holder = new ItemViewHolder(this, (byte) 0);
				holder.iconView = (ImageView)convertView.findViewById(R.id.iv_head);
			} else {
				holder = (ItemViewHolder)convertView.getTag();
			}
			break;
		default:
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.search_worker_dial_item, parent, false);
				holder = new ItemViewHolder(this, (byte) 0);
				holder.iconView = (ImageView)convertView.findViewById(R.id.iv_head);
				holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
				holder.numberView = (TextView)convertView.findViewById(R.id.tv_letterbar);
				holder.titleView = (TextView)convertView.findViewById(R.id.tv_tel);
				holder.subtitleView = (TextView)convertView.findViewById(R.id.tv_sign);
				HorizontalSlideScrollView dialView = (HorizontalSlideScrollView)convertView.findViewById(R.id.hzss);
				holder.dividerView = convertView.findViewById(R.id.back);
				dialView.setOverScrollMode(HorizontalSlideScrollView.OVER_SCROLL_NEVER);
				// Measuring with UNSPECIFIED specs gives the back view's natural width, and this
				// happens only for the first dial row inflated.
				if (backWidth == 0) {
					int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
					holder.dividerView.measure(widthSpec, heightSpec);
					backWidth = holder.dividerView.getMeasuredWidth();
				}
				dialView.setOnScrollStopListner(backWidth, this);
				holder.itemView = convertView.findViewById(R.id.rly_tel);
				holder.itemView.setOnClickListener(callClickListener);
				holder.avatarView = convertView.findViewById(R.id.rly_sms);
				holder.avatarView.setOnClickListener(smsClickListener);
				holder.arrowView = convertView.findViewById(R.id.llyt_item);
				holder.arrowView.setLayoutParams(itemLayoutParams);
				holder.arrowView.setOnClickListener(itemClickListener);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder)convertView.getTag();
			}
			
			// Recycled rows are reset first; the letter bar then shows only for a group's first
			// item while no keyword is active.
			holder.numberView.setVisibility(View.GONE);
			holder.iconView.setImageDrawable(defaultHead);
			// Storing the position in the tags lets the three shared click listeners find the
			// item.
			holder.itemView.setTag(position);
			holder.avatarView.setTag(position);
			holder.arrowView.setTag(position);
			WorkerItem item = shownWorkers.get(position);
			if (item.showIndex) {
				if (keyword == null || keyword.length() == 0) {
					holder.numberView.setText(item.indexLetter);
					holder.numberView.setVisibility(View.VISIBLE);
				}
			}
			holder.arrowView.setBackgroundResource(item.background);
			
			//电话
			holder.titleView.setText(item.phone + "");
			//无电话号码，则不显示电话和拨打电话
			if (item.phone == 0) {
				// A phone value of 0 means no number, so the back area, the phone text and the
				// role text are hidden together.
				holder.dividerView.setVisibility(View.GONE);
				holder.titleView.setVisibility(View.GONE);
				holder.subtitleView.setVisibility(View.GONE);
			} else {
				holder.dividerView.setVisibility(View.VISIBLE);
				holder.titleView.setVisibility(View.VISIBLE);
				holder.subtitleView.setVisibility(View.VISIBLE);
			}
			
			//显示职务
			StatusFlags flags = StatusFlags.parseFlags((short)item.focus);
			
			holder.subtitleView.setText(FishWorkUtil.getRoleName(flags.levelCode));
			
			//名字，表情
			ExpressionSpanHelper.setExpressionText(holder.nameView, item.productName, 
					0.8f, this.textSize, true);
			
			//头像
			imageLoader.loadSecondaryImage(holder.iconView, item.menberCode);
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public void handle(HorizontalSlideScrollView view) {
		if (fragment6.dialView != null) {
			if (fragment6.dialView == view) {
				return;
			}
			if (fragment6.dialView.getScrollX() != 0) {
				fragment6.dialView.smoothScrollTo(0, 0);
			}
		}
		fragment6.dialView = view;
	}
	
}
