package com.cytanix.app.yuquan;

final class PersonTabListener implements ListCallback {

    final PersonActivity activity;

    PersonTabListener(PersonActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes any open item when the action starts. The cast requires personAdapter to be a
     * PersonListAdapter.
     */
    @Override
    public void onStart() {
        PersonListAdapter adapter = (PersonListAdapter) activity.personAdapter;
        adapter.closeOpenItem();
    }

    /**
     * Nothing needs undoing when the action stops.
     */
    @Override
    public void onStop() {
    }
}
