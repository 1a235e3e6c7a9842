/*
 * Turns a flat click position into a section and item index through the list's SectionedAdapter.
 * It forwards only item clicks to onSectionItemClick and drops header clicks, which map to item
 * -1.
 */
package com.cytanix.util.yuyou;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

public abstract class SectionItemClickListener implements AdapterView.OnItemClickListener {
    public abstract void onSectionItemClick(int section, int item);

    public SectionItemClickListener() {
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SectionedAdapter adapter;
        // A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, and
        // this exact-class match unwraps it. Any other adapter must itself be a SectionedAdapter,
        // or the cast throws ClassCastException.
        if (parent.getAdapter().getClass().equals(HeaderViewListAdapter.class)) {
            adapter = (SectionedAdapter) ((HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
        } else {
            adapter = (SectionedAdapter) parent.getAdapter();
        }

        int section = adapter.getSectionForPosition(position);
        int item = adapter.getItemForPosition(position);
        if(item != -1)
        	onSectionItemClick(section, item);
    }
}
