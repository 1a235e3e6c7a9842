package com.cytanix.app.circle.item.binder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.circle.circlerank.model.RankItem;
import com.cytanix.app.circle.circlerank.model.RankReply;

/** The rewards, then the replies, a line each: who, to whom, what. */
class TailPartBinder implements PartBinder {
	@Override
	public void bind(View view, RankItem item, int position) {
		LinearLayout tail = (LinearLayout) view;
		tail.removeAllViews();
		addLines(tail, item.extraReplies);
		addLines(tail, item.replies);
	}

	private void addLines(LinearLayout tail, java.util.List<?> replies) {
		if (replies == null) {
			return;
		}
		for (Object o : replies) {
			RankReply reply = (RankReply) o;
			TextView line = new TextView(tail.getContext());
			line.setText(reply.accountText + (reply.taskCode != 0 ? " > " + reply.taskText : "") + ": " + reply.content);
			tail.addView(line);
		}
	}
}
