/*
 * A form that builds a ticket request for a shop and submits it. In normal mode it loads records,
 * the shop is picked through ShopsListActivity, and the right title button opens a menu. In send
 * mode, set by the "ticket_send" extra, the shop comes from the Intent and the right button
 * toggles payMode. payMode selects which input rows are shown, how the expense text is computed,
 * and which amount fields the request carries. The numeric inputs come from the text-watched
 * fields, and each submit path checks them before it sends anything.
 */
package com.cytanix.app.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.NetUtil;
import cn.cytanix.nemo.util.sharepreference.AccountSPUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.ticket.card.CardSelectActivity;
import com.cytanix.app.widgets.BaseActivity2;

import java.util.ArrayList;

public class TicketMainActivity extends BaseActivity2 {

    /**
     * Not assigned in this file. showMenu adds the shop-select entry only when it holds more than
     * one shop.
     */
    ArrayList shopList;

    /**
     * 0 means no shop has been loaded yet, and both submit paths refuse to send in that case.
     */
    long shopCode;
    private long sourceCode;
    /**
     * Read from the Intent in send mode and sent under key 256. The local shopName variables in
     * the submit methods shadow this field.
     */
    private String shopName;
    
    TextView titleView;
    /**
     * 0:鲜 1:咸
     */
    private int selectType;

    private ImageView freshSelectIv;
    private ImageView saltSelectIv;

    private EditText fishNumEdit;

    private TicketMenuPopup menuPopup;

    private EditText validityEdit;

    /**
     * Defaults: validityDays 1, stockNumValue 10, all others 0. In this file they are read by
     * updateExpendText and the submit methods.
     */
    int peopleNum, validityDays = 1, payFlag, stockNumValue = 10, moneyAmount;

    /**
     * payMode is either 0 or equal to mode. toggleMode switches between those two values, and
     * resetForm sets both to 0.
     */
    int mode, payMode;

    private boolean sendMode = false;

    /**
     * Runs only when "entityCode" is nonzero. It sets the title from that code, requests shop info
     * and detail, and switches the right icon to the mode-switch image.
     */
    private void initShopFromIntent() {
        shopCode = getIntent().getLongExtra("entityCode", 0L);
        if(shopCode != 0){
            shopName = getIntent().getStringExtra("name");
            sourceCode = getIntent().getLongExtra("code", 0L);
            CytanixApp.getInfoLoader().setName(titleView, shopCode, 0f);
            requestShopInfo(shopCode);
            requestShopDetail();
            ((ImageView) findViewById(R.id.app_common_bar_right_iv)).setImageResource(R.drawable.ic_menu_pop_qrcode_change_black);
        }
    }

