/*
 * Search screen: search builds a request map and sends it through submit, with a
 * SearchResultCallback that carries the keyword. setToday, setThisWeek, setThisMonth and
 * setLastSixMonths fill both date labels and pickers. Each also stores startTime and endTime in
 * epoch seconds, with the end at midnight after the last included day. Tapping search, or getting
 * an object back from WeelSearchObjectActivity, runs search with those times. searchType comes
 * from the intent extra weel_search_key. filterByName narrows a result array to entries whose name
 * contains the keyword.
 */
package com.cytanix.app.weel.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.picker.DatePickerListener;
import com.cytanix.app.widgets.picker.MyDatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 搜索界面
 */
public class WeelSearchActivity extends BaseActivity2 {
    
    /**
     * Listeners are created here, before onCreate, so initViews can register them; each one is
     * given this activity.
     */
    public WeelSearchActivity() {
        timeCheckListener = new TimeCheckListener(this);
        textWatcher = new SearchTextWatcher(this);
        startDateListener = new StartDateListener(this);
        endDateListener = new EndDateListener(this);
    }
    
    private final String tag = "WeelSearchActivity";
    
    /**
     * Marks the object picker's reply in onActivityResult.
     */
    private final int objectRequestCode = 9;
    
    EditText keywordEdit;
    private TextView searchButton;
    
    RadioGroup timeGroup;
    
    LinearLayout startLayout, endLayout;
    TextView startText, endText;
    
    MyDatePicker startPicker, endPicker;
    
    private LinearLayout objectLayout;
    private TextView objectText;
    
    /**
     * Results keyed by a long; search clears it before each request.
     */
    LongSparseArray results;
    ListView resultList;
    TextView noResultText;
    SearchResultAdapter resultAdapter;
    
    ImageView clearButton;
    
    private int searchType;
    private SearchHelper searchHelper;
    /**
     * Range bounds in epoch seconds. Both stay 0 until one of the range helpers sets them.
     */
    long startTime, endTime;
    
    RadioGroup.OnCheckedChangeListener timeCheckListener;
    TextWatcher textWatcher;
    
    private DatePickerListener startDateListener;
    private DatePickerListener endDateListener;
    
    /**
     * Uses the same pattern as the date labels. SimpleDateFormat is lenient by default, so an
     * overflowing day such as 2024年1月32日 rolls over to 1 February 2024; the helpers rely on this
     * when they add 1 to the day. An unparsable string returns 0.
     */
    final long parseDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        long milliseconds = 0;
        try {
            Date d = format.parse(date);
            milliseconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }
    
