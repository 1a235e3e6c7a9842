/*
 * Adapts ImageGridHeader so that tapping an image opens ImageDetailActivity with the tapped
 * position, the id list and itemId. It also forwards each image count to pageIndexer.
 */
package com.cytanix.app.fishmap.detail;

import android.content.Intent;

import com.cytanix.app.yuchao.adapter2.ImageGridHeader;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.LongCallback;

import java.util.ArrayList;

public final class ImageClickHandler extends ImageGridHeader {
    
    private int itemId;
    public LongCallback pageIndexer;
    
    public final void setItemId(int id) {
        this.itemId = id;
    }
    
    @Override
    protected final void openDetail(BaseActivity activity,int position,ArrayList<Long> value) {
        Intent intent = new Intent(activity, ImageDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("info", value);
        // SINGLE_TOP makes Android reuse an ImageDetailActivity already on top of the stack
        // instead of starting a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("_id", itemId);
        activity.startActivity(intent);
    }
    
    @Override
    protected final void onImageCount(int total) {
        super.onImageCount(total);
        // pageIndexer is called with no null check after the base class handles the count, so it
        // must be assigned before any count arrives.
        pageIndexer.onKeyReceived(total);
    }
}
