/*
 * Toggles the tapped contact's checked state in the adapter's checkedStates. It then keeps the
 * fragment's avatar list, submit text and scroll position in step with that toggle.
 */
package com.cytanix.app.yuba.detail;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项点击监听
 */
final class MultiItemClickListener implements AdapterView.OnItemClickListener {

    final YubaMgrSelectFragmentByMulti fragment;

    MultiItemClickListener(YubaMgrSelectFragmentByMulti fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // State is keyed by contact id rather than row position, so it stays tied to the contact
        // even if its row moves.
        long longId = fragment.listAdapter.getItemId(position);
        Boolean isSelected = fragment.listAdapter.checkedStates.get(longId);
        // A missing entry counts as unchecked, so the first tap on any row checks it and adds its
        // avatar.
        if (isSelected != null ? isSelected : false) {
            fragment.listAdapter.checkedStates.put(longId, false);
            fragment.listAdapter.notifyDataSetChanged();
            fragment.removeAvatar(longId);
        } else {
            fragment.listAdapter.checkedStates.put(longId, true);
            fragment.listAdapter.notifyDataSetChanged();
            fragment.addAvatar(longId);
        }
        fragment.updateSubmitText();
        // The scroll runnable is posted rather than run at once, so it runs after the current
        // changes have been processed.
        fragment.scrollView.post(fragment.scrollRunnable);
    }
}
