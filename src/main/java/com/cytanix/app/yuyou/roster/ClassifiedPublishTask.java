/*
 * Moves a finished load into results: copies item references from items, empties items, then calls
 * the listener.
 */
package com.cytanix.app.yuyou.roster;

final class ClassifiedPublishTask implements Runnable {

    final ClassifiedList list;

    ClassifiedPublishTask(ClassifiedList list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.results.clear();
        list.results.addAll(list.items);
        list.items.clear();
        list.listener.onComplete();
    }
}