    /**
     * Called with payMode: 1 shows the money row, 4 shows the clothes row, and any other value,
     * including 0, shows the fish rows. Every branch sets all seven views, so no row from an
     * earlier mode stays visible.
     */
    private void updateModeViews(int mode) {
        switch (mode) {
            case 1:
                if(sendMode) {
                    ((ImageView) findViewById(R.id.app_common_bar_right_iv)).setImageResource(R.drawable.ic_menu_pop_qrcode_change_black);
                }
                findViewById(R.id.money_llyt).setVisibility(View.VISIBLE);
                findViewById(R.id.money_divider).setVisibility(View.VISIBLE);
                findViewById(R.id.clothes_llyt).setVisibility(View.GONE);
                findViewById(R.id.clothes_divider).setVisibility(View.GONE);
                findViewById(R.id.fish_get_llyt).setVisibility(View.GONE);
                findViewById(R.id.fish_select_llyt).setVisibility(View.GONE);
                findViewById(R.id.fish_get_divider).setVisibility(View.GONE);
                break;
            case 4:
                findViewById(R.id.money_llyt).setVisibility(View.GONE);
                findViewById(R.id.money_divider).setVisibility(View.GONE);
                findViewById(R.id.clothes_llyt).setVisibility(View.VISIBLE);
                findViewById(R.id.clothes_divider).setVisibility(View.VISIBLE);
                findViewById(R.id.fish_get_llyt).setVisibility(View.GONE);
                findViewById(R.id.fish_select_llyt).setVisibility(View.GONE);
                findViewById(R.id.fish_get_divider).setVisibility(View.GONE);
                break;
            default:
                findViewById(R.id.money_llyt).setVisibility(View.GONE);
                findViewById(R.id.money_divider).setVisibility(View.GONE);
                findViewById(R.id.clothes_llyt).setVisibility(View.GONE);
                findViewById(R.id.clothes_divider).setVisibility(View.GONE);
                findViewById(R.id.fish_get_llyt).setVisibility(View.VISIBLE);
                findViewById(R.id.fish_select_llyt).setVisibility(View.VISIBLE);
                findViewById(R.id.fish_get_divider).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The shop code goes under key 5 and the reply to ShopInfoCallback. The same request runs
     * again after any return with request code 2.
     */
    void requestShopInfo(long shopCode) {
        CytanixMap data = new CytanixMap();
        data.put(5, shopCode);
        submit(0, 1048591, data, new ShopInfoCallback(this));
    }

    /**
     * Builds parallel icon and label lists, so position i in one matches position i in the other.
     * For mode 1 or 4 a switch entry comes first, labelled by whether payMode already equals mode.
     * Then come the two fixed entries, the invite entry, and shop-select only when shopList has
     * more than one shop. Example: mode 4, payMode 0 and three shops give five entries: clothes
     * switch, menu01, menu02, menu04, menu05.
     */
    private void showMenu(View btn_menu) {
        int[] icon = new int[] {
            R.drawable.ic_menu_pop_qrcode_black, R.drawable.ic_menu_pop_history_black
        };
        int[] strId = new int[] {
            R.string.ticket_menu01, R.string.ticket_menu02
        };

        ArrayList iconList = new ArrayList();
        ArrayList strList = new ArrayList();
        switch (mode) {       
            case 1:
                iconList.add(R.drawable.ic_menu_pop_qrcode_change_black);
                if (payMode == mode) {
                    strList.add(R.string.ticket_normal_qr);
                } else {
                    strList.add(R.string.ticket_normal_food_qr);
                }
                break;
            case 4:
                iconList.add(R.drawable.ic_menu_pop_qrcode_change_black);
                if (payMode == mode) {
                    strList.add(R.string.ticket_normal_qr);
                } else {
                    strList.add(R.string.ticket_normal_clothes_qr);
                }
                break;
        }

        for (int i = 0; i < icon.length; i++) {
            iconList.add(icon[i]);
            strList.add(strId[i]);
        }

        iconList.add(R.drawable.ic_menu_pop_invitecode_black);
        strList.add(R.string.ticket_menu04);
        
        if (shopList != null && shopList.size() > 1) {
            iconList.add(R.drawable.ic_menu_pop_shopselect_black);
            strList.add(R.string.ticket_menu05);
        }

        // The items are rebuilt on every tap because mode, payMode and shopList can change. A tap
        // while the menu is showing closes it instead.
        if (menuPopup == null) {
            menuPopup = new TicketMenuPopup(this, new TicketMenuListener(this));
            menuPopup.setItems(iconList, strList);
            menuPopup.show(btn_menu);
        } else if (!menuPopup.isShowing()) {
            menuPopup.setItems(iconList, strList);
            menuPopup.show(btn_menu);
        } else {
            menuPopup.dismiss();
        }

    }

    private void loadRecords() {
        ShopLoader loader = new ShopLoader(new ShopLoadCallback(this));
        loader.load(2, 0);
    }

    void showLeftover(long leftover) {
        TextView leftoverView = (TextView) findViewById(R.id.leftover_tv);
        // Shows the value with a "g" suffix, for example 250 becomes "250g".
        leftoverView.setText(leftover + "g");
    }

    void toggleMode(View btn_menu) {
        // Switches between 0 and mode. When mode is 0, payMode is always left at 0.
        if (payMode == mode) {
            payMode = 0;
        } else {
            payMode = mode;
        }
        // The input rows and the expense text both depend on payMode, so both are refreshed after
        // the switch.
        updateModeViews(payMode);
        updateExpendText();
    }

    final void requestShopDetail() {
        CytanixMap data = new CytanixMap();
        // Same shop code as requestShopInfo, but under key 50 and with 2 as the first argument.
        data.put(50, shopCode);
        submit(2, 2359309, data, new ShopDetailCallback(this));
    }

    private void initTitleBar() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);

        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText(R.string.category_bill);

        ImageView menuView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        // Starts as the "more" icon. Send mode later replaces it with the mode-switch icon.
        menuView.setImageResource(R.drawable.ic_titlebar_more);
        menuView.setVisibility(View.VISIBLE);
        menuView.setOnClickListener(this);
    }

