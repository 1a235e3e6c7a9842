/*
 * Callback that receives a chosen FaceItem through onSelected.
 */
package com.cytanix.app.fishmap.dialog;

import com.cytanix.util.chat.face.FaceItem;

public interface SelectCallback2 {

    void onSelected(FaceItem item);

}
