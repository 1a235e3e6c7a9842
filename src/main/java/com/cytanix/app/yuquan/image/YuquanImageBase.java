/*
 * Subclass of ItemInfo that adds no fields or behaviour of its own.
 */
package com.cytanix.app.yuquan.image;

import com.cytanix.util.cache2.ItemInfo;

public final class YuquanImageBase extends ItemInfo {

}
