/*
 * Interface with no methods; SellConfirmDialog declares a field of this type.
 */
package com.cytanix.app.yutang.helper;

public interface SellDialogListener {
	
}
