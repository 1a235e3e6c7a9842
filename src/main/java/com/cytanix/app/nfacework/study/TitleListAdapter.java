/*
 * Supplies list rows from FaceworkData, where tags holds each row's title and members holds its
 * content at the same index. getCount reads only the size of tags, so members must be at least as
 * long or getView fails for the last rows. Rows reuse their views through a TitleViewHolder kept
 * in the view's tag.
 */
package com.cytanix.app.nfacework.study;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.data.FaceworkData;

public final class TitleListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private FaceworkData titleData;

	public TitleListAdapter(Context context, FaceworkData titleData) {
		inflater = LayoutInflater.from(context);
		this.titleData = titleData;
	}

	public final String getTitle(int position) {
		return titleData.tags.get(position);
	}

	public final String getContent(int position) {
		return titleData.members.get(position);
	}

	@Override
	public final int getCount() {
		return titleData.tags.size();
	}

	@Override
	public final Object getItem(int position) {
		// Callers read row data through getTitle and getContent, not through getItem or getItemId.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TitleViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new TitleViewHolder(this);
			// Inflating with a null parent means the parent's layout parameters are not applied to
			// the item root.
			convertView = inflater.inflate(R.layout.facechat_selecttitle_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TitleViewHolder) convertView.getTag();
		}

		String title = titleData.tags.get(position);

		viewHolder.titleView.setLines(1);
		viewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
		viewHolder.titleView.setText(title);

		String content = titleData.members.get(position);

		// Content under 15 characters gets one line and longer content gets two; a 20-character
		// text is shown on 2 lines.
		if (content.length() < 15) {
			viewHolder.contentView.setLines(1);
		} else {
			viewHolder.contentView.setLines(2);
		}
		viewHolder.contentView.setText(content);

		return convertView;
	}

}
