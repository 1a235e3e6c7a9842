/*
 * Supplies GroupSelectDialog's list rows from a RoomSelector query chosen by the dialog's
 * listMode. The selector's completion callback and two callbacks on a YuyouViewLoader end in
 * either notifyDataSetChanged or a selector refresh. Loaded data and images therefore reach the
 * list without the dialog driving it. Rows reuse their child views through ViewHolder tags.
 */
package com.cytanix.app.yutang.helper;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;
import com.cytanix.util.yuyou.select.GroupItem;
import com.cytanix.util.yuyou.select.RoomSelector;

import java.util.ArrayList;

/**
 * Lists groups from RoomSelector; items is fetched once here, so reloads show only through that
 * same list.
 */
public final class GroupListAdapter extends BaseAdapter {
	
	final GroupSelectDialog owner;
	
	/**
	 * Package-visible so the dialog's observer, the search watcher and RefreshCallback can call
	 * refresh, search and release on it.
	 */
	RoomSelector dataLoader;
	
	private LayoutInflater inflater;
	private ArrayList<GroupItem> items;
	YuyouViewLoader imageLoader;
	
	private Drawable barIcon;
	
	private float textSize;
	
	public GroupListAdapter(GroupSelectDialog owner) {
		super();
		this.owner = owner;
		this.inflater = owner.activity.getLayoutInflater();
		// Mode 0 uses the delete query. Any other mode adds a filter requiring bits 2-3 of bFlag
		// to equal 2: bFlag 8 gives (8>>2)&3 = 2 and passes, while bFlag 12 gives 3 and is
		// dropped.
		String query = owner.listMode == 0 ? StringHelper.buildDeleteQuery()
				: StringHelper.buildTypeQuery() + " and ((bFlag>>2)&3)=2";
		this.dataLoader = new RoomSelector(owner.activity.application, query, 
				new AdapterRefreshCallback(this, owner));
		this.items = dataLoader.getVisible();
		this.imageLoader = new YuyouViewLoader(owner.activity.application, new RefreshCallback(this, owner));
		this.imageLoader.listenRoomSetup(new NotifyCallback(this, owner));
		// Row text is drawn at 96% of the chat content text size.
		this.textSize = owner.activity.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);
		this.textSize *= 0.96f; 
	}
	
	public GroupItem getItemAt(int position) {
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.yuyou_item_yuqun, parent, false);
			holder = new ViewHolder(this);
			holder.headView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.bottomView = (ImageView) convertView.findViewById(R.id.iv_bottom);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.numView = (TextView) convertView.findViewById(R.id.tv_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset first, because a recycled row may still show the bar icon from an earlier kind-44
		// item.
		holder.bottomView.setVisibility(View.GONE);
		// 设置奇数偶数区分背景
		if (position % 2 == 0) {
			convertView.setBackgroundResource(R.drawable.yuxin_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.yuxin_item1);
		}
		
		GroupItem item = items.get(position);
		ExpressionSpanHelper.setExpressionText(holder.nameView, item.name, 0.8f, textSize, true);
		ExpressionSpanHelper.setTextSizeOnly(holder.numView, item.subtitle, textSize);
		
		// The head image is keyed by the item id and its image type.
		this.imageLoader.loadProductImage(holder.headView, item.id, item.imageType);

		// Kind-44 rows show the bar icon; the drawable is fetched once from the image loader's
		// cache and shared by every such row.
		if (item.kind == 44) {
			if (barIcon == null) {
				barIcon = imageLoader.getCachedDrawable(R.drawable.ic_yuxin_bar);
			}
			holder.bottomView.setImageDrawable(barIcon);
			holder.bottomView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
}
