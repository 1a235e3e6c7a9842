/*
 * Receives the index in the icons array that the user confirmed in IconDialog.
 */
package com.cytanix.app.yuzai.widget.dialog;

public interface IconListener {

    public void onIconSelected(int index);

}
