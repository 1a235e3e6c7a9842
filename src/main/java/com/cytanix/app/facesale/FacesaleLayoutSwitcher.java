/*
 * Selection callback that switches between an empty layout and a check layout depending on whether
 * a group name was chosen.
 */
package com.cytanix.app.facesale;

import android.view.View;
import android.widget.RelativeLayout;

final class FacesaleLayoutSwitcher implements SelectCallback {
    
    final FacesaleActivity activity;
    
    FacesaleLayoutSwitcher(FacesaleActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSelect(String groupName, RelativeLayout emptyLayout, RelativeLayout checkLayout) {
        // A null or empty name shows the empty layout. Any other name, even one made only of
        // spaces, shows the check layout.
        if ("".equals(groupName) || groupName == null) {
            checkLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
