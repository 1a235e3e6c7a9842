package com.cytanix.app.yutang.helper;

/**
 * Forwards the picked group to the owning {@link AddFishDialog}.
 */
final class QunSelectListener implements GroupPickListener {
    
    final AddFishDialog dialog;
    
    QunSelectListener(AddFishDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onGroupPicked(long id, String desc) {
        // Both fields are written straight onto the dialog; nothing else is notified.
        this.dialog.groupId = id;
        this.dialog.qunText.setText(desc);
    }

}
