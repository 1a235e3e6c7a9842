/*
 * When run, shows the mizai guide layout anchored to the fragment's scaleProgress view, so it can
 * be posted as a Runnable.
 */
package com.cytanix.app.yuzai.detail;

import com.cytanix.app.R;
import com.cytanix.app.guide.MizaiGuider;

final class MiGuideRunnable implements Runnable {

	final YuzaiMiFragment fragment;
	MiGuideRunnable(YuzaiMiFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		new MizaiGuider().show(fragment.activity, R.layout.guide_yuzai_mizai, fragment.scaleProgress);
	}
}
