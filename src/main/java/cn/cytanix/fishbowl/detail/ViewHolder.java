package cn.cytanix.fishbowl.detail;

import android.app.Activity;
import android.view.View;

/** Back button of the data detail: closes the screen. */
class ViewHolder implements View.OnClickListener {

    private final Activity activity;

    ViewHolder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
