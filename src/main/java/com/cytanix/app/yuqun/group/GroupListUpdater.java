/*
 * Posted by GiftWalkGroupAdapter.execute() to publish staged sections: copies sourceGroups into
 * groups, empties the staging map and redraws.
 */
package com.cytanix.app.yuqun.group;

final class GroupListUpdater implements Runnable {
    
    final GiftWalkGroupAdapter adapter;
    
    GroupListUpdater(GiftWalkGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // Clearing groups first drops sections absent from the new load; the item lists themselves
        // are shared, not copied.
        adapter.groups.clear();
        int length = adapter.sourceGroups.size();
        for (int i = 0; i < length; i++) {
            adapter.groups.put(adapter.sourceGroups.keyAt(i), adapter.sourceGroups.valueAt(i));
        }
        adapter.sourceGroups.clear();
        adapter.notifyDataSetChanged();
    }

}
