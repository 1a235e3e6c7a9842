package com.cytanix.app.yuyou.teacher;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.utils.DateUtils;

//拜师帖/收徒令内容监听
final class AskContentWatcher implements TextWatcher 
{
	final TeacherAskDialog owner;
	
	AskContentWatcher(TeacherAskDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) 
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
	}

	/**
	 * The text is trimmed only to measure it against the limit of 35. A positive index from
	 * getIndexByRoundedWidth deletes everything from there to the end of s; zero or less leaves s
	 * unchanged.
	 */
	@Override
	public final void afterTextChanged(Editable s) 
	{
		String text = s.toString().trim();
		int length = DateUtils.getIndexByRoundedWidth(text, 35);
		if(length > 0)
			s.delete(s.toString().indexOf(text) + length, s.length());
	}
}
