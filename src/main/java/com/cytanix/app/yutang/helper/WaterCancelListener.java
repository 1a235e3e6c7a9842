/*
 * Declares no methods; WaterDialog keeps a field of this type.
 */
package com.cytanix.app.yutang.helper;

public interface WaterCancelListener {
}
