/*
 * Shows one user's page for a ranking category, with a header holding a background and avatar, a
 * seven-day graph, and date labels that pop up a value bubble when tapped. onCreate checks the
 * code extra, builds the header and title, and submits the per-day request with
 * PersonalRankResponseListener. It then labels the date views. The callbacks feed results back
 * through the package-visible drawGraph, setGraphItems and showBubble, and dayItems must be filled
 * before a date tap can show anything. The remaining helpers map a category to its name, unit or
 * board index and style a number with a smaller unit suffix.
 */
package com.cytanix.app.category;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.CycleInfoLoader;
import com.cytanix.app.friend.picture.click.CytaNixView;
import com.cytanix.app.friend.picture.click.ClickItem;
import com.cytanix.app.widgets.BaseActivity2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RankFivePersonalActivity extends BaseActivity2 {

    private long userCode;
    int type;

    ImageView topBgView;
    TextView envelopView;
    TextView countView;

    private TextView[] dateViews;
    ArrayList dayItems;
    private CytaNixView graphView;
    private RelativeLayout containerLayout;
    private TextView bubbleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // A null intent finishes the activity; the else branch keeps the rest of onCreate from
        // running.
        if (intent == null) {
            toast("数据错误");
            finish();
        } else {
            userCode = intent.getLongExtra("code", 0L);
            type = intent.getIntExtra("type", 0);
            // 0 is the default when the extra is absent, so a missing code is rejected here and
            // setup stops.
            if (userCode == 0L) {
                toast("数据错误");
                finish();
                return;
            }

            setContentView(R.layout.activity_rankfive_personal);

            initTitleBar();
            initHeader();
            requestDayData(3);
            initDateViews();

            // graphRenderer and graphView are assigned only here, after the request was submitted;
            // drawGraph and setGraphItems dereference them.
            graphRenderer = new GraphRenderer();
            graphView = (CytaNixView) findViewById(R.id.graph_iv);
        }
    }

    private void initHeader() {
        TextView nameView = (TextView) findViewById(R.id.type_tv);
        nameView.setText(typeName(type));

        topBgView = (ImageView) findViewById(R.id.top_bg_iv);
        loadBackground(userCode);

        ImageView headView = (ImageView) findViewById(R.id.head_iv);
        CytanixApp.getInfoLoader().setIcon(headView, userCode, R.drawable.ic_default);

        envelopView = (TextView) findViewById(R.id.envelop_tv);
        countView = (TextView) findViewById(R.id.count_tv);
    }

    private void loadBackground(long userCode) {
        // For the user's own account, the background comes from a local file named from the
        // account path and code; if no bitmap loads, the view is left as is. For other users, it
        // goes through CycleInfoLoader with a PatrolSpotCallback holding this activity.
        if (userCode == mApplication.getAccountCode()) {
            Bitmap bm = BitmapUtil.getBitmap(FilePath.getAccountPath() + userCode + "-background");
            if (bm != null) {
                topBgView.setImageBitmap(bm);
            }
        } else {
            new CycleInfoLoader().loadCycleInfo(userCode, new PatrolSpotCallback(this));
        }
    }

    private void initDateViews() {
        dateViews = new TextView[7];
        dateViews[0] = (TextView) findViewById(R.id.date01_tv);
        dateViews[1] = (TextView) findViewById(R.id.date02_tv);
        dateViews[2] = (TextView) findViewById(R.id.date03_tv);
        dateViews[3] = (TextView) findViewById(R.id.date04_tv);
        dateViews[4] = (TextView) findViewById(R.id.date05_tv);
        dateViews[5] = (TextView) findViewById(R.id.date06_tv);
        dateViews[6] = (TextView) findViewById(R.id.date07_tv);

        long curTime = System.currentTimeMillis();
        SimpleDateFormat formatToMouth = new SimpleDateFormat("MM月dd");
        SimpleDateFormat format = new SimpleDateFormat("dd");

        // First label is six days back, the last one is today
        Date date = new Date(curTime - 518400000);
        // 518400000 ms is 6 × 86400000. Only this first label includes the month.
        dateViews[0].setText(formatToMouth.format(date));
        dateViews[0].setTag(0);
        dateViews[0].setOnClickListener(this);
        for (int i = 1; i < 7; i++) {
            // i runs from 1 to 6 with an offset of 6-i days, so i = 1 is five days back and i = 6
            // is today. The largest product, 5 × 86400000, still fits in an int.
            date = new Date(curTime - (6 - i) * 24 * 60 * 60 * 1000);
            dateViews[i].setText(format.format(date));
            // The tag holds the index that onClick uses to pick the matching entry of dayItems.
            dateViews[i].setTag(i);
            dateViews[i].setOnClickListener(this);
        }
    }

    private void initTitleBar() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv))
                .setText(CytanixApp.getInfoLoader().getName(userCode) + "的主页");
    }

    private void requestDayData(int day) {
        CytanixMap params = new CytanixMap();
        params.put(-30432, day);
        params.put(51, userCode);
        CytanixApp.getEngineLoader().submit(0, 131118,
                params, new PersonalRankResponseListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int index = 0;
        switch (v.getId()) {
        case R.id.date01_tv:
        case R.id.date02_tv:
        case R.id.date03_tv:
        case R.id.date04_tv:
        case R.id.date05_tv:
        case R.id.date06_tv:
        case R.id.date07_tv:
            // dayItems must hold at least index+1 entries, each a ClickItem whose data is a
            // RankItem. A null entry is skipped.
            index = ((Integer) v.getTag()).intValue();
            if (dayItems != null) {
                ClickItem item = (ClickItem) dayItems.get(index);
                if (null != item) {
                    showBubble(item);
                }
            }
            break;
        case R.id.app_common_bar_left_iv:
            finish();
            break;

        default:
            break;
        }
    }

    private Paint textPaint;

    void showBubble(ClickItem item) {
        if (null == containerLayout) {
            containerLayout = (RelativeLayout) findViewById(R.id.container_rlyt);
        }
        if (null == bubbleView) {
            bubbleView = new TextView(this);
            bubbleView.setTextColor(getResources().getColor(R.color.white));
            bubbleView.setTextSize(10);
            containerLayout.addView(bubbleView);
        }
        RankItem rank = (RankItem) item.getData();
        // The bubble is hidden while its text and position change and is shown again at the end.
        bubbleView.setVisibility(View.GONE);
        int count = rank.getCount();
        // Counts of one million or more are shown in units of ten thousand with integer division,
        // so 1234567 becomes "123W".
        if (count >= 1000000) {
            count = count / 10000;
            bubbleView.setText(count + "W");
        } else {
            bubbleView.setText(count + "");
        }

        if (null == textPaint) {
            // Created once; the text width is measured with this 24 px paint, not with
            // bubbleView's own paint.
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(24f);
        }
        Rect r = new Rect();
        String pramas = bubbleView.getText().toString();
        textPaint.getTextBounds(pramas, 0, pramas.length(), r);
        int textWidth = r.width();
        // Centres the measured text on the item's x, then shifts it right by 16 dp. For example, x
        // 200, width 30 and 16 dp = 32 px give 217.
        bubbleView.setX(rank.getX() - textWidth / 2 + DeviceUtil.dip2px(16));
        bubbleView.setVisibility(View.VISIBLE);
    }

    private Bitmap chartBitmap;

    void drawGraph(int[] datas) {
        for (int i = 0; i < datas.length; i++) {
            DebugUtil.printe("过去7日数据:" + i, datas[i] + "");
        }
        // render may return null, in which case the graph view keeps its current image.
        chartBitmap = graphRenderer.render(datas, new GraphBitmapCallback(this));
        if (chartBitmap != null) {
            graphView.setImageBitmap(chartBitmap);
        }
    }

    private GraphRenderer graphRenderer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips a bitmap that is already recycled, so a second recycle is avoided.
        if (chartBitmap != null && !chartBitmap.isRecycled()) {
            chartBitmap.recycle();
        }
    }

    void setGraphItems(ArrayList items) {
        graphView.setItems(items, new RankItemsCallback(this));
    }

    /**
     * Maps a rank category value back to its board position.
     */
    final int typeToIndex(int enterpriseType) {
        // Mapping: 1→3, 2→1, 3→0, 4→2. Value 0 and any other value stay at 4.
        int index = 4;
        switch (enterpriseType) {
        case 1:
            index = 3;
            break;
        case 2:
            index = 1;
            break;
        case 3:
            index = 0;
            break;
        case 4:
            index = 2;
            break;
        default:
            break;
        }
        return index;
    }

    private String typeName(int type) {
        // Types 0 to 4 each get their own name; any other value keeps the type 0 name.
        String remark = "豪气";
        switch (type) {
        case 0:
            remark = "豪气";
            break;
        case 1:
            remark = "福气";
            break;
        case 2:
            remark = "魅力";
            break;
        case 3:
            remark = "体力";
            break;
        case 4:
            remark = "运气";
            break;
        default:
            break;
        }
        return remark;
    }

    final SpannableString buildUnitText(String number, String unit) {
        // A null unit is treated as empty, which yields the plain number with no span.
        if (unit == null) {
            unit = "";
        }
        String originText = number + (unit.equals("") ? "" : unit);
        SpannableString unitText = new SpannableString(originText);
        if (!unit.equals("")) {
            // The span covers only the trailing unit. For example, "120" with "克" gives "120克",
            // and the smaller size applies from index 3 to 4.
            unitText.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.common_text_size_10)),
                    unitText.length() - unit.length(), unitText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return unitText;
    }

    public String unitOf(int type) {
        // Types 0 to 2 and any unknown value use "克"; 3 uses "步" and 4 uses "点".
        String unit = "克";
        switch (type) {
        case 0:
            unit = "克";
            break;
        case 1:
            unit = "克";
            break;
        case 2:
            unit = "克";
            break;
        case 3:
            unit = "步";
            break;
        case 4:
            unit = "点";
            break;

        default:
            break;
        }
        return unit;
    }

}
