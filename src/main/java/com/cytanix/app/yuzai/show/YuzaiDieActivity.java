/*
 * Hosts a DieView as the whole content view and, on destroy, clears its drawing cache and recycles
 * its bitmaps before dropping the reference.
 */
package com.cytanix.app.yuzai.show;

import android.os.Bundle;

import com.cytanix.app.widget.CytanixActivity;

public class YuzaiDieActivity extends CytanixActivity {

	private DieView dieView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dieView = new DieView(this, this);
		setContentView(dieView);
	}
	
	@Override
	protected void onDestroy() {
		dieView.destroyDrawingCache();
		DieView.recycleBitmaps(dieView);
		dieView = null;
		super.onDestroy();
	}
}
