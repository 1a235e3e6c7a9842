/*
 * Callback for a feed entry, carrying the message codes and entered grams.
 */
package com.cytanix.app.facegift.listener;

public interface GiftSendListener {

    void send(long groupCode, long senderCode, long giftCode, int grams, long messageCode);

}
