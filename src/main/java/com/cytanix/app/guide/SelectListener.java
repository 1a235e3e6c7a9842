/*
 * Callback that the confirm click listeners hand the clicked view to before they dismiss.
 */
package com.cytanix.app.guide;

import android.view.View;

public interface SelectListener {
	public void onSelected(View v);
}
