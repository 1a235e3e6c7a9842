/*
 * Backs the invite selection list with the same scheme as the friend adapter: a FriendList
 * supplies the items and a YuyouViewLoader fills avatars. InviteDataChangeListener redraws rows;
 * InviteRefreshListener and InviteContactObserver call stop, which reloads the list.
 * TowerSelectInviteActivity's helpers drive it: InviteSearchTextWatcher calls setKeyword, and
 * LetterOverlayController uses indexOfName to scroll.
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

public final class TowerInviteAdapter extends BaseAdapter {

	private AppCore context;
	private FriendList dataLoader;
	private YuyouViewLoader imageLoader;
	
	private ArrayList<ListEntry> items;
	private LayoutInflater inflater;
	private float textSize;
	private String keyword;

	public TowerInviteAdapter(AppCore context, LayoutInflater layoutInflater) {
		this.context = context;
		this.inflater = layoutInflater;
		// The account-code query is passed only to FriendList; the field keyword stays null, so
		// letter bars show until the search box first changes.
		String keyword = StringHelper.buildActionQuery(context.getAccountCode());

		this.dataLoader = new FriendList(context, keyword, new InviteDataChangeListener(this));
		this.items = this.dataLoader.getPublishedList();
		this.imageLoader = new YuyouViewLoader(context, new InviteRefreshListener(this));
		this.imageLoader.listenThumbHead(new InviteDataObserver(this));
		// Pixel size from getDimension times 0.96, e.g. 25px becomes 24px, which createViewHolder
		// applies with COMPLEX_UNIT_PX.
		this.textSize = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}

	private View inflateItemView(ViewGroup parent) {
		return inflater.inflate(R.layout.tower_friend_item, parent, false);
	}

	/**
	 * The holder is kept as the view's tag; only rows built with isFirst find and show their
	 * letter bar, so letterView null means the row has none.
	 */
	private InviteViewHolder createViewHolder(View view, boolean isFirst) {
		InviteViewHolder holder = new InviteViewHolder(this, (byte) 0);
		holder.avatar = (ImageView) view.findViewById(R.id.iv_head);
		holder.nameView = (TextView) view.findViewById(R.id.tv_name);
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		holder.statusView = (TextView) view.findViewById(R.id.tv_show);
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
	 * Returns the first position whose initial equals header, or -1 when none does;
	 * LetterOverlayController passes the result straight to setSelection.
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
		// Empty or null keyword: type 0 for the first entry of each initial, else 1. While a
		// search keyword is set every row is type 1, so no letter bars appear.
		return keyword == null || keyword.length() == 0 ? items.get(position).firstOfInitial ? 0 : 1 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final boolean firstOfInitial = getItemViewType(position) == 0;

		InviteViewHolder holder;
		if (convertView == null) {
			convertView = inflateItemView(parent);
			holder = createViewHolder(convertView, firstOfInitial);
		} else {
			holder = (InviteViewHolder) convertView.getTag();
			// Letter bar visibility is fixed when a row is built, so a reused row whose bar state
			// does not fit this position's type is discarded and a new one inflated.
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
			holder.statusView.setVisibility(View.VISIBLE);
		} else {
			holder.statusView.setVisibility(View.GONE);
		}
		holder.nameView.setText(StringHelper.buildSpannable(context, bean.name, 0.6f));
		imageLoader.loadSecondaryImageOptional(holder.avatar, bean.id, bean.pinned);

		return convertView;
	}

}
