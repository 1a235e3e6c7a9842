/*
 * Declares a callback that receives a Record from the struct package with its request id.
 */
package com.cytanix.util.yuyou;

import com.cytanix.util.struct.car.Record;

public interface StructCallback {
    void onStructReceived(int requestId, Record record);
}
