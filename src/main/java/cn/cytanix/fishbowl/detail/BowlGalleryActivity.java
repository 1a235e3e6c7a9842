/*
 * Shows a cover-flow gallery for one fish type. start launches it for a result, passing the type.
 * onCreate configures the FancyCoverFlow with a BoatShareViewHolder adapter and a
 * GallerySelectListener. It then sends the same engine request as the fish grid, with a
 * GalleryLoadCallback that keeps the fish type. The account code falls back to 0 when the intent
 * lacks that extra.
 */
package cn.cytanix.fishbowl.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import cn.cytanix.fishbowl.R;
import cn.cytanix.fishbowl.widget.FancyCoverFlow;
import cn.cytanix.nemo.scene.base.BaseSceneActivity;
import cn.cytanix.nemo.util.base.BaseActivity;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;
import java.util.List;

public class BowlGalleryActivity extends BaseActivity {

    FancyCoverFlow coverFlow;
    BoatShareViewHolder adapter;
    InputMethodManager inputMethodManager;
    List items = new ArrayList();

    /*如果软键盘显示，则隐藏，否则不做操作*/
    final void hideKeyboard() {
        // Nothing happens unless a view has focus and the input service was obtained in onCreate;
        // HIDE_NOT_ALWAYS leaves a keyboard opened explicitly by the user.
        if (null != getCurrentFocus() && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    static public void start(BaseSceneActivity activity, int fishType) {
        Intent intent = new Intent(activity, BowlGalleryActivity.class);
        intent.putExtra("bowl_fish_type_key", fishType);
        // Request code 0 is how the calling scene activity recognises this result.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowl_gallery);

        // This must be set before hideKeyboard can act; until then hideKeyboard does nothing.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        int fishType = getIntent().getIntExtra("bowl_fish_type_key", 0);
        long accountCode = getIntent().getLongExtra("intent_cur_account_code", 0);

        coverFlow = (FancyCoverFlow) findViewById(R.id.cover_flow);
        adapter = new BoatShareViewHolder(this, this);
        coverFlow.setAdapter(adapter);
        // Unselected items keep full opacity, are drawn with saturation 0.0, shrink to 80% and are
        // not rotated, with 32 as spacing.
        coverFlow.setUnselectedAlpha(1.0f);
        coverFlow.setUnselectedSaturation(0.0f);
        coverFlow.setUnselectedScale(0.8f);
        coverFlow.setSpacing(32);
        coverFlow.setMaxRotation(0);
        coverFlow.setScaleDownGravity(0.5f);
        coverFlow.setActionDistance(Integer.MAX_VALUE);


        coverFlow.setOnItemSelectedListener(new GallerySelectListener(this));

        // The request comes last, after the adapter and listener are attached to the cover flow.
        loadData(accountCode, fishType);
    }

    /**
     * It uses the same parameters as BowlDataResultActivity.loadFishData, with the account code
     * under key 5.
     */
    private void loadData(long accountCode, int fishType) {
        CytanixMap map = new CytanixMap();
        map.put(704, 2L);
        map.put(-30432, 3L);
        map.put(5, accountCode);
        BaseApp.getEngineLoader().submit(1, 2293762,
                map,
                new GalleryLoadCallback(this, fishType));
    }
}
