/*
 * A view pager that adds only the context-and-attributes constructor, so it is meant to be
 * declared in XML layouts.
 */
package com.cytanix.util.widget.menupages;

import android.content.Context;
import android.util.AttributeSet;

import com.cytanix.common.navpages.EasyViewPager;

public class EasyMenuViewPager extends EasyViewPager {
	
	private final String tag = "EasyMenuViewPager";

	public EasyMenuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
