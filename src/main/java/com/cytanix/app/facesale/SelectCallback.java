/*
 * Receives the chosen value and the select-two layouts, which may be null.
 */
package com.cytanix.app.facesale;

import android.widget.RelativeLayout;

public interface SelectCallback {
	
	void onSelect(String selectedValue, RelativeLayout selectTwo, RelativeLayout selectTwoHint);

}
