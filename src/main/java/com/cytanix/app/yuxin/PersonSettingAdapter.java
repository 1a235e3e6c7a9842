/*
 * Supplies a fixed two-row list: row 0 shows the chat contact's avatar and name, and row 1 shows
 * an add icon without a name. Avatars load through YuyouViewLoader, whose thumbnail callback
 * redraws the list via AdapterRefreshListener; release frees that loader.
 */
package com.cytanix.app.yuxin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class PersonSettingAdapter extends BaseAdapter {
	
	private ChatParams params;
	private AppCore context;
	private YuyouViewLoader avatarLoader;

	public PersonSettingAdapter(AppCore ctx, ChatParams params) {
		this.context = ctx;
		this.params = params;
		
		this.avatarLoader = new YuyouViewLoader(ctx);
		this.avatarLoader.listenThumbHead(new AdapterRefreshListener(this));
	}

	/**
	 * Releases the avatar loader created in the constructor.
	 */
	void release() {
		avatarLoader.release();
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must tell rows apart by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = View.inflate(context, R.layout.chat_person_setting_adapter_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set the name's visibility because a recycled row may come from the other
		// position.
		if (position == 0) {
			avatarLoader.loadSecondaryImage(holder.iconView, params.lSenderCode);
			holder.nameView.setVisibility(View.VISIBLE);
			ExpressionSpanHelper.setExpressionText(holder.nameView, params.strTile, 0.4F, 
					context.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
		} else {
			holder.iconView.setImageResource(R.drawable.ic_add);
			holder.nameView.setVisibility(View.GONE);
		}

		return convertView;
	}
}