    /**
     * Each watcher gets the activity, its field and an upper cap: people 3000, fish 100000, stock
     * 100, validity 365, money 100000. fishNumEdit and validityEdit are kept as fields because the
     * submit paths check their raw text for "0".
     */
    private void initTextWatchers() {
        EditText peopleEdit = (EditText) findViewById(R.id.people_edit);
        peopleEdit.addTextChangedListener(new PeopleTextWatcher(this,peopleEdit,3000));
        fishNumEdit = (EditText) findViewById(R.id.fishnum_edit);
        fishNumEdit.addTextChangedListener(new FishNumTextWatcher(this,fishNumEdit,100000));
        EditText stockEdit = (EditText) findViewById(R.id.stock_edit);
        stockEdit.addTextChangedListener(new StockTextWatcher(this,stockEdit,100));
        validityEdit = (EditText) findViewById(R.id.validity_edit);
        validityEdit.addTextChangedListener(new ValidityTextWatcher(this, validityEdit, 365));
        EditText multiEdit = (EditText) findViewById(R.id.money_edit);
        multiEdit.addTextChangedListener(new MoneyTextWatcher(this,multiEdit,100000));
    }

    /**
     * Used after switching shops: it returns mode and payMode to 0, clears all five inputs, and
     * selects the fresh option again if salt was selected.
     */
    private void resetForm() {
        mode = 0;
        payMode = mode;

        ((EditText) findViewById(R.id.people_edit)).setText("");
        ((EditText) findViewById(R.id.stock_edit)).setText("");
        ((EditText) findViewById(R.id.fishnum_edit)).setText("");
        ((EditText) findViewById(R.id.validity_edit)).setText("");
        ((EditText) findViewById(R.id.money_edit)).setText("");

        if (selectType == 1) {
            selectType = 0;
            freshSelectIv.setImageResource(R.drawable.chb_photo_original_choose_checked);
            saltSelectIv.setImageResource(R.drawable.chb_photo_original_choose_normal);
            updateExpendText();
        }
    }

    /**
     * In payMode 0 the total is peopleNum × stockNumValue × 2, and half of it is shown as the
     * shared part: 5 people × 10 gives "100g" and a shared 50g. In payMode 1 money × 10 is the
     * total and money itself is the shared part: 8 gives "80g" and 8g. Any other payMode clears
     * both texts.
     */
    final void updateExpendText() {
        TextView expendTv = (TextView) findViewById(R.id.expend_tv);
        TextView promptTv = (TextView) findViewById(R.id.prompt_tv);
        switch (payMode) {
            case 0:
                expendTv.setText(peopleNum * stockNumValue * 2 + "g");
                promptTv.setText("其中用户分享到娱乐圈为" + peopleNum * stockNumValue + "g");
                break;
            case 1:
                expendTv.setText(moneyAmount * 10 + "g");
                promptTv.setText("其中用户分享到娱乐圈为" + moneyAmount + "g");
                break;
            default:
            {
                expendTv.setText("");
                promptTv.setText("");
            }
        }
    }

