/*
 * Expands or collapses a row's detail area on each click and swaps the arrow image to match. The
 * clicked view's tag holds the flag: null or 0 means collapsed, so the first click expands and
 * sets 1, and the next collapses and sets 0.
 */
package com.cytanix.app.update;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;

final class DetailToggleListener implements View.OnClickListener {

	final UpdateListAdapter adapter;
	final View detailLayout;
	final ImageView arrowView;
	
	DetailToggleListener(UpdateListAdapter adapter, View detailLayout, ImageView arrowView) {
		this.adapter = adapter;
		this.detailLayout = detailLayout;
		this.arrowView = arrowView;
	}

	@Override
	public void onClick(View v) {
		if (null != v.getTag() && 0 != (Integer) v.getTag()) {
			this.detailLayout.setVisibility(View.GONE);
			this.arrowView.setImageResource(R.drawable.updatedetail_ic);
			v.setTag(0);
		} else {
			this.detailLayout.setVisibility(View.VISIBLE);
			this.arrowView.setImageResource(R.drawable.updatedetail1_ic);
			v.setTag(1);
		}
	}
}
