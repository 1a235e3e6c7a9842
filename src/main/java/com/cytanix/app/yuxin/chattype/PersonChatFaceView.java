/*
 * Face panel for personal chats that shows a grid of icon-plus-label cells. getItems asks the base
 * class for page items with the arguments 0 and 2, and getView builds or recycles each cell. init
 * and configureGrid only defer to FaceView, but they are final so subclasses cannot change them.
 */
package com.cytanix.app.yuxin.chattype;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.FaceView;

import java.util.List;

/**
 * 个人聊天表情
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class PersonChatFaceView extends FaceView {
	private final String viewName = "PersonChatFaceView";
	public PersonChatFaceView(Context context, PersonChatParams faceParams) {
		super(context, faceParams);
	}
	
	@Override
	public List getItems() {
		return getPageItems(0, 2);
	}

	@Override
	public final void init() {
		super.init();
	}
	
	@Override
	public final void configureGrid(GridView grid) {
		super.configureGrid(grid);
	}
	
	@Override
	public final View getView(int position, int index, View convertView, List data) {
		PersonChatViewHolder holder;
		// A new cell inflates the layout and keeps its two views in a PersonChatViewHolder set as
		// its tag. A recycled cell reuses that holder, so findViewById runs once per cell.
		if (convertView == null) {
			holder = new PersonChatViewHolder(this);
			convertView = View.inflate(chatTypeLayout, R.layout.chat_yubi_listitem, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.chat_type_view_listitem_iv);
			holder.label = (TextView) convertView.findViewById(R.id.chat_type_view_listitem_tv);		
			// The colour is set only when the cell is created, since recycled cells keep it.
			holder.label.setTextColor(this.getDefaultTextColor());
			convertView.setTag(holder);
		} else {
			holder = (PersonChatViewHolder) convertView.getTag();
		}
		// When index is past the end of data, the cell keeps the icon and label it already had, or
		// the layout's own for a new cell.
		if (index < data.size()) {
			FaceItem item = (FaceItem) data.get(index);
			holder.icon.setImageDrawable(item.getDrawable());
			holder.label.setText(item.text);
		}
		int height = itemHeight;
		// Every cell gets full width and the shared itemHeight, whatever size the layout declares.
		convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
		return convertView;
	}
	
	@Override
	protected int getDefaultTextColor() {
		// Label colour is RGB 31, 95, 139, as FaceView's: 5:1 or more on either page background.
		return Color.rgb(0x1f, 0x5f, 0x8b);
	}
}
