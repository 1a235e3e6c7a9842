/*
 * Location screen that only runs the base activity setup and sets no layout of its own.
 */
package com.cytanix.app.yuzhuang;

import android.os.Bundle;

import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 宇庄位置界面
 *
 */
public class YuzhuangLocationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
