package com.cytanix.app.yuquan.image;

/**
 * A picture forward request; doAction copies the post's fields into it before it is sent.
 */
final class ForwardItemInfo extends ImageInfo {
}
