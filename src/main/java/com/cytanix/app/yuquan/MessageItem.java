/*
 * Holds per-row state for the message list: the fields fillItem reads from the cursor, plus the
 * sender's display name.
 */
package com.cytanix.app.yuquan;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.struct.ledger2.MessageNotice;

final class MessageItem extends ViewState {
    final MessageListAdapter adapter;

    public MessageNotice data = new MessageNotice();

    /**
     * Set only for rows with a nonzero sender code; when it is empty, getView shows a fixed title
     * instead.
     */
    public String senderName;

    MessageItem(MessageListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
