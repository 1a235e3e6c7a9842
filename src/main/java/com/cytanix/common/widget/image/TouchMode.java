/*
 * Touch states: no gesture, dragging, or zooming.
 */
package com.cytanix.common.widget.image;

enum TouchMode {
    NONE, DRAG, ZOOM;
}
