/*
 * Callback that reports a selected position as an int index.
 */
package com.cytanix.util.chat.listitem;

public interface PositionCallback {
    void onSelect(int position);
}
