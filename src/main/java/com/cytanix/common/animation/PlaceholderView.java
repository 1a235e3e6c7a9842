/*
 * A bare View that adds nothing to its parent class and is built from a Context alone.
 */
package com.cytanix.common.animation;

import android.content.Context;
import android.view.View;

/**
 * @FileName: com.cytanix.common.animation.PlaceholderView.java
 * @Description: 空白占位View
 */
public class PlaceholderView extends View
{

	public PlaceholderView(Context context)
	{
		super(context);
	}

}
