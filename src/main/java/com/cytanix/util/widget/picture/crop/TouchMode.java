package com.cytanix.util.widget.picture.crop;

/** 拖动、放大状态枚举 */
enum TouchMode {
    /** 无 */
    NONE,
    /** 拖动 */
    DRAG,
    /** 放大 */
    ZOOM
}
