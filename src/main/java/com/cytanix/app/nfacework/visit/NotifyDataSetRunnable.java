/*
 * Wraps the adapter's notifyDataSetChanged in a Runnable, so execute can post it to the handler
 * after the posted rebuild of items.
 */
package com.cytanix.app.nfacework.visit;

final class NotifyDataSetRunnable implements Runnable {

    final VisitListAdapter owner;

    NotifyDataSetRunnable(VisitListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyDataSetChanged();
    }
}
