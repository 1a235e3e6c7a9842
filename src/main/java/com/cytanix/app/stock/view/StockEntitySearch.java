/*
 * Search screen over an entity list handed in by the caller. onCreate copies each entity's
 * looked-up display name into field 256 of its map. initViews then wires the search box to
 * EntitySearchWatcher and the list to a StockSearchAdapter. The keyboard opens on entry, the clear
 * icon empties the box, and cancel or the empty area closes the screen. onDestroy clears both
 * lists.
 */
package com.cytanix.app.stock.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.stock.StockSearchAdapter;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

/**
 * Searches the entity list passed in extra "list". Entities must be CytanixMaps carrying field 48.
 */
public class StockEntitySearch extends BaseActivity2 {

    private EditText searchEdit;
    ListView listView;
    StockSearchAdapter adapter;
    ImageView clearView;
    /**
     * entities holds the maps read from the intent, and filtered starts empty.
     */
    ArrayList entities, filtered;

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv);
        listView.setScrollingCacheEnabled(false);
        clearView = (ImageView) findViewById(R.id.search_clear_iv);
        searchEdit = (EditText) findViewById(R.id.search_et);
        searchEdit.addTextChangedListener(new EntitySearchWatcher(this));

        clearView.setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.none_v).setOnClickListener(this);

        adapter = new StockSearchAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_clear_iv:
                // Setting empty text fires the attached TextWatcher like any other edit.
                searchEdit.setText("");
                break;
            case R.id.cancel_tv:
            case R.id.none_v:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for the soft keyboard to be visible when the window takes focus, so typing can
        // start at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setContentView(R.layout.activity_letter_search);

        entities = (ArrayList) getIntent().getSerializableExtra("list");
        filtered = new ArrayList();

        if (entities != null) {// 遍历预设名字
            for (int i = 0; i < entities.size(); i++) {

                CytanixMap map = (CytanixMap) entities.get(i);
                CytanixString name = CytanixApp.getInfoLoader().getName(map.getLong(48));

                // A map whose lookup gives an empty name keeps its field 256 as it was; any other
                // map has it overwritten with the string form of the name.
                if (!name.isEmpty()) {
                    String alias = name + "";
                    map.put(256, "" + alias);
                }
            }
        }

        // The name pass runs before the adapter and watcher are created.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (entities != null) {
            entities.clear();
        }
        if (filtered != null) {
            filtered.clear();
        }
    }

}
