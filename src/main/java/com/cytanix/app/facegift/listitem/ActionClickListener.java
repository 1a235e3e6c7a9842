/*
 * Handles the action button on an action chat row. The action code is read once from the row's
 * bAction entry at construction, and each click builds a FaceSaleDialog chosen by that code. Codes
 * 18 to 22 each set up the dialog from entry 23 of FaceSaleUtils: its name as title, its image as
 * head, and a fixed hint. Code 35 creates the dialog with type 28 and no further setup. Every
 * other code does nothing.
 */
package com.cytanix.app.facegift.listitem;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.facesale.FaceSaleDialog;
import com.cytanix.app.facesale.FaceSaleParams;
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.AppCore;

final class ActionClickListener implements View.OnClickListener {

    final GiftActionItem owner;
    private Button button;
    private Context context;
    private AbstractEasyMap params;
    private AppCore application;
    private int action;

    public ActionClickListener(GiftActionItem owner, Button button, Context context, AbstractEasyMap params) {
        this.owner = owner;
        this.button = button;
        this.context = context;
        this.params = params;
        // The cast requires the application object to be an AppCore; any other type throws
        // ClassCastException when the row binds its button.
        this.application = (AppCore) context.getApplicationContext();
        // GiftActionItem.createView parses this same entry before building the listener, so a
        // non-numeric bAction fails there first with NumberFormatException.
        this.action = Integer.parseInt(params.getString("bAction"));
    }

    @Override
    public void onClick(View v) {
        FaceSaleDialog dialog ;
        final String fishName;
        final String fishPath;
        switch (action) {
            case 18:
                fishName = FaceSaleUtils.fishName(23);
                fishPath = FaceSaleUtils.fishImagePath(context, 23, fishName);
                // The dialog type comes from FaceSaleParams for the same entry used for the name
                // and image, so all three stay consistent.
                dialog = new FaceSaleDialog(context, FaceSaleParams.getDialogType(23));
                dialog.loadHeadImage(fishPath,false);
                dialog.setTitleText(fishName);
                dialog.setHintText("接纳");
                break;
            case 19:
                fishName = FaceSaleUtils.fishName(23);
                fishPath = FaceSaleUtils.fishImagePath(context, 23, fishName);
                dialog = new FaceSaleDialog(context, FaceSaleParams.getDialogType(23));
                dialog.loadHeadImage(fishPath,false);
                dialog.setTitleText(fishName);
                dialog.setHintText("接纳");
                break;
            case 20:
                fishName = FaceSaleUtils.fishName(23);
                fishPath = FaceSaleUtils.fishImagePath(context, 23, fishName);
                dialog = new FaceSaleDialog(context, FaceSaleParams.getDialogType(23));
                dialog.loadHeadImage(fishPath,false);
                dialog.setTitleText(fishName);
                dialog.setHintText("接纳");
                break;
            case 21:
                fishName = FaceSaleUtils.fishName(23);
                fishPath = FaceSaleUtils.fishImagePath(context, 23, fishName);
                dialog = new FaceSaleDialog(context, FaceSaleParams.getDialogType(23));
                dialog.loadHeadImage(fishPath,false);
                dialog.setTitleText(fishName);
                dialog.setHintText("接纳");
                break;
            case 22:
                fishName = FaceSaleUtils.fishName(23);
                fishPath = FaceSaleUtils.fishImagePath(context, 23, fishName);
                dialog = new FaceSaleDialog(context, FaceSaleParams.getDialogType(23));
                dialog.loadHeadImage(fishPath,false);
                dialog.setTitleText(fishName);
                dialog.setHintText("接纳");
                break;
            case 35:
                // Type 28 is passed directly here rather than looked up through
                // FaceSaleParams.getDialogType.
                dialog =new FaceSaleDialog(context, 28);
                break;
            default:
                break;

        }
    }
}
