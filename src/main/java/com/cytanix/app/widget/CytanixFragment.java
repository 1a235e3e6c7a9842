package com.cytanix.app.widget;

import android.view.View;

import com.cytanix.util.widget.utils.BaseFragment;

/**
 * 项目中Fragment的基类.
 * <p>定义统一处理的事件，例如点击事件的默认处理.
 */
public abstract class CytanixFragment extends BaseFragment {

	/**
	 * 默认的点击处理，不做任何处理。
	 * 
	 * @param v 被点击的View
	 */
	@Override
	public void onClick(View v) {
		// do nothing
	};

}
