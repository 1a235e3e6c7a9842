/*
 * Declares no methods; BuyFriendDialog holds a field of this type for its cancel button.
 */
package com.cytanix.app.yuxin.tradefri;

public interface BuyFriendDismissListener {
}
