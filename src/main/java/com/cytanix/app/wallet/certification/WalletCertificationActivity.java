/*
 * Collects a user's name, document type and number, validity dates, address and three document
 * photos, validates them, uploads the photos and submits the certification through WalletApi.
 * Input flows from the views into checkInput, which validates in order and starts the first photo
 * upload. uploadPicture compresses one entry of pictureArray and sends it, and submit sends the
 * trimmed text fields together with certType. The committing flag, set before uploads begin,
 * blocks a second submit tap. When a WalletInfo extra with a status other than 9 is passed,
 * onCreate pre-fills the form and, for status 1 or 0, locks it.
 */
package com.cytanix.app.wallet.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.constant.FilePath;

import com.cytanix.app.R;
import com.cytanix.app.wallet.common.DatePicker;
import com.cytanix.app.wallet.common.WalletApi;
import com.cytanix.app.wallet.common.WalletInfo;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.KeyBoardView;
import com.cytanix.app.widgets.UnShowKeyBoardEditText;
import com.cytanix.app.widgets.dialog.ListDialog;
import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 钱包认证页面
 */
public class WalletCertificationActivity extends BaseActivity2 {

    /**
     * Wallet record passed in through the "wallet_value" extra; it is null when the extra is
     * absent, and then the form starts empty and editable.
     */
    WalletInfo walletInfo;
    /**
     * Document-type chooser, built on the first tap of the type field and reused afterwards.
     */
    ListDialog typeDialog;

    private EditText nameEditText;
    private EditText addressEditText;
    /**
     * ID number field whose system keyboard is suppressed while certType is "00", so that the
     * custom keypad from dispatchTouchEvent is used instead.
     */
    UnShowKeyBoardEditText idNumEditText;
    TextView idTypeView, startDateView, endDateView;
    /**
     * Thumbnails for the three photo slots, in the same index order as pictureArray and the
     * request codes below.
     */
    private ImageView idPic1View, idPic2View, idPic3View;

    /** 是否只读 */
    private boolean readOnly;

    /**
     * Request codes passed to the photo chooser; onActivityResult maps 997, 998 and 999 to
     * pictureArray slots 0, 1 and 2.
     */
    private final int photoRequestId1 = 997;
    private final int photoRequestId2 = 998;
    private final int photoRequestId3 = 999;

    /** 是否正在提交 */
    boolean committing;

    /**
     * Custom ID keypad, created lazily on the first touch inside the ID field while certType is
     * "00".
     */
    private KeyBoardView keyBoardView;

    /** 证件类型，00为身份证 */
    String certType = "00";
    /** 所选的三张照片 */
    private String[] pictureArray = new String[3];
    /**
     * Client for both the photo uploads and the final submission; it is set to null in onDestroy.
     */
    private WalletApi walletApi = new WalletApi();

