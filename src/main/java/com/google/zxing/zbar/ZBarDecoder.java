package com.google.zxing.zbar;

/**
 * JNI bridge to the native ZBar decoder library.
 */
public class ZBarDecoder
{
    static {System.loadLibrary("ZBarDecoder");}

    /** Decode a set of raw image data.
     */
    public native String decodeRaw (byte[] raw, int width, int height);
    /**
     * Decodes only the cwidth by cheight region at x, y of the raw image. The native library loads
     * when the class is first used.
     */
    public native String decodeCrop (byte[] raw, int width, int height,
                                     int x, int y, int cwidth, int cheight);
    public native int getType ();
}
