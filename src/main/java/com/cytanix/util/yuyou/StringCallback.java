/*
 * Declares a callback that receives loaded text together with its request id.
 */
package com.cytanix.util.yuyou;

public interface StringCallback {
    void onTextLoaded(int requestId, String text);
}
