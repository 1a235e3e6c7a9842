/*
 * An interface with no methods; EasyImageView keeps an instance given through
 * setImageViewOuterCallback.
 */
package com.cytanix.common.widget.image;

public interface OuterCallback {
}
