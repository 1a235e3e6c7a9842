package com.cytanix.app.circle.item.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.model.RankItem;
import com.cytanix.app.circle.item.CircleItemHolder;

/**
 * Makes and fills the view of one circle post (layout item_circle_detail): the author and time, the
 * words, the likes and replies count and the replies. A post type's binder changes the parts its
 * type shows differently.
 */
public class CircleItemBinder {

	protected final Context context;

	public CircleItemBinder(Context context) {
		this.context = context;
	}

	public CircleItemHolder createHolder() {
		return new CircleItemHolder();
	}

	public View createView() {
		return LayoutInflater.from(context).inflate(R.layout.item_circle_detail, null);
	}

	public void initHolder(View view, CircleItemHolder holder) {
		holder.headView = view.findViewById(R.id.circle_item_head_lly);
		holder.bodyView = view.findViewById(R.id.circle_item_body_lly);
		holder.actionView = view.findViewById(R.id.circle_item_action_lly);
		holder.tailView = view.findViewById(R.id.circle_item_tail_lly);
		view.setTag(holder);
	}

	/** The whole item: its key on the view; the parts bind the rest. */
	public void bindData(CircleItemHolder holder, int position, RankItem item) {
		holder.headView.setTag(item.itemKey);
	}

	public PartBinder getHeadBinder() {
		return new HeadPartBinder();
	}

	public PartBinder getBodyBinder() {
		return new TextPartBinder();
	}

	public PartBinder getActionBinder() {
		return new ActionPartBinder();
	}

	public PartBinder getTailBinder() {
		return new TailPartBinder();
	}
}
