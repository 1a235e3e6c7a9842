/*
 * Replaces the detail action of the inherited entity detail screen with a request built from two
 * codes in the launching intent. Both codes default to 0 when the extras are missing, and both are
 * logged before EntityDetailCallback receives the result.
 */
package com.cytanix.app.firecontrol.device;

import android.content.Intent;

import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.CircleWorkEntityDetailActivity;

public class FireEntityDetailActivity extends CircleWorkEntityDetailActivity {

    @Override
    protected void onDetailClick() {
        Intent intent = getIntent();
        long firefightingEntity = intent.getLongExtra("key_entity_code", 0);
        long veneerEntity = intent.getLongExtra("entityCode", 0);
        DebugUtil.printe("消防组织", firefightingEntity + "");
        DebugUtil.printe("商家", veneerEntity + "");
        CytanixMap args = new CytanixMap();
        args.put(50, firefightingEntity);
        args.put(48, veneerEntity);
        submit(2, 3604483, args, new EntityDetailCallback(this));
    }
    
}
