/*
 * Shows a pinned list of entries with a header, a letter index bar, pull-to-refresh and a search
 * box that can be shown or hidden. onCreate attaches a BuddhaListAdapter to the list and starts
 * its load through the static BuddhaListAdapter.load. onDestroy passes the same adapter to
 * BuddhaListAdapter.release and removes the letter overlay. The search views are looked up only on
 * the first search tap. After that, the search box and the letter bar are never shown at the same
 * time.
 */
package com.cytanix.app.fishWood.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.widget.YuyouPullView;
import com.cytanix.util.views.QuickAlphabeticBar;
import com.cytanix.util.yuyou.PinnedListView;

/**
 * 木鱼-万佛殿
 */
public class WoodFishAllBuddhaActivity extends CytanixActivity {

    BuddhaListAdapter adapter;
    PinnedListView listView;
    View headerView;

    private View searchLayout;
    ImageView clearButton;
    private EditText searchEdit;

    private LetterOverlay indexListener;
    private QuickAlphabeticBar alphabeticBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.woodfish_activity_allbuddha);

        ((TextView) findViewById(R.id.app_tv_barname)).setText("万佛殿");

        ImageView searchView = (ImageView) findViewById(R.id.app_iv_search);
        searchView.setImageResource(R.drawable.yuxin_search);

        adapter = new BuddhaListAdapter(this);

        YuyouPullView pullview = (YuyouPullView) findViewById(R.id.pullview);
        listView = (PinnedListView) pullview.getRefreshableView();
        // Turning off the scrolling cache means the list does not draw from cached bitmaps while
        // it scrolls.
        listView.setScrollingCacheEnabled(false);
        headerView = View.inflate(this, R.layout.woodfish_listheader_allbuddha, null);
        // The header is added before setAdapter, because older ListView versions accept header
        // views only in that order.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);

        alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.qbar_alpha);
        indexListener = new LetterOverlay(this);
        // The overlay object also serves as the bar's letter listener. It is kept in a field so
        // that onDestroy can remove it.
        alphabeticBar.setOnLetterChangedListener(indexListener);

        pullview.setOnRefreshListener(new BuddhaRefreshListener(this));

        findViewById(R.id.app_iv_back).setOnClickListener(this);
        searchView.setOnClickListener(this);

        BuddhaListAdapter.load(adapter);
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            BuddhaListAdapter.release(adapter);
        }
        if (indexListener != null) {
            LetterOverlay.removeOverlay(indexListener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_iv_back:
            finish();
            break;
        case R.id.app_iv_search:
            // The search views are bound here once, on the first tap. Until then searchEdit and
            // clearButton are null, which is why the clear case checks searchEdit for null.
            if (searchLayout == null) {
                searchLayout = findViewById(R.id.llyt_search);
                clearButton = (ImageView) findViewById(R.id.iv_clear);
                clearButton.setVisibility(View.INVISIBLE);
                clearButton.setOnClickListener(this);
                searchEdit = (EditText) findViewById(R.id.et_search);
                searchEdit.setOnFocusChangeListener(new SoftInputFocusListener(this));
                searchEdit.addTextChangedListener(new SearchTextWatcher(this));
            }
            // isShown is true only when every ancestor is also visible. Hiding the box first
            // empties a non-blank query, which also fires the registered SearchTextWatcher, and
            // then shows the letter bar again. Showing the box hides the bar.
            if (searchLayout.isShown()) {
                if (searchEdit.getText().toString().trim().length() > 0) {
                    searchEdit.setText("");
                }
                searchLayout.setVisibility(View.GONE);
                if (alphabeticBar != null) {
                    alphabeticBar.setVisibility(View.VISIBLE);
                }
            } else {
                searchLayout.setVisibility(View.VISIBLE);
                if (alphabeticBar != null) {
                    alphabeticBar.setVisibility(View.GONE);
                }
            }
            break;
        case R.id.iv_clear:
            // Text made only of spaces trims to length 0, so it is left in place.
            if (searchEdit != null && searchEdit.getText().toString().trim().length() > 0) {
                searchEdit.setText("");
            }
            break;
        }
    }

}
