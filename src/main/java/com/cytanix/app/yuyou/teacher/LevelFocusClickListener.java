/*
 * Click handler for the minimum-level row of TeacherAskGroupDialog. It moves focus to the dialog's
 * levelEdit and asks the input method to show the keyboard for that field.
 */
package com.cytanix.app.yuyou.teacher;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cytanix.util.widget.utils.BaseActivity;

//拜师帖最低等级输入栏点击监听
final class LevelFocusClickListener implements View.OnClickListener 
{
	final TeacherAskGroupDialog owner;
	final BaseActivity activity;
	
	LevelFocusClickListener(TeacherAskGroupDialog owner, BaseActivity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) 
	{
		owner.levelEdit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is forced open only when the input method manager reports itself active.
		// Otherwise the click just moves focus.
		if(inputManager.isActive())
			inputManager.showSoftInput(owner.levelEdit, InputMethodManager.SHOW_FORCED);
	}
}
