package cn.cytanix.fishbowl.detail;

import android.view.View;
import android.widget.AdapterView;

/** Selecting a cover hides the soft keyboard. */
class GallerySelectListener implements AdapterView.OnItemSelectedListener {

    private final BowlGalleryActivity activity;

    GallerySelectListener(BowlGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.hideKeyboard();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
