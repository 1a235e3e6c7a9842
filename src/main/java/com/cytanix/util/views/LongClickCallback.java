/*
 * MyTextLongClickListener asks this whether to consume a long press and returns its answer.
 */
package com.cytanix.util.views;

public interface LongClickCallback {

	boolean shouldHandleLongClick();
}
