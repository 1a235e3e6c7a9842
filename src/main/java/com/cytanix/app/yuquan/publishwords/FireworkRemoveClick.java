/*
 * Removes one description row when its remove button is clicked: the row's layout leaves the
 * container and its edit field leaves the list that the description texts are collected from.
 */
package com.cytanix.app.yuquan.publishwords;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cytanix.app.R;
import com.cytanix.util.views.PasteEditText;

final class FireworkRemoveClick implements View.OnClickListener {

	final PublishFireworkActivity activity;
	final RelativeLayout layout;
	final PasteEditText text;
	final int position;

	FireworkRemoveClick (PublishFireworkActivity activity, RelativeLayout layout, PasteEditText text, int position) {
		this.activity = activity;
		this.layout = layout;
		this.text = text;
		this.position = position;
	}

	@Override
	public final void onClick (final View v) {
		activity.descContainer.removeView(layout);
		activity.descEdits.remove(text);
		// Only rows at a position under 4 make the add button visible again; rows at 4 or more
		// leave it as it is.
		if (position < 4) {
			activity.addButton.setVisibility(View.VISIBLE);

			// With one row left, for example two rows before the click, that row's remove icon is
			// disabled and set to the remove image.
			if (activity.descContainer.getChildCount() == 1) {
				ImageView imageView = (ImageView) ((RelativeLayout)(activity.descContainer.getChildAt(0))).findViewById(R.id.iv_firework_desc);
				imageView.setEnabled(false);
				imageView.setImageResource(R.drawable.ic_firework_remove_enable);
			}
		}
	}
}
