package com.cytanix.app.yuzai.detail;

import android.view.View;
import android.widget.Button;

/**
 * The feed panel's button. FeedWeightWatcher labels it 确定 only for a valid amount; then the
 * feed starts through loadData. Either way the panel closes and the input is cleared.
 */
final class ConfirmClickListener implements View.OnClickListener {

	final YuzaiDetailFragment fragment;

	ConfirmClickListener(YuzaiDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		boolean confirmed = "确定".equals(((Button) v).getText().toString()) && fragment.state > 0;
		fragment.hideSoftInputForView(fragment.feedInput);
		fragment.afterFeedView.setVisibility(View.GONE);
		fragment.beforeFeedView.setVisibility(View.VISIBLE);
		fragment.feedInput.setText("");
		if (confirmed) {
			fragment.feeding = true;
			fragment.loadData();
		}
	}
}
