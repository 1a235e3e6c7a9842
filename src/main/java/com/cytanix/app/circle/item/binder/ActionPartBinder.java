package com.cytanix.app.circle.item.binder;

import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehook.model.CircleLikeHook;
import com.cytanix.app.circle.circlerank.model.RankItem;

/** How many like the post (marked when the user does) and how many replied. */
class ActionPartBinder implements PartBinder {
	@Override
	public void bind(View view, RankItem item, int position) {
		TextView like = (TextView) view.findViewById(R.id.circle_item_like_tv);
		like.setText(item.likeCount + "");
		like.setSelected(item.hook instanceof CircleLikeHook && ((CircleLikeHook) item.hook).selfLiked == 1);
		((TextView) view.findViewById(R.id.circle_item_reply_tv)).setText((item.replies == null ? 0 : item.replies.size()) + "");
	}
}
