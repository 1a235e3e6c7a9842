/*
 * Shows the fragment's symbol records, reading fragment.symbols directly rather than a copy.
 * Records marked known use view type 0 and show a letter bar with their initial; the others use
 * type 1. getView rebuilds a recycled row whose holder does not match the needed type. Tapping a
 * row's symbol text goes to ShowDetailClickListener through the id placed in its tag.
 */
package com.cytanix.app.yuyou.symbol;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouDrawables;
import com.cytanix.app.yuyou.roster.RecordItem;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

/**
 * 鱼符列表内容适配器
 *
 */
final class YuyouSymbolListAdapter extends BaseAdapter {
	
	final YuyouSymbolListFragment fragment;
	
	/**
	 * One listener instance is shared by every row, and each row's tag tells it which record was
	 * tapped.
	 */
	private View.OnClickListener clickListener = new ShowDetailClickListener(this);

	private LayoutInflater inflater;
	private YuyouViewLoader viewLoader;
	
	private Drawable defaultHead;
	
	private float textSize;
	
	public YuyouSymbolListAdapter(YuyouSymbolListFragment fragment) {
		this.fragment = fragment;
		inflater = fragment.activity.getLayoutInflater();
		viewLoader = fragment.activity.getImageLoader();
		
		defaultHead = fragment.activity.getDefaultHead(R.drawable.ic_head_default);
		
		// Names are drawn at 0.96 of the chat text size, given in pixels; a 20px dimension gives
		// 19.2px.
		textSize = fragment.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}

	/** 返回首字母为initial的列表项位置，没有则返回-1 */
	int findPosition(String initial) {
		int size = fragment.symbols.size();
		for (int i = 0; i < size; i++) {
			if (initial.equals(fragment.symbols.get(i).initial)) {
				return i;
			}
		}
		return -1;
	}
	
	private View inflateItemView(ViewGroup parent) {
		return inflater.inflate(R.layout.yuyou_item_yufu, parent,false);
	}

	/**
	 * The letter bar is looked up and made visible only for known rows. A holder with a null
	 * letterBar therefore marks a row of the unknown type.
	 */
	private ListItemHolder createViewHolder(View view, boolean isKnown) {
		ListItemHolder holder = new ListItemHolder(this);
		
		holder.head = (ImageView) view.findViewById(R.id.iv_head);
		holder.nameText = (TextView) view.findViewById(R.id.tv_name);
		holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		//鱼符
		holder.yufuText = (TextView) view.findViewById(R.id.tv_yufu);
		holder.yufuText.setOnClickListener(clickListener);
		//进度
		holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_yufu);
		// The progress bar's look depends on the fragment's code, so every row in one list shares
		// the same drawable.
		holder.progressBar.setProgressDrawable(fragment.activity.getResources().getDrawable(YuyouDrawables.getProgressDrawableId(fragment.code)));
		if (isKnown) {//字母
			holder.letterBar = (TextView) view.findViewById(R.id.tv_letterbar);
			holder.letterBar.setVisibility(View.VISIBLE);
		}
		
		view.setTag(holder);
		
		return holder;
	}

	/**
	 * The list is emptied in place; because the adapter reads that same list, getCount becomes 0
	 * right away.
	 */
	void clearSymbols() {
		fragment.symbols.clear();
	}
	
	@Override
	public int getCount() {
		return fragment.symbols.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.symbols.get(position);
	}

	@Override
	public long getItemId(int position) {
		return fragment.symbols.get(position).id;
	}

	@Override
	public int getItemViewType(int position) {
		// Known maps to 0 and unknown to 1, which fits the two types declared by getViewTypeCount.
		return fragment.symbols.get(position).known ? 0 : 1;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean isKnown = getItemViewType(position) == 0;
		
		ListItemHolder holder;
		if (convertView == null) {
			convertView = inflateItemView(parent);
			holder = createViewHolder(convertView, isKnown);
		} else {
			holder = (ListItemHolder) convertView.getTag();
			// If the recycled row's letter bar does not match this record's type, a fresh row is
			// inflated instead of reusing it.
			if (isKnown) {
				if (holder.letterBar == null) {
					convertView = inflateItemView(parent);
					holder = createViewHolder(convertView, true);
				}
			} else {
				if (holder.letterBar != null) {
					convertView = inflateItemView(parent);
					holder = createViewHolder(convertView, false);
				}
			}
		}
		
		RecordItem item = fragment.symbols.get(position);
		if (holder.letterBar != null) {
			holder.letterBar.setText(item.initial);
		}
		// The badge and head are reset before binding so a recycled row never keeps the previous
		// record's values.
		holder.yufuText.setVisibility(View.GONE);
		holder.head.setImageDrawable(defaultHead);
		// The record id goes into the tag for ShowDetailClickListener, which does nothing when the
		// id is 0.
		holder.yufuText.setTag(item.id);
		holder.progressBar.setProgress(item.hotLevel);
		holder.nameText.setText(StringHelper.buildSpannable(fragment.activity.application, item.name, 0.6f));
		if (!StringHelper.isBlank(item.badge)) {
			holder.yufuText.setText(item.badge);
			holder.yufuText.setVisibility(View.VISIBLE);
		}
		
		viewLoader.loadSecondaryImageOptional(holder.head, item.id, item.pinned);
		
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
