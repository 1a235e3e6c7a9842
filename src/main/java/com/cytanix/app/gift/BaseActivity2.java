package com.cytanix.app.gift;

/** The gift screens' base (they name BaseActivity2 without an import): the N screens' base. */
public class BaseActivity2 extends com.cytanix.app.widgets.BaseActivity2 {
}
