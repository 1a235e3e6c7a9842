/*
 * Declares no methods; AddForgameDialog keeps a field of this type.
 */
package com.cytanix.app.yutang.helper;

public interface AddForgameListener {
}
