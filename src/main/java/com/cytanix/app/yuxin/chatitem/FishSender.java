/*
 * Interface for sending a number of fish of a given type on behalf of a sender, returning an int.
 */
package com.cytanix.app.yuxin.chatitem;

public interface FishSender {

	int sendFish(long sender, int fishType, int fishCount);
}
