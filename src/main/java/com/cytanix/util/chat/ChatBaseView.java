package com.cytanix.util.chat;

import com.cytanix.common.widget.adapter.CytanixMap;

/**
 * Adds nothing to CytanixMap; it only gives the map its own type.
 */
public final class ChatBaseView extends CytanixMap {
}
