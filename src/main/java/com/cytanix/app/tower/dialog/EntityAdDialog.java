/*
 * Full-screen translucent dialog presenting an entity by id: the constructor loads its name and
 * head image through a YuyouViewLoader and its description through EntityDao, then routes the
 * clickable areas to onClick. Tapping the top area or the ad image opens the entity's detail
 * screen and closes; confirm runs the optional callback and closes; cancel just closes. Each of
 * these paths ends in dismiss, which releases the loader.
 */
package com.cytanix.app.tower.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.data.EntityDao;
import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class EntityAdDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private long entityId;

    private EntityAdCallback callback;

    private TextView nameView;
    private TextView descView;
    private ImageView headView;

    private ImageView adView;

    private YuyouViewLoader adLoader;

    public EntityAdDialog(Activity activity, long id, boolean isFish) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.entityId = id;

        setContentView(R.layout.tower_entity_ad);

        nameView = (TextView) findViewById(R.id.tv_name);
        descView = (TextView) findViewById(R.id.tv_desc);
        headView = (ImageView) findViewById(R.id.iv_head);

        adView = (ImageView) findViewById(R.id.iv_ad);

        findViewById(R.id.tlyt_top).setOnClickListener(this);
        adView.setOnClickListener(this);

        // Without the fish flag the cancel area is hidden, leaving only confirm; with it the
        // confirm button gets a different label.
        if (!isFish) {
            findViewById(R.id.rlyt_cancel).setVisibility(View.GONE);
        } else {
            ((Button) findViewById(R.id.btn_sure)).setText("建塔");
        }

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);

        adLoader = new YuyouViewLoader((AppCore) activity.getApplicationContext());
        adLoader.loadTextAndImage(nameView, 0.8F, headView, id);

        EntityRequest request = new EntityRequest(id);
        // The request is filled in place; only its desc is shown here, since the name view is
        // filled by the loader above.
        EntityDao.fillEntityNameAndSign(activity, request);
        descView.setText(request.desc);
    }

    public final void setCallback(EntityAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // Releasing here ties the loader's lifetime to the dialog, whichever click closed it.
        if (adLoader != null) adLoader.release();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tlyt_top:
            case R.id.iv_ad:
                YuyouNavigator.startYuzhangDetail(activity, entityId, false);
                // falls through to dismiss the dialog
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_sure:
                // The callback is optional; without one, confirm only closes the dialog.
                if (callback != null) callback.onSure();
                dismiss();
                break;
        }
    }
}
