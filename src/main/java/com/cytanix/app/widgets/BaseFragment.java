package com.cytanix.app.widgets;

/** The N screens' fragment base: the common BaseFragment. */
public abstract class BaseFragment extends com.cytanix.util.widget.utils.BaseFragment {
}
