package com.cytanix.common.widget.adapter;

/**
 * A row of the chat list (values kept as strings, as HashEasyMap does).
 */
public class CytanixMap extends HashEasyMap {
}
