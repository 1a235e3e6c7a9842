package com.cytanix.app.yuquan;

final class PersonRefreshListener implements ActionCallback {

    final PersonActivity activity;

    PersonRefreshListener(PersonActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads the adapter's current page, not the first, so paging is kept after a refresh.
     */
    @Override
    public void onAction() {
        activity.personAdapter.load(activity.personAdapter.getCurrentPage());
    }
}
