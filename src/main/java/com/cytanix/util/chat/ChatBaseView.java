package com.cytanix.util.chat;

import com.cytanix.common.widget.adapter.HashEasyMap;

/**
 * Adds nothing to HashEasyMap; it only gives the map its own type.
 */
public final class ChatBaseView extends HashEasyMap {
}
