/*
 * Shows a grid of types plus a total count label. onCreate creates typeList, binds the GridView to
 * TypeGridAdapter and then submits one request that is answered through TypeListCallback. The
 * bar's left icon finishes the screen.
 */
package com.cytanix.app.weel.show;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class WeelShowTypeActivity extends BaseActivity2 {

    /** 总类型 */
    TextView typeNumberText;
    private GridView typeGridView;
    ArrayList typeList;
    TypeGridAdapter typeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_show_type);

        // Allocated before the adapter and request exist, so the callback and adapter never meet a
        // null list.
        typeList = new ArrayList();
        initViews();
        loadTypes(1, 3);
    }

    private void initViews() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.string_weelshow_bar_type);

        typeNumberText = (TextView) findViewById(R.id.weelshow_type_number);
        typeGridView = (GridView) findViewById(R.id.weelshow_type_gridview);
        typeAdapter = new TypeGridAdapter(this);
        typeGridView.setAdapter(typeAdapter);
    }

    /**
     * Sends type 1 and times 3 under keys 739 and -30442, with -30432 fixed at 2L. This is the
     * same request code the main show screen uses with type 0.
     */
    private void loadTypes(int type, int times) {
        CytanixMap params = new CytanixMap();
        params.put(739, type);
        params.put(-30432, 2L);
        params.put(-30442, times);
        submit(2, 1048585, params, new TypeListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_common_bar_left_iv:
                this.finish();
                break;
        }
        super.onClick(v);
    }
}
