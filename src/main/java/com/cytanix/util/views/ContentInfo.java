/*
 * Mutable holder for a text range (start, end), an attached data object and the owning view.
 */
package com.cytanix.util.views;

final class ContentInfo {
    public CharSequence text;
    public int start;
    public int end;
    public Object data;
    final CollapsibleMyTextView owner;

    ContentInfo(CollapsibleMyTextView owner) {
        this.owner = owner;
    }
}
