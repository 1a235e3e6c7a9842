/*
 * On click, hides the expression panel and, when the activity has the panel marked as shown, puts
 * the button back to its normal icon and clears that flag.
 */
package com.cytanix.app.yuquan.publishwords;

import android.view.View;

import com.cytanix.app.R;

final class ExpressionPanelHideClick implements View.OnClickListener {

	final PublishFireworkActivity activity;

	ExpressionPanelHideClick (PublishFireworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.expressionShown) {
			activity.expressionButton.setImageResource(R.drawable.yuquan_publish_expressions_normal);
			activity.expressionShown = false;
		}

		// Runs whatever the flag says, so the panel ends GONE even if the flag was already false.
		activity.expressionPanel.setVisibility(View.GONE);
	}
}
