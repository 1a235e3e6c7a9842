/*
 * Opens the detail screen for a tapped result row. It reads the row position from the
 * ResultViewHolder kept as the view's tag and passes it along with the adapter's ids.
 */
package com.cytanix.app.shezhi.result;

import android.content.Intent;
import android.view.View;

final class ResultItemClickListener implements View.OnClickListener {
	
	final FacespotAdapter adapter;

	ResultItemClickListener(FacespotAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ResultViewHolder viewHolder = (ResultViewHolder) v.getTag();
		
		Intent intent = new Intent(adapter.activity, FacespotResultDetailActivity.class);
		intent.putExtra("position", viewHolder.position);
		intent.putExtra("info", adapter.ids);
		// SINGLE_TOP reuses the detail activity if it is already on top instead of stacking
		// another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		adapter.activity.startActivity(intent);
	}

}
