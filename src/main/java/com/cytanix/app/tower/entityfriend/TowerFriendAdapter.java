/*
 * Backs a list of roster entries: a FriendList supplies the items and a YuyouViewLoader fills
 * avatars. Callbacks made here route back: FriendDataChangeListener and FriendUpdateListener
 * redraw the list, while FriendRefreshListener calls stop, which asks the loader to reload.
 * setKeyword stores the filter for row typing and forwards it to the loader. Rows use two view
 * types, with or without a letter bar.
 */
package com.cytanix.app.tower.entityfriend;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.roster.FriendList;
import com.cytanix.app.yuyou.roster.ListEntry;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class TowerFriendAdapter extends BaseAdapter {

	private AppCore context;
	private FriendList dataLoader;
	private YuyouViewLoader imageLoader;
	
	private ArrayList<ListEntry> items;
	private LayoutInflater inflater;
	private float textSize;
	private String keyword;

	public TowerFriendAdapter(AppCore context, LayoutInflater layoutInflater) {
		this.context = context;
		this.inflater = layoutInflater;
		// This query, built from the account code, only goes to FriendList; it shadows the field,
		// so keyword stays null and letter bars show until setKeyword runs.
		String keyword = StringHelper.buildActionQuery(context.getAccountCode());

		this.dataLoader = new FriendList(context, keyword, new FriendDataChangeListener(this));
		this.items = this.dataLoader.getPublishedList();
		this.imageLoader = new YuyouViewLoader(context, new FriendRefreshListener(this));
		this.imageLoader.listenThumbHead(new FriendUpdateListener(this));
		// getDimension returns pixels, scaled to 96%: a 25px dimension gives 24px, applied later
		// with COMPLEX_UNIT_PX.
		this.textSize = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}

	private View inflateItemView(ViewGroup parent) {
		return inflater.inflate(R.layout.tower_friend_item, parent, false);
	}

	/**
	 * Stores the holder as the view's tag for reuse; the letter bar is looked up and made visible
	 * only when isFirst is true, so a null letterView marks a row without one.
	 */
	private FriendViewHolder createViewHolder(View view, boolean isFirst) {
		FriendViewHolder holder = new FriendViewHolder();
		holder.avatarView = (ImageView) view.findViewById(R.id.iv_head);
		holder.nameView = (TextView) view.findViewById(R.id.tv_name);
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		holder.summaryView = (TextView) view.findViewById(R.id.tv_show);
		if (isFirst) {
			holder.letterView = (TextView) view.findViewById(R.id.tv_letterbar);
			holder.letterView.setVisibility(View.VISIBLE);
		}
		view.setTag(holder);

		return holder;
	}

	final void start() {
		this.dataLoader.release();
		this.imageLoader.release();
	}

	final void setKeyword(String keyword) {
		this.keyword = keyword;
		this.dataLoader.setKeyword(keyword);
	}

	/**
	 * Linear scan returning the first position whose initial equals header, or -1 when none
	 * matches; header must not be null.
	 */
	final int indexOfName(String header) {
		int count = items.size();
		for (int i = 0; i < count; i++) {
			if (header.equals(items.get(i).initial)) {
				return i;
			}
		}
		return -1;
	}

	final void stop() {
		dataLoader.reload();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		// With no keyword, the first entry of each initial is type 0 and the rest type 1; any
		// non-empty keyword makes every row type 1, hiding letter bars while filtering.
		return keyword == null || keyword.length() == 0 ? items.get(position).firstOfInitial ? 0 : 1 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final boolean firstOfInitial = getItemViewType(position) == 0;

		FriendViewHolder holder;
		if (convertView == null) {
			convertView = inflateItemView(parent);
			holder = createViewHolder(convertView, firstOfInitial);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
			// A recycled row keeps the letter bar state it was built with, so a barless holder
			// reused for type 0, or a barred one reused for type 1, is replaced by a fresh row.
			if (firstOfInitial) {
				if (holder.letterView == null) {
					convertView = inflateItemView(parent);
					holder = createViewHolder(convertView, true);
				}
			} else {
				if (holder.letterView != null) {
					convertView = inflateItemView(parent);
					holder = createViewHolder(convertView, false);
				}
			}
		}
		ListEntry bean = items.get(position);
		if (holder.letterView != null) {
			holder.letterView.setText(bean.initial);
		}

		if (bean.selected) {
			holder.summaryView.setVisibility(View.VISIBLE);
		} else {
			holder.summaryView.setVisibility(View.GONE);
		}
		holder.nameView.setText(StringHelper.buildSpannable(context, bean.name, 0.6f));
		imageLoader.loadSecondaryImageOptional(holder.avatarView, bean.id, bean.pinned);

		return convertView;
	}

}
