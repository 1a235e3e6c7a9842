package com.cytanix.app.login.verify;

/** Told which item of a verify grid the user picked. */
interface OnItemSelectListener {
    void onItemSelected(int index);
}
