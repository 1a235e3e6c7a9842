/*
 * Publishes a freshly built icon list: it replaces shownList's contents with tempList, empties
 * tempList and tells the listener.
 */
package com.cytanix.app.yuyou.roster;

final class IconListRefreshTask implements Runnable {
    final FriendIconManager manager;

    IconListRefreshTask(final FriendIconManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.shownList.clear();
        // shownList keeps its identity, so references returned earlier by getShownList see the new
        // rows.
        manager.shownList.addAll(manager.tempList);
        manager.tempList.clear();
        manager.listener.onComplete();
    }
}
