/*
 * Click listener that holds the fragment but ignores every click.
 */
package com.cytanix.app.yuchao;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener
{
	final YuchaoFragment fragment;

	FragmentClickListener(YuchaoFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
	}
}
