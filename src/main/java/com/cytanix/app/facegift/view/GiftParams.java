/*
 * Face panel settings plus the gift's codes and feed state.
 */
package com.cytanix.app.facegift.view;

import com.cytanix.util.chat.params.FaceViewParams;

public final class GiftParams extends FaceViewParams {

    public long friendCode;
    public long giftCode;
    public int feedState;
}