    /**
     * Returns a new array holding only the entries whose name, looked up by the long under key
     * 677, contains keyword. Kept entries are keyed by their long under key 48, so when two share
     * a key only the later one remains. An empty keyword matches every entry because indexOf
     * returns 0.
     */
    final LongSparseArray filterByName(String keyword, LongSparseArray source) {
        LongSparseArray target = new LongSparseArray();
        for (int i = 0; i < source.size(); i++) {
            CytanixMap item = (CytanixMap) source.valueAt(i);
            CytanixString name = CytanixApp.getInfoLoader().getName(item.getLong(677), 4);
            int index = name.toString().indexOf(keyword);
            if (index >= 0) {
                target.put(item.getLong(48), item);
            }
        }
        return target;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weel_search);
        results = new LongSparseArray();
        // Defaults to 0 when the intent has no weel_search_key extra.
        searchType = getIntent().getIntExtra("weel_search_key", 0);
        initViews();
    }
    
    private void initViews() {
        clearButton = (ImageView) findViewById(R.id.weel_search_clear_iv);
        clearButton.setOnClickListener(this);
        findViewById(R.id.weel_search_back_iv).setOnClickListener(this);
        searchButton = (TextView) findViewById(R.id.weel_search_tv);
        searchButton.setOnClickListener(this);
        
        timeGroup = (RadioGroup) findViewById(R.id.weel_search_time_radiogroup);
        timeGroup.setOnCheckedChangeListener(timeCheckListener);
        
        startLayout = (LinearLayout) findViewById(R.id.weel_search_start_llyt);
        startLayout.setOnClickListener(this);
        startText = (TextView) findViewById(R.id.weel_search_start_tv);
        startPicker = (MyDatePicker) findViewById(R.id.weel_search_start_datepicker);
        startPicker.setDatePickerListener(startDateListener);
        
        endLayout = (LinearLayout) findViewById(R.id.weel_search_end_llyt);
        endLayout.setOnClickListener(this);
        endText = (TextView) findViewById(R.id.weel_search_end_tv);
        endPicker = (MyDatePicker) findViewById(R.id.weel_search_end_datepicker);
        endPicker.setDatePickerListener(endDateListener);
        
        objectLayout = (LinearLayout) findViewById(R.id.weel_search_object_llyt);
        objectLayout.setOnClickListener(this);
        objectText = (TextView) findViewById(R.id.weel_search_object_tv);
        
        resultList = (ListView) findViewById(R.id.weel_search_listview);
        resultList.setScrollingCacheEnabled(false);
        resultAdapter = new SearchResultAdapter(this);
        resultList.setAdapter(resultAdapter);
        noResultText = (TextView) findViewById(R.id.weelbank_search_noresult_tv);
        
        keywordEdit = (EditText) findViewById(R.id.weel_search_et);
        keywordEdit.setOnClickListener(this);
        keywordEdit.setInputType(192);
        keywordEdit.addTextChangedListener(textWatcher);
        
        searchHelper = new SearchHelper(this);
        searchHelper.setCallback(new SearchCallback(this));
    }
    
    /**
     * Clears the previous results, then sends times as int seconds together with the peer code.
     * The shown callers pass 0 for a plain search and the picked object's code after the picker
     * returns. The keyword travels in the callback, not in info.
     */
    private void search(int start, int end, long senderCode, long peerCode, int searchType, String keyword) {
        results.clear();
        CytanixMap info = new CytanixMap();
        info.put(700, start);
        info.put(680, end);
        info.put(48, senderCode);
        info.put(647, 0L);
        info.put(659, 0L);
        info.put(672, peerCode);
        info.put(739, searchType);
        submit(2, 1048579, info, new SearchResultCallback(this, keyword));
    }
    
    final void setToday() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        startText.setText(year + "年" + month + "月" + day + "日");
        startPicker.setDate(year, month, day);
        endText.setText(year + "年" + month + "月" + day + "日");
        endPicker.setDate(year, month, day);
        // endTime is midnight of the following day, so the range covers all of today. On a month's
        // last day, day + 1 relies on the lenient parser to roll over.
        this.startTime = parseDate(year + "年" + month + "月" + day + "日") / 1000;
        this.endTime = parseDate(year + "年" + month + "月" + (day + 1) + "日") / 1000;
    }
    
    final void setThisWeek() {
        Calendar c = Calendar.getInstance();
        // Days back to Monday: Calendar numbers Sunday 1 to Saturday 7, and Monday is 2. So
        // Wednesday (4) gives 2, and Sunday gives -1, which becomes 6.
        int end_dow = c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
        if (end_dow < 0) {
            end_dow = 6;
        }
        
        c.add(Calendar.DAY_OF_MONTH, -end_dow);//开始时间 = 本周周一
        int day = c.get(Calendar.DATE);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        startText.setText(year + "年" + month + "月" + day + "日");
        startPicker.setDate(year, month, day);
        startTime = parseDate(year + "年" + month + "月" + day + "日") / 1000;
        
        // c is now on Monday (2), so this comes out as -6 every time, and the next add moves 6
        // days forward to Sunday.
        end_dow = c.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY - 6;
        if (end_dow < -6) {
            end_dow = 0;
        }
        
        c.add(Calendar.DAY_OF_MONTH, -end_dow);//结束时间 = 本周周日
        int endDay = c.get(Calendar.DATE);
        int endMonth = c.get(Calendar.MONTH) + 1;
        int endYear = c.get(Calendar.YEAR);
        endText.setText(endYear + "年" + endMonth + "月" + endDay + "日");
        endPicker.setDate(endYear, endMonth, endDay);
        endTime = parseDate(endYear + "年" + endMonth + "月" + (endDay + 1) + "日") / 1000;
    }
    
    final void setThisMonth() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        startText.setText(year + "年" + month + "月" + 1 + "日");
        startPicker.setDate(year, month, 1);
        startTime = parseDate(year + "年" + month + "月" + 1 + "日") / 1000;
        // Last day of the month: 31 or 30 depending on the month. February has 29 in Gregorian
        // leap years (divisible by 4 but not by 100, or divisible by 400, so 2024 and 2000 but not
        // 1900) and 28 otherwise.
        int day = 0;
        switch (month) {
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            day = 31;
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            day = 30;
            break;
        case 2:
            boolean isLeep = false;
            if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                isLeep = true;
            }
            if (isLeep) {
                day = 29;
            } else {
                day = 28;
            }
            break;
        }
        endText.setText(year + "年" + month + "月" + day + "日");
        endPicker.setDate(year, month, day);
        // day + 1 parses to the 1st of the next month; for example, 2024年2月30日 becomes 1 March
        // 2024.
        endTime = parseDate(year + "年" + month + "月" + (day + 1) + "日") / 1000;
    }
    
    final void setLastSixMonths() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE);
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        endText.setText(year + "年" + month + "月" + day + "日");
        endPicker.setDate(year, month, day);
        endTime = parseDate(year + "年" + month + "月" + (day + 1) + "日") / 1000;
        // Calendar.add clamps the day when the target month is shorter, so 31 August becomes 28 or
        // 29 February.
        c.add(Calendar.MONTH, -6);
        int startDay = c.get(Calendar.DATE);
        int startMonth = c.get(Calendar.MONTH) + 1;
        int startYear = c.get(Calendar.YEAR);
        startText.setText(startYear + "年" + startMonth + "月" + startDay + "日");
        startPicker.setDate(startYear, startMonth, startDay);
        startTime = parseDate(startYear + "年" + startMonth + "月" + startDay + "日") / 1000;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the picked code extra (0 if absent) and shows its name in objectText. For search
        // types 0 and 1, a search then runs with it as the peer code; other types only update the
        // label.
        if (requestCode == objectRequestCode && resultCode == Activity.RESULT_OK) {
            long objectCode = data.getLongExtra("code", 0L);
            CytanixApp.getInfoLoader().setName(objectText, objectCode, 0.0F);
            if (searchType == 0) {
                search((int) startTime, (int) endTime, 0L, objectCode, searchType, keywordEdit.getText().toString());
            } else if (searchType == 1) {
                search((int) startTime, (int) endTime, 0L, objectCode, searchType, keywordEdit.getText().toString());
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.weel_search_back_iv:
            finish();
            break;
        case R.id.weel_search_clear_iv:
            keywordEdit.setText("");
            break;
        case R.id.weel_search_tv:
            results.clear();
            // Uses the current range and keyword with no peer code. If no range has been set, both
            // times are 0.
            search((int) startTime, (int) endTime, 0L, 0L, searchType, keywordEdit.getText().toString());
            break;
        case R.id.weel_search_start_llyt:
            // Only one picker is visible at a time; opening one hides the other.
            startPicker.setVisibility(View.VISIBLE);
            endPicker.setVisibility(View.GONE);
            break;
        case R.id.weel_search_end_llyt:
            startPicker.setVisibility(View.GONE);
            endPicker.setVisibility(View.VISIBLE);
            break;
        case R.id.weel_search_object_llyt:
            // The picked object comes back in onActivityResult under objectRequestCode.
            startActivityForResult(new Intent(this, WeelSearchObjectActivity.class), objectRequestCode);
            break;
        }
        super.onClick(v);
    }
}
