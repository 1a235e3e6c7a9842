/*
 * Shows four values of a Snapshot on the first offering page, each followed by a g suffix.
 */
package com.cytanix.app.fishWood.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixFragment;
import com.cytanix.util.struct.frame.Snapshot;

/**
 * 供养-功德簿
 */
public class WoodFishGetFragment extends CytanixFragment {

    private View rootView;

    private TextView totalText;
    private TextView todayText;
    private TextView monthText;
    private TextView yearText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because bindData looks up its text views from it. A bindData call
        // before this point has no view to search.
        rootView = inflater.inflate(R.layout.woodfish_fragment_get, container, false);
        return rootView;
    }

    protected final void bindData(Snapshot data) {
        // The four views are looked up together on the first bind and reused afterwards. startTime
        // goes to the total text, count to today, baseValue to month and endTime to year, so a
        // count of 12 shows as 12g.
        if (totalText == null) {
            totalText = (TextView) rootView.findViewById(R.id.tv_get_total);
            todayText = (TextView) rootView.findViewById(R.id.tv_get_today);
            monthText = (TextView) rootView.findViewById(R.id.tv_get_month);
            yearText = (TextView) rootView.findViewById(R.id.tv_get_year);
        }
        totalText.setText(data.startTime + "g");
        todayText.setText(data.count + "g");
        monthText.setText(data.baseValue + "g");
        yearText.setText(data.endTime + "g");
    }

}
