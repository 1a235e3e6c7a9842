/*
 * Shows new users in a list, each row with a head image, a name, a source line and either a
 * request button or a state label. The users list is shared by reference with the activity. A
 * YuyouViewLoader loads the head images, and its two callbacks redraw the list when an image or
 * thumbnail arrives. One click listener is shared by the buttons of all rows and finds its user
 * through the item stored in the button's tag. clearAll releases the loader and empties the list.
 */
package com.cytanix.app.yuyou.list;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.LongCallback;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;

class NewUserAdapter extends BaseAdapter {

	ArrayList<NewUserItem> users;
	
	final YuyouRecommendNewActivity activity;
	private LayoutInflater inflater;
	
	@SuppressWarnings("deprecation")
	private View.OnClickListener clickListener = new VerifyClickListener2(this);
	private Drawable defaultHead;
	
	private float textSize;
	
	YuyouViewLoader imageLoader;
	
	public NewUserAdapter(YuyouRecommendNewActivity activity, ArrayList<NewUserItem> users) {
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();
		this.users = users;
		
		LongCallback imageCallback = new NewUserChangeListener(this, activity);
		imageLoader = new YuyouViewLoader(activity.application, imageCallback);
		imageLoader.listenThumbHead(new NewUserSyncListener(this, activity));
		
		Resources res = activity.getResources();
		textSize = res.getDimension(R.dimen.yuxin_chat_content_text_size);
		defaultHead = res.getDrawable(R.drawable.ic_head_default);
	}
	
	void clearAll() {
		imageLoader.release();
		users.clear();
	}
	
	/**
	 * Copies the user ids in list order; for example, users with ids 7 and 9 give {7, 9}, and an
	 * empty list gives an empty array.
	 */
	long[] getUserIds() {
		long[] ids = new long[users.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = users.get(i).userId;
		}
		return ids;
	}
	
	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		// Always returns null; rows are reached through users or through getItemId.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return users.get(position).userId;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		NewUserViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.yuyou_item_newuser, parent, false);
			holder = new NewUserViewHolder(this);
			holder.headView = (ImageView) view.findViewById(R.id.iv_head);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.contentView = (TextView) view.findViewById(R.id.tv_content);
			// Content text is set in pixels at 80 percent of the chat text size, because
			// getDimension returns pixels.
			holder.contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.8f);
			holder.actionButton = (Button) view.findViewById(R.id.bt_state);
			holder.actionButton.setOnClickListener(clickListener);
			holder.stateView = (TextView) view.findViewById(R.id.tv_state);
			view.setTag(holder);
		} else {
			holder = (NewUserViewHolder) view.getTag();
		}
		
		// The button and label are hidden and the head is reset first, because a recycled row
		// still shows the state of the user it last held.
		holder.actionButton.setVisibility(View.GONE);
		holder.stateView.setVisibility(View.GONE);
		holder.headView.setImageDrawable(defaultHead);
		
		NewUserItem item = users.get(position);
		// The tag tells the shared click listener which user was tapped.
		holder.actionButton.setTag(item);
		
		ExpressionSpanHelper.setExpressionText(holder.nameView, item.name, 0.8f, textSize * 0.96f, true);
		holder.contentView.setText("来源：新用户注册 " + item.info);
		
		// A user who was already sent a request shows the state label; any other user shows the
		// button.
		if (item.requested) {
			holder.stateView.setVisibility(View.VISIBLE);
		} else {
			holder.actionButton.setVisibility(View.VISIBLE);
		}
		
		// Hands the head view and user id to the loader, which may replace the default head set
		// above.
		imageLoader.loadSecondaryImage(holder.headView, item.userId);
		
		return view;
	}

}
