package com.cytanix.app.facesale;

import android.view.View;

final class FacesaleDismissListener implements View.OnClickListener {
    
    final FacesaleActivity activity;
    
    FacesaleDismissListener(FacesaleActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // The map markers are cleared before the dialog is dismissed.
        activity.mapView.clearMarkers();
        activity.dialog.dismiss();
    }
    
}
