package com.cytanix.app.widgets;

/** The N screens' fragment base: a plain support Fragment, since its hosts are BaseActivity2 screens, not the U BaseActivity. */
public abstract class BaseFragment extends android.support.v4.app.Fragment {
}
