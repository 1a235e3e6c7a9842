/*
 * Backs the entity page with rows from EntityList2, grouped under letter headers. Three callbacks
 * drive updates: the loader's completion callback and the avatar loader's change key both call
 * notifyDataSetChanged, while the avatar loader's reload key calls reload to fetch the records
 * again. setFilter keeps the text locally so headers can be switched off, and also passes it to
 * the loader. Rows are reused through EntityViewHolder tags, with two view types for rows with and
 * without a header.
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
import com.cytanix.app.yuyou.roster.EntityList2;
import com.cytanix.app.yuyou.roster.EntityItem2;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

public final class EntityListAdapter extends BaseAdapter {
	
	private AppCore avatarBase;
	private LayoutInflater inflater;
	
	/**
	 * items is taken from the loader once, in the constructor; getCount, getItem, getItemId and
	 * getView all read this list.
	 */
	private EntityList2 recordLoader;
	private ArrayList<EntityItem2> items;
	private String filterText;
	
	private YuyouViewLoader avatarLoader;
	private float textSize;
	
	public EntityListAdapter(AppCore avatarBase, LayoutInflater inflater) {
		this.avatarBase = avatarBase;
		this.inflater = inflater;
		
		recordLoader = new EntityList2(avatarBase, "lCode!=0", new EntityAdapterCallback(this));
		items = recordLoader.getItems();
		
		avatarLoader = new YuyouViewLoader(avatarBase, new EntityReloadListener(this));
		avatarLoader.listenThumbHead(new EntityChangeListener(this));
		
		// Name text size is 96% of the chat content size, in pixels: a 20 px dimension gives 19.2
		// px.
		textSize = avatarBase.getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.96f;
	}
	
	private View inflateItem(ViewGroup parent) {
		return inflater.inflate(R.layout.tower_friend_item, parent, false);
	}
	
	/**
	 * letterView stays null unless hasLetter is set, and getView relies on that null to tell
	 * header rows from plain ones.
	 */
	private EntityViewHolder createHolder(View v, boolean hasLetter) {
		EntityViewHolder holder = new EntityViewHolder(this, (byte) 0);
		holder.avatar = (ImageView) v.findViewById(R.id.iv_head);
		holder.nameView = (TextView) v.findViewById(R.id.tv_name);
		holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		holder.statusView = (TextView) v.findViewById(R.id.tv_show);
		if (hasLetter) {
			holder.letterView = (TextView) v.findViewById(R.id.tv_letterbar);
			holder.letterView.setVisibility(View.VISIBLE);
		}
		v.setTag(holder);
		return holder;
	}
	
	final void reload() {
		recordLoader.reload();
	}
	
	/**
	 * The text is kept here as well as passed on, because getItemViewType needs it to turn headers
	 * off.
	 */
	final void setFilter(String text) {
		filterText = text;
		recordLoader.setFilter(text);
	}
	
	/**
	 * Linear scan for the first row whose initial matches ignoring case, so "b" finds the first
	 * "B" row; returns -1 when nothing matches.
	 */
	final int findPosition(String text) {
		int j = items.size();
		for (int i = 0; i < j; i++) {
			if (text.equalsIgnoreCase(items.get(i).initial))
				return i;
		}
		return -1;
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
	
	// type 0 shows a letter header: first item of each initial, only when not filtering
	@Override
	public final int getItemViewType(int position) {
		// Any non-empty filter makes every row type 1, so no headers show while searching.
		if (filterText != null && filterText.length() != 0)
			return 1;
		// For initials A, A, B the types are 0, 1, 0: a header opens each run of equal initials.
		return position == 0 || (position > 0
				&& !items.get(position).initial.equalsIgnoreCase(items.get(position - 1).initial)) ? 0 : 1;
	}

	@Override
    public final int getViewTypeCount() {
        return 2;
    }
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		EntityViewHolder holder;
		boolean showLetter = getItemViewType(position) == 0;
		if (convertView == null) {
			convertView = inflateItem(parent);
			holder = createHolder(convertView, showLetter);
		} else {
			holder = (EntityViewHolder) convertView.getTag();
			// A recycled row whose header state doesn't match this position is replaced by a
			// freshly inflated one, so headers never appear on the wrong row or go missing.
			if (showLetter) {
				if (holder.letterView == null) {
					convertView = inflateItem(parent);
					holder = createHolder(convertView, true);
				}
			} else {
				if (holder.letterView != null) {
					convertView = inflateItem(parent);
					holder = createHolder(convertView, false);
				}
			}
		}

		EntityItem2 item = items.get(position);
		
		if (holder.letterView != null) {
			holder.letterView.setText(item.initial);
		}
		
		// The status view shows only for checked items.
		if (item.checked) {
			holder.statusView.setVisibility(View.VISIBLE);
		} else {
			holder.statusView.setVisibility(View.GONE);
		}
		holder.nameView.setText(StringHelper.buildSpannable(avatarBase, item.name, 0.6F));
		// The avatar is loaded by item id into the reused ImageView every time the row is bound.
		avatarLoader.loadHeadImage(holder.avatar, item.id);
		
		return convertView;
	}
}
