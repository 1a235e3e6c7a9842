package com.cytanix.app.facesale;

import android.view.View;

final class FacesaleDismissListener implements View.OnClickListener {
    
    final FacesaleActivity activity;
    
    FacesaleDismissListener(FacesaleActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // The list view is reset before the face panel is dismissed.
        activity.listView.reset();
        activity.faceHelper.dismiss();
    }
    
}
