/*
 * Text watcher on the minimum-level field of TeacherAskGroupDialog. It shows a toast when the
 * entry is too long, but never changes or rejects the text.
 */
package com.cytanix.app.yuyou.teacher;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.widget.utils.BaseActivity;

//拜师帖最低等级输入监听
final class LevelInputWatcher implements TextWatcher 
{
	final TeacherAskGroupDialog owner;
	final BaseActivity activity;
	
	LevelInputWatcher(TeacherAskGroupDialog owner, BaseActivity activity)
	{
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}

	@Override
	public final void afterTextChanged(Editable s) 
	{
		// An entry of four or more trimmed characters, such as "1000", triggers the toast. The 10
		// to 100 range is checked only when OK is pressed.
		if(s.toString().trim().length() > 3)
		{
			activity.toastNow("输入等级过大");
		}
	}
}
