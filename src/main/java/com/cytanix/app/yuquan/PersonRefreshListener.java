package com.cytanix.app.yuquan;

final class PersonRefreshListener implements ActionCallback {

    final PersonActivity activity;

    PersonRefreshListener(PersonActivity activity) {
        this.activity = activity;
    }

    /**
     * Requests the items older than the last one loaded, so paging continues.
     */
    @Override
    public void onAction() {
        activity.personAdapter.requestCode(activity.personAdapter.getLastItemTime());
    }
}