    /**
     * Checks run in order: shop, then people, then validity. Validity is rejected when
     * validityDays is below 1 or the field text is exactly "0". The amount checks come later,
     * inside the switch, and their return stops the request after the map is built but before
     * submit.
     */
    private void submitTicket() {
        if (shopCode == 0) {
            toast("获取商家数据失败");
        } else if (peopleNum < 1) {
            toast("设定人数不能低于1人");
        } else if (validityDays < 1 || validityEdit.getText().toString().trim().equals("0")) {
            toast("鱼票有效期至少一天");
        } else {
            String shopName = titleView.getText().toString();
            if (DataUtil.isEmpty(shopName)) {
                shopName = shopCode + "";
            }

            // A title of 10 or more characters is cut to 10, and a 9-character title becomes its
            // first 8 plus "的群". Titles of 8 characters or fewer pass unchanged.
            if (shopName.length() >= 10) {
                shopName = shopName.substring(0, 10);
            } else if (shopName.length() > 8) {
                shopName = shopName.substring(0, 8) + "的群";
            }

            // The Wi-Fi MAC string is sent under key 774.
            String mac = NetUtil.getMacAddrStrFromWifiInfo(mApplication);

            CytanixMap data = new CytanixMap();
            data.put(774, mac);
            // Days are converted to minutes: 3 days gives 3 × 24 × 60 = 4320.
            data.put(705, validityDays * 24 * 60);
            data.put(368, shopCode);
            data.put(669, peopleNum);
            data.put(805, payFlag);
            data.put(2307, shopName);
            data.put(662, payMode);
            switch (payMode) {
                case 1:
                    if (moneyAmount < 1) {
                        toast("消费金额不能为0");
                        return ;
                    }
                    // The money amount is multiplied by 100, so 25 is sent as 2500. The other
                    // branch sends stockNumValue unscaled plus selectType under 775.
                    data.put(698, moneyAmount * 100);
                    break;
                default:
                    if (stockNumValue < 1 || fishNumEdit.getText().toString().trim().equals("0")) {
                        toast("赠送的鱼数不能低于1克");
                        return ;
                    }
                    data.put(698, stockNumValue);
                    data.put(775, selectType);
                    break;
            }
            submit(2, 2359299, data, new TicketCreateCallback(this));
        }
    }

