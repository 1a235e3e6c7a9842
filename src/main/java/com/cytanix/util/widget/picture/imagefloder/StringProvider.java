/*
 * Pairs string-producing work on a pool thread with a callback posted back to the requesting
 * thread.
 */
package com.cytanix.util.widget.picture.imagefloder;

public interface StringProvider {

    public String loadString();

    /**
     * UI线程
     */
    public void onLoaded(String path);

}
