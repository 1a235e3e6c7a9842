package com.cytanix.app.weel;

import com.cytanix.app.widgets.BaseActivity2;

/** Base of the wallet (weel) screens. */
public class WeelBaseActivity extends BaseActivity2 {
}