    /**
     * Runs the same checks and title trimming as submitTicket. The differences: the shop code goes
     * under key 50 instead of 368, the Intent shop name goes under 256, a fixed 6L goes under 739,
     * and the request goes to TicketSendCallback.
     */
    private void submitSendTicket() {
        if (shopCode == 0) {
            toast("获取商家数据失败");
        } else if (peopleNum < 1) {
            toast("设定人数不能低于1人");
        } else if (validityDays < 1 || validityEdit.getText().toString().trim().equals("0")) {
            toast("鱼票有效期至少一天");
        } else {
            String shopName = titleView.getText().toString();
            if (DataUtil.isEmpty(shopName)) {
                shopName = shopCode + "";
            }

            if (shopName.length() >= 10) {
                shopName = shopName.substring(0, 10);
            } else if (shopName.length() > 8) {
                shopName = shopName.substring(0, 8) + "的群";
            }

            String mac = NetUtil.getMacAddrStrFromWifiInfo(mApplication);

            CytanixMap data = new CytanixMap();
            data.put(256, this.shopName);
            data.put(50, shopCode);
            data.put(739, 6L);
            data.put(774, mac);
            data.put(669, peopleNum);
            // Written here, then overwritten in both branches of the switch below.
            data.put(698, stockNumValue);
            data.put(805, payFlag);
            data.put(2307, shopName);
            data.put(705, validityDays * 24 * 60);
            data.put(662, payMode);

            switch (payMode) {
                case 1:
                    if (moneyAmount < 1) {
                        toast("消费金额不能为0");
                        return ;
                    }
                    data.put(698, moneyAmount * 100);
                    break;
                default:
                    if (stockNumValue < 1 || fishNumEdit.getText().toString().trim().equals("0")) {
                        toast("赠送的鱼数不能低于1克");
                        return ;
                    }
                    data.put(698, stockNumValue);
                    data.put(775, selectType);
                    break;
            }
            // Sent through CytanixApp.getEngineLoader() rather than this activity's submit.
            CytanixApp.getEngineLoader().submit(1, 2359311, data, new TicketSendCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the shop picker. A zero code or the current shop's code changes
        // nothing. A new code updates the title, reloads info, resets the form, reloads detail,
        // and stores the code under "ticket_shopCode".
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            long code = data.getLongExtra("code", 0L);
            if (code != 0 && code != shopCode) {
                shopCode = code;
                CytanixApp.getInfoLoader().setName(titleView, shopCode, 0f);
                requestShopInfo(shopCode);
                resetForm();
                requestShopDetail();

                AccountSPUtil.putLong("ticket_shopCode", shopCode);
            }
        } else if (requestCode == 2) {
            requestShopInfo(shopCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_tv:
                Intent intent = new Intent(this, ShopsListActivity.class);
                // Opens the shop picker, whose RESULT_OK reply carries "code".
                startActivityForResult(intent, 1);
                break;
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            case R.id.fresh_select_llyt:
                // Choosing the option that is already selected does nothing. Otherwise the two
                // check icons are swapped.
                if (selectType != 0) {
                    selectType = 0;
                    freshSelectIv.setImageResource(R.drawable.chb_photo_original_choose_checked);
                    saltSelectIv.setImageResource(R.drawable.chb_photo_original_choose_normal);
                    updateExpendText();
                }
                break;
            case R.id.salt_select_llyt:
                if (selectType != 1) {
                    selectType = 1;
                    saltSelectIv.setImageResource(R.drawable.chb_photo_original_choose_checked);
                    freshSelectIv.setImageResource(R.drawable.chb_photo_original_choose_normal);
                    updateExpendText();
                }
                break;
            case R.id.add_card_iv:
                Intent i = new Intent(TicketMainActivity.this, CardSelectActivity.class);
                startActivity(i);
                break;
            case R.id.create_qrcode_btn:
                // sendMode chooses the submit path once for the whole life of the screen.
                if (sendMode) {
                    submitSendTicket();
                } else {
                    submitTicket();
                }
                break;
            case R.id.app_common_bar_right_iv:
                // The same button toggles payMode in send mode and opens the menu otherwise.
                if (sendMode) {
                    toggleMode(v);
                } else {
                    showMenu(v);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resizes the layout for the keyboard and keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_ticket_main);
        initTitleBar();
        initTextWatchers();

        titleView = (TextView) findViewById(R.id.title_tv);

        freshSelectIv = (ImageView) findViewById(R.id.fresh_select_iv);
        saltSelectIv = (ImageView) findViewById(R.id.salt_select_iv);

        findViewById(R.id.fresh_select_llyt).setOnClickListener(this);
        findViewById(R.id.salt_select_llyt).setOnClickListener(this);
        findViewById(R.id.add_card_iv).setOnClickListener(this);
        findViewById(R.id.create_qrcode_btn).setOnClickListener(this);

        titleView.setOnClickListener(this);

        if(getIntent() != null){
            // Defaults to normal mode. Send mode relabels the create button and takes the shop
            // from the Intent, while normal mode loads records instead.
            sendMode = getIntent().getBooleanExtra("ticket_send", false);
            if(sendMode){
                Button button = ((Button) findViewById(R.id.create_qrcode_btn));
                button.setText("赠 送");
            }
            if(sendMode){
                initShopFromIntent();
            }else{
                loadRecords();
            }
        }
    }
}
