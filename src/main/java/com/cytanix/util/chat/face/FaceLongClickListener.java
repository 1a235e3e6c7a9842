/*
 * Long-press handler for face grid cells. A cell with flashType 41 launches a separate activity,
 * passing its flash type and subtype. When tabType is 1 and selectedTab is 1, it looks up the
 * face's animation XML and replaces any earlier preview with a new PopupWindow. The popup is sized
 * from the cell height, placed by the cell's column, and plays the animation inside. The popup is
 * stored on the FaceView so DismissTouchListener can close it when the finger lifts.
 */
package com.cytanix.util.chat.face;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.cytanix.common.animation.CachedAnimationDrawable;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.data.ChatMessageDao;

final class FaceLongClickListener implements AdapterView.OnItemLongClickListener {

    final FaceView owner;

    FaceLongClickListener(final FaceView faceView, GridView grid) {
        this.owner = faceView;
		this.grid = grid;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int index, long id) {
        FaceItem faceItem = (FaceItem) parent.getAdapter().getItem(index);
        // Every path that reaches the end reports the press as handled, so the grid does not also
        // fire a click; only a missing drawable returns false.
        boolean handled;
        if (faceItem.flashType == 41) {
            Intent intent = new Intent();
            intent.setClassName("com.cytanix.app", "com.cytanix.app.yuxin.flash.FlashActivity");
            intent.putExtra("flash_type", faceItem.flashType);
            intent.putExtra("flash_sub", faceItem.flashSub);
            this.owner.chatTypeLayout.startActivity(intent);
            handled = true;
        } else {
            if (this.owner.tabType == 1 && this.owner.selectedTab == 1) {
                if (faceItem.getDrawable() == null) {
                    return false;
                }
                // Brackets are stripped, so "[smile]" becomes "smile", the meaning used to look up
                // the face's file path.
                String assetFace = faceItem.text.replace("[", "").replace("]", "");
                String xmlPath = FaceUtils.faceIconToAnimXml(ChatMessageDao.getFacePathByMean(view.getContext(), assetFace, 1));
                String message = "OnItemLongClickListener, position:" + index + ", name:" + faceItem.text + " , assetsXml = " + xmlPath;

                LinearLayout layout = (LinearLayout) View.inflate(this.owner.chatTypeLayout, LayoutIds2.facePreview, null);
                ImageView iv = (ImageView) layout.findViewById(ViewIds.previewImage);
                // index % 5 is the column in the five-column large grid; columns 0 and 4 get
                // edge-specific backgrounds and the rest get the centred one.
                if (index % 5 == 0) {
                    layout.setBackgroundResource(DrawableRes.previewBgLeft);
                } else if (index % 5 == 4) {
                    layout.setBackgroundResource(DrawableRes.previewBgRight);
                } else {
                    layout.setBackgroundResource(DrawableRes.previewBgCenter);
                }

                // The previous preview is dismissed and dropped first, so only one popup is held
                // and shown at a time.
                if (this.owner.previewPopup != null) {
                    this.owner.previewPopup.dismiss();
                    this.owner.previewPopup = null;
                }

                CachedAnimationDrawable acd = new CachedAnimationDrawable(this.owner.chatTypeLayout);
                this.owner.previewPopup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                int realXPos;
                // The popup is three cell heights square, and the image inside is two.
                layout.setGravity(Gravity.CENTER);
                // Screen height minus pager height serves as the vertical base for the popup's
                // screen y.
                int parentHeight = this.owner.metrics.heightPixels - this.owner.viewPagerHeight;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getHeight() * 3, view.getHeight() * 3);
                layout.setLayoutParams(params);
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(view.getHeight() * 2, view.getHeight() * 2);
                iv.setLayoutParams(imageParams);
                // Horizontal offset from the cell's left edge depends on the column. For example,
                // a 100px cell at left 400 in column 4 gives x = 400 - 62 = 338.
                if (index % 5 == 0) {
                    realXPos = view.getLeft() + view.getWidth() / 3;
                } else if (index % 5 == 4) {
                    realXPos = view.getLeft() - view.getWidth() * 5 / 8;
                } else {
                    realXPos = view.getLeft() - view.getWidth() / 4;
                }
                // y = parentHeight + cell top - 19/4 cell heights + 1/5 cell height. For example,
                // a 100px cell at top 0 with parentHeight 1500 gives 1500 + 0 - 475 + 20 = 1045.
                this.owner.previewPopup.showAtLocation(view, Gravity.NO_GRAVITY, realXPos, parentHeight + view.getTop() - view.getHeight() * 19 / 4 + view.getHeight() / 5);

                // Focus is cleared from the grid this listener was built for before the animation
                // frames are loaded into the popup's image.
                this.grid.clearFocus();
                acd.loadAssetFrames(iv, xmlPath);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Grid passed in at construction, kept so the preview code can clear its focus.
     */
    final GridView grid;
}
