/*
 * A click listener whose onClick does nothing; getView installs it on the more-comments view.
 */
package com.cytanix.app.yuchao.adapter2;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	final DetailViewBinder owner;

	NoopClickListener(DetailViewBinder receiver) {
		this.owner = receiver;
	}

	@Override
	public final void onClick(View v) {
	}
}
