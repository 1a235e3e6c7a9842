package com.cytanix.app.circle.circlerank.detail.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.circle.circlehook.model.CircleLikeHook;
import com.cytanix.app.circle.circlerank.model.RankItem;

/** How many like the post (marked when the user does) and how many replied. */
public class CommentSection extends DetailSection {

	private TextView likeText;
	private TextView replyText;

	public CommentSection(Context context) {
		super(context);
	}

	@Override
	public void bindView(View root) {
		likeText = addText(root);
		replyText = addText(root);
	}

	@Override
	public void bindData(RankItem item) {
		likeText.setText(item.likeCount + "");
		likeText.setSelected(item.hook instanceof CircleLikeHook && ((CircleLikeHook) item.hook).selfLiked == 1);
		replyText.setText((item.replies == null ? 0 : item.replies.size()) + "");
	}
}