    /**
     * Strips every character that is not an ASCII letter or digit, e.g. "A-12 b" becomes "A12b".
     */
    public static String removeNonAlphanumeric(String str) {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9]");
        Matcher matcher = pattern.matcher(str);
        str = matcher.replaceAll("");
        str = str.trim();
        return str;
    }

    /** 提交证件信息 */
    final void submit() {
        // Sends the trimmed name, certType, ID number, both date texts and address, with a
        // SubmitCallback bound to this activity for the response.
        walletApi.submitCertification(0, nameEditText.getText().toString().trim(), certType,
                idNumEditText.getText().toString().trim(), startDateView.getText().toString().trim(),
                endDateView.getText().toString().trim(), addressEditText.getText().toString().trim(),
                new SubmitCallback(this));
        // Clears the flag set by checkInput once the request has been handed to walletApi, so the
        // submit button is accepted again.
        committing = false;
    }

    /**
     * Compresses the photo in slot pictureIndex (0 to 2) and uploads it as JPEG bytes tagged with
     * WalletApi.FILE_TYPES at the same index. Callers must have filled that slot; checkInput
     * checks all three before the first call.
     */
    final void uploadPicture(int pictureIndex, final EngineCallback callback) {
        // A timestamp suffix gives each compressed copy its own file under the image directory.
        String filePath = FilePath.getImagePath() + System.currentTimeMillis();
        BitmapUtil.compressBitmapBySizeKB(pictureArray[pictureIndex], filePath, 75);
        Bitmap bitmap = BitmapUtil.getBitmap(filePath);
        byte[] data = BitmapUtil.Bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
        // The bytes are already extracted at this point, so the decoded bitmap is recycled before
        // the upload; the null check covers a file that could not be decoded.
        if (bitmap != null && bitmap.isRecycled() == false) {
            bitmap.recycle();
        }
        walletApi.uploadFile(0, "1", WalletApi.FILE_TYPES[pictureIndex], data, new UploadPictureCallback(this, callback));
    }

    /**
     * Validates the fields in screen order and stops at the first failure with a toast. Only when
     * every check passes does it start the upload sequence.
     */
    private void checkInput() {
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            toast("名字不能为空");
            return;
        }
        String idNum = idNumEditText.getText().toString().trim();
        if (TextUtils.isEmpty(idNum)) {
            toast("证件号不能为空");
            return;
        } else {
            // Type "00" is checked as an identity-card number; any other type is checked as a
            // passport number.
            if (certType.equals("00")) {
                if (!DataUtil.personIdValidation(idNum)) {
                    toast("身份证格式不对");
                    return;
                }
            } else {
                if (!DataUtil.passPortValidation(idNum)) {
                    toast("护照格式不对");
                    return;
                }
            }
        }
        if (TextUtils.isEmpty(startDateView.getText().toString().trim())) {
            toast("证件起始时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(endDateView.getText().toString().trim())) {
            toast("证件到期时间不能为空");
            return;
        }
        if (TextUtils.isEmpty(addressEditText.getText().toString().trim())) {
            toast("通讯地址不能为空");
            return;
        }
        // All three photo slots are required.
        for (int i = 0; i < 3; i++) {
            if (TextUtils.isEmpty(pictureArray[i])) {
                toast("请完善证件照");
                return;
            }
        }
        // committing is set before the first upload, so a further tap on the submit button only
        // shows a wait message.
        showLoading(1);
        committing = true;
        // Only photo 0 is uploaded here; uploadPicture wraps FirstUploadCallback in an
        // UploadPictureCallback for the response.
        uploadPicture(0, new FirstUploadCallback(this));
    }

    /**
     * Opens the sample page with a document-side key, which WalletIdEgDetailActivity reads from
     * the "opeare_type" extra.
     */
    private void openIdExample(String filetype) {
        Intent idExampleIntent = new Intent(this, WalletIdEgDetailActivity.class);
        idExampleIntent.putExtra("opeare_type", filetype);
        startActivity(idExampleIntent);
    }

    /**
     * Runs on every touch before the views receive it, to switch between the custom keypad and the
     * system keyboard for the ID field; the event is always passed on to the superclass
     * afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With readOnly set, all fields are disabled, so keyboard handling is skipped.
        if (readOnly) return super.dispatchTouchEvent(ev);

        // A touch anywhere outside the ID field hides the custom keypad if it has been created.
        if (!DeviceUtil.isContainsInView(idNumEditText, ev.getX(), ev.getY())) {
            if (keyBoardView != null) {
                keyBoardView.hide();
            }
        } else if (certType.equals("00")) {
            idNumEditText.setHideKeyboard(true);
            if (keyBoardView == null) {
                keyBoardView = new KeyBoardView(this);
                // Twelve keys: the digits, "x" and "del", and each key gets the same background
                // selector.
                keyBoardView.setKeys(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "x", "0", "del" }, new int[] {
                        R.drawable.bg_keyboard_white_selector, R.drawable.bg_keyboard_white_selector,
                        R.drawable.bg_keyboard_white_selector, R.drawable.bg_keyboard_white_selector,
                        R.drawable.bg_keyboard_white_selector, R.drawable.bg_keyboard_white_selector,
                        R.drawable.bg_keyboard_white_selector, R.drawable.bg_keyboard_white_selector,
                        R.drawable.bg_keyboard_white_selector, R.drawable.bg_keyboard_white_selector,
                        R.drawable.bg_keyboard_white_selector, R.drawable.bg_keyboard_white_selector });

                keyBoardView.setOnKeyListener(new IdKeyboardListener(this));
                keyBoardView.show();
            } else if (!keyBoardView.isShowing()) {
                keyBoardView.show();
            }
        } else {
            // For a passport the system keyboard is allowed again and the keypad is hidden.
            idNumEditText.setHideKeyboard(false);
            if (keyBoardView != null) {
                keyBoardView.hide();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result leaves the slot unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List<PhotoAlbumItem> chooseItemList;
            if (data.getSerializableExtra("photo_album_choose_result") == null) {
                chooseItemList = null;
            } else {
                chooseItemList = (ArrayList<PhotoAlbumItem>) data.getSerializableExtra("photo_album_choose_result");
            }
            String filePath = "";
            String picPath = "";
            // Only the first chosen item is used. An edited image path wins over the original
            // path, and the preview prefers the thumbnail, falling back to the picture path.
            if (chooseItemList != null && chooseItemList.size() > 0) { // 用户选择了照片
                if (TextUtils.isEmpty(chooseItemList.get(0).editPath)) {
                    picPath = chooseItemList.get(0).path;
                } else {
                    picPath = chooseItemList.get(0).editPath;
                }
                filePath = chooseItemList.get(0).thumbPath;
                if (TextUtils.isEmpty(filePath)) filePath = picPath;
            }
            // An empty picture path means nothing usable was chosen.
            if (TextUtils.isEmpty(picPath)) return;

            // The stored path, not the thumbnail, is what uploadPicture later compresses.
            switch (requestCode) {
            case photoRequestId1:
                pictureArray[0] = picPath;
                idPic1View.setImageBitmap(BitmapUtil.getBitmap(filePath));
                break;
            case photoRequestId2:
                pictureArray[1] = picPath;
                idPic2View.setImageBitmap(BitmapUtil.getBitmap(filePath));
                break;
            case photoRequestId3:
                pictureArray[2] = picPath;
                idPic3View.setImageBitmap(BitmapUtil.getBitmap(filePath));
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.app_common_bar_right_iv:
            // Blocks a second submission while an upload sequence is in progress.
            if (committing) {
                toast("正在上传资料，请耐心等待");
            } else {
                checkInput();
            }
            break;
        case R.id.eg1_iv:
            openIdExample("iczmFile");
            break;
        case R.id.eg2_iv:
            openIdExample("icfmFile");
            break;
        case R.id.eg3_iv:
            openIdExample("hczmFile");
            break;
        case R.id.id1_iv:
            DialogHelper.showPhotoChooser(this, photoRequestId1, true);
            break;
        case R.id.id2_iv:
            DialogHelper.showPhotoChooser(this, photoRequestId2, true);
            break;
        case R.id.id3_iv:
            DialogHelper.showPhotoChooser(this, photoRequestId3, true);
            break;
        // The item listener is attached on every tap, after the dialog has been created or shown.
        case R.id.id_type_tv:
            if (typeDialog == null) {
                String[] items = new String[] { "身份证", "护照" };
                typeDialog = new ListDialog(this, items, null);
            } else if (!typeDialog.isShowing()) {
                typeDialog.show();
            }
            typeDialog.setOnItemClickListener(new IdTypeSelectListener(this));
            break;
        // Both the row and its text view open a new date picker each time.
        case R.id.start_llyt:
        case R.id.start_et:
            DatePicker startDatePicker = new DatePicker(this);
            startDatePicker.setOnDateSetListener(new StartDateListener(this));
            startDatePicker.show();
            break;
        case R.id.end_llyt:
        case R.id.end_et:
            DatePicker endDatePicker = new DatePicker(this);
            endDatePicker.setOnDateSetListener(new EndDateListener(this));
            endDatePicker.show();
            break;
        case R.id.app_common_bar_left_iv:
            finish();
            break;
        // Puts the cursor after the trimmed text, e.g. at position 18 for an 18-character number.
        case R.id.id_num_et:
            idNumEditText.setSelection(idNumEditText.getText().toString().trim().length());
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_certification);

        // A missing extra leaves walletInfo null, so none of the pre-fill below runs.
        walletInfo = getIntent().getSerializableExtra("wallet_value") == null 
                ? null : (WalletInfo) getIntent().getSerializableExtra("wallet_value");

        ((TextView)findViewById(R.id.app_common_bar_title_tv)).setText(R.string.wallet_certification);
        ((ImageView)findViewById(R.id.app_common_bar_right_iv)).setImageResource(R.drawable.ic_titlebar_ok);
        findViewById(R.id.app_common_bar_right_iv).setVisibility(View.VISIBLE);

        findViewById(R.id.app_common_bar_right_iv).setOnClickListener(this);
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        findViewById(R.id.start_llyt).setOnClickListener(this);
        findViewById(R.id.end_llyt).setOnClickListener(this);

        nameEditText = (EditText) findViewById(R.id.name_et);
        idNumEditText = (UnShowKeyBoardEditText) findViewById(R.id.id_num_et);
        addressEditText = (EditText) findViewById(R.id.communication_et);

        idNumEditText.addTextChangedListener(new IdNumberWatcher(this));

        idTypeView = (TextView) findViewById(R.id.id_type_tv);
        startDateView = (TextView) findViewById(R.id.start_et);
        endDateView = (TextView) findViewById(R.id.end_et);

        idTypeView.setOnClickListener(this);
        findViewById(R.id.eg1_iv).setOnClickListener(this);
        findViewById(R.id.eg2_iv).setOnClickListener(this);
        findViewById(R.id.eg3_iv).setOnClickListener(this);

        idPic1View = (ImageView) findViewById(R.id.id1_iv);
        idPic2View = (ImageView) findViewById(R.id.id2_iv);
        idPic3View = (ImageView) findViewById(R.id.id3_iv);

        idPic1View.setOnClickListener(this);
        idPic2View.setOnClickListener(this);
        idPic3View.setOnClickListener(this);

        // Each thumbnail takes the intrinsic size of the add-image drawable with a 5 dp left
        // margin; one LayoutParams object is shared by all three.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_wallet_add_image);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, height);
        p.leftMargin = DeviceUtil.dip2px(5);
        idPic1View.setLayoutParams(p);
        idPic2View.setLayoutParams(p);
        idPic3View.setLayoutParams(p);

        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        idNumEditText.setOnClickListener(this);

        // Status 9 is handled like having no record: the form stays empty and editable.
        if (walletInfo != null && walletInfo.status != 9) {
            TextView infoTv = (TextView)findViewById(R.id.info_tv);
            nameEditText.setText(walletInfo.name);
            idTypeView.setText(walletInfo.certType.equals("00") ? "身份证" : "护照");
            certType = walletInfo.certType;
            idNumEditText.setText(walletInfo.certNo);
            // certDate holds the start date in its first 8 characters and, when it is exactly 16
            // long, the end date in the last 8. For example, "2015010120250101" gives 20150101 and
            // 20250101. With any other length of 8 or more, the end date repeats the start date;
            // shorter values show "00000000" in both views.
            if (walletInfo.certDate.length() >= 8) {
                startDateView.setText(walletInfo.certDate.substring(0, 8));
                if (walletInfo.certDate.length() == 16) {
                    endDateView.setText(walletInfo.certDate.substring(8, 16));
                } else {
                    endDateView.setText(walletInfo.certDate.substring(0, 8));
                }
            } else {
                startDateView.setText("00000000");
                endDateView.setText("00000000");
            }
            addressEditText.setText(walletInfo.address);

            // Status 1 locks every field and sets readOnly so dispatchTouchEvent skips keypad
            // handling; it also hides the photo sections and the submit button.
            if (walletInfo.status == 1) {
                // 通过认证
                nameEditText.setEnabled(false);
                readOnly = true;
                idTypeView.setOnClickListener(null);
                idNumEditText.setEnabled(false);
                addressEditText.setEnabled(false);
                endDateView.setOnClickListener(null);
                startDateView.setOnClickListener(null);
                findViewById(R.id.start_llyt).setOnClickListener(null);
                findViewById(R.id.end_llyt).setOnClickListener(null);
                findViewById(R.id.id_pic1_llyt).setVisibility(View.GONE);
                findViewById(R.id.id_pic2_llyt).setVisibility(View.GONE);
                findViewById(R.id.id_pic3_llyt).setVisibility(View.GONE);
                findViewById(R.id.app_common_bar_right_iv).setVisibility(View.GONE);
                findViewById(R.id.layout_view1).setVisibility(View.GONE);
                findViewById(R.id.layout_view2).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.show_info_tv)).setVisibility(View.GONE);
            } else if (walletInfo.status == 0) {
                // 正在审核
                infoTv.setVisibility(View.VISIBLE);
                infoTv.setText(R.string.wallet_review_ing);
                nameEditText.setEnabled(false);
                idTypeView.setOnClickListener(null);
                idNumEditText.setEnabled(false);
                addressEditText.setEnabled(false);

                // Photo slots are locked too, but unlike status 1 their sections stay visible.
                idPic1View.setOnClickListener(null);
                idPic2View.setOnClickListener(null);
                idPic3View.setOnClickListener(null);
                endDateView.setOnClickListener(null);
                startDateView.setOnClickListener(null);
                findViewById(R.id.start_llyt).setOnClickListener(null);
                findViewById(R.id.end_llyt).setOnClickListener(null);
                findViewById(R.id.app_common_bar_right_iv).setVisibility(View.GONE);
            } else {
                // 审核不通过
                infoTv.setVisibility(View.VISIBLE);
                // Any other status keeps the form editable and shows walletInfo.failReason inside
                // the failure message.
                infoTv.setText(getString(R.string.wallet_review_fail, walletInfo.failReason));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the references to the record and the API client before the superclass teardown.
        walletInfo = null;
        walletApi = null;

        super.onDestroy();
    }
}
