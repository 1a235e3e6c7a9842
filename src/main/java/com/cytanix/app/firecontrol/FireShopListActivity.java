package com.cytanix.app.firecontrol;

import com.cytanix.app.widgets.BaseActivity2;

/** The fire-safety shop, opened from the main screen's shop entrance; its list is not in the tree. */
public class FireShopListActivity extends BaseActivity2 {
}
