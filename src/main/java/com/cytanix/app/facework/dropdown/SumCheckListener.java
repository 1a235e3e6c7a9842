/*
 * Keeps a group of check boxes mutually exclusive. Once its own box becomes checked, it makes that
 * box unclickable so a tap cannot uncheck it, and unchecks the others, which become clickable
 * again. The unchecked boxes' listeners then do nothing.
 */
package com.cytanix.app.facework.dropdown;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class SumCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SumActivity activity;
	
	private CheckBox checkBox, checkBox1, checkBox2, checkBox3;
    
    public SumCheckListener(SumActivity activity, CheckBox checkBox, CheckBox checkBox1, CheckBox checkBox2, CheckBox checkBox3) {
		super();
		this.activity = activity;
		this.checkBox = checkBox;
		this.checkBox1 = checkBox1;
		this.checkBox2 = checkBox2;
		this.checkBox3 = checkBox3;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 选中后自身不可再点，其余取消选中
		if(checkBox.isChecked()){
			checkBox.setClickable(false);
			checkBox1.setClickable(true);
			checkBox2.setClickable(true);
			checkBox3.setClickable(true);
			checkBox1.setChecked(false);
			checkBox2.setChecked(false);
			checkBox3.setChecked(false);
		}	
	}

}
