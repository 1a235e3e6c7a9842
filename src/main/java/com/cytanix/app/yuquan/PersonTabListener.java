/*
 * Bridges a ListCallback to PersonActivity. It reads activity.personAdapter anew on each onStart,
 * so a replaced adapter is the one acted on, and onStop does nothing.
 */
package com.cytanix.app.yuquan;

final class PersonTabListener implements ListCallback {

    final PersonActivity activity;

    PersonTabListener(PersonActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes any open item when the action starts.
     */
    @Override
    public void onStart() {
        PersonAdapter adapter = activity.personAdapter;
        adapter.closeOpenItem();
    }

    @Override
    public void onStop() {
    }
}
