/*
 * Operations that feed adapters hand to their host. These include sending targeted operations with
 * or without text, message actions, opening a target by codes, showing a firework and per-item
 * clicks such as detail, praise, touch and collect.
 */
package com.cytanix.app.yuquan;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.struct.ledger2.MessageStruct;

public interface YuquanCallback {

    void sendTargetedOperation(long messageCode, long[] targetCodes, int operation, byte state,
            int level, int index, long fishCode);
    
    /**
     * Same as above, plus a text, a voice flag and a cycle code.
     */
    void sendTargetedOperationWithText(long messageCode, long[] targetCodes, int operation, byte state,
            int level, int index, String text, int isVoice, long cycleCode);
    
    void sendMessageAction(MessageStruct message, long targetCode, int action);
    
    void openYutang(long cycleCode, long messageCode, byte pEntityType);
    
    void showFirework(long senderFishCode, long cycleCode, String strIcon);
    
    void onEvent(MessageStruct cycle, int operateCode, long cycleCode, int index);
    
    void onDetailClick(ViewState item);
    void praise(ViewState item);
    void touch(ViewState item);
    void collect(ViewState item);
}
