/*
 * Saves each checkbox toggle at once as a boolean under the given key, through
 * YuquanHelper.saveFlag into the yuquan_sp preference store.
 */
package com.cytanix.app.yuquan.helper;

import android.content.Context;
import android.widget.CompoundButton;

final class PrefCheckListener implements CompoundButton.OnCheckedChangeListener{
	
	final Context context;
	final String key;
	PrefCheckListener(Context context, String key){
		this.context=context;
		this.key=key;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		YuquanHelper.saveFlag(context, key, isChecked);
	}
}
