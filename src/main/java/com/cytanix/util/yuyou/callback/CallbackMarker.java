package com.cytanix.util.yuyou.callback;

/**标记接口*/
public interface CallbackMarker {

}
