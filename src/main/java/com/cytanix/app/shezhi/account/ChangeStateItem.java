/*
 * One row of ChangeStateAdapter: a contact code, used for the head image and the chat, and its
 * display name.
 */
package com.cytanix.app.shezhi.account;

final class ChangeStateItem {
    
    final ChangeStateActivity activity;
    
    ChangeStateItem(ChangeStateActivity activity) {
        this.activity = activity;
    }

    long code;
    String name;

}
