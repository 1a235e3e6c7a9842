/*
 * Edits an existing award template or creates a new one. onCreate reads the launching intent, and
 * when the intent carries a template in "info" the form is prefilled and the screen runs in edit
 * mode; otherwise it runs in create mode. The style row opens AwardModelActivity as request 1, and
 * its result sets the style number and content and redraws the preview through refreshAwardImage.
 * The title bar's right button runs submit, which checks the name and content and sends them
 * through AwardEngine with either a create or an update callback.
 */
package com.cytanix.app.awawds.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.awawds.common.AwardEngine;
import com.cytanix.app.awawds.common.AwardInfo;
import com.cytanix.app.awawds.common.AwardRangeHelper;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.url.FeedImageUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AwardTemplateCreateActivity extends BaseActivity2 {

    /**
     * Template map passed in the "info" extra; null means a new template is being created.
     */
    private CytanixMap templateInfo;
    /**
     * Code of the person or unit the template is for; it defaults to the signed-in account when
     * the intent has no "code".
     */
    long entityCode;
    /**
     * Caller's identity level; values above 1 show the recipient row and change how the preview is
     * drawn.
     */
    private int identity;
    String templateName;
    private int awardType;
    private String awardContent;

    private boolean createMode;		// 编辑还是新建
    /**
     * Award wall key from the intent, replaced by the template's own key (field 692) when editing.
     */
    private int key;

    private TextView typeNameView;
    private ImageView awardImage;
    /**
     * The builder is kept so each preview can attach a fresh AwardInfo through extraForDownloader
     * before build is called.
     */
    private DisplayImageOptions.Builder imageOptions;
    private TextView noDataView;

    EditText nameEdit;

    private View divideLine;		// 分割线
    private LinearLayout entityLayout;		// 本对象布局
    private TextView entityNameView;		// 本对象文本

    private AwardEngine awardRequester;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_template_create);
        // The call order matters: initViews must find the entity views before readIntent toggles
        // them, and initNameEdit must create nameEdit before fillData writes the saved name into
        // it.
        initTitleBar();
        initViews();
        readIntent();
        initNameEdit();
        if (templateInfo != null) {
            fillData();
        }
    }

    private void initViews() {
        divideLine = findViewById(R.id.divide_line2);
        imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_image_loading).cacheInMemory(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT);

        findViewById(R.id.type_llyt).setOnClickListener(this);

        entityNameView = (TextView) findViewById(R.id.entity_name_tv);
        entityLayout = (LinearLayout) findViewById(R.id.entity_llyt);
    }

    // 设置单位栏的显示隐藏
    private void setEntityVisible(boolean visible) {
        if (visible) {
            entityLayout.setVisibility(View.VISIBLE);
            divideLine.setVisibility(View.VISIBLE);
        } else {
            entityLayout.setVisibility(View.GONE);
            divideLine.setVisibility(View.GONE);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        templateInfo = (CytanixMap) intent.getSerializableExtra("info");		// 模板(单个奖状信息)，编辑的时候会有
        entityCode = intent.getLongExtra("code", mApplication.getAccountCode());		// 个人code，单位code
        key = intent.getIntExtra("key", 0);		// 奖状墙key
        identity = intent.getIntExtra("identity", 0);		// 身份

        // Only this line sets createMode to true; when a template is present it keeps its default
        // false, and submit then sends an update.
        if (templateInfo == null) {
            createMode = true;
        }
        if (identity > 1) {		// 单位或个人创建模板,显示发放对象框,
            setEntityVisible(true);
        } else {
            setEntityVisible(false);
        }

        // The name lookup runs only for another person or unit; for the account itself the entity
        // text view keeps its layout default.
        if (entityCode != mApplication.getAccountCode()) {
            CytanixApp.getInfoLoader().setName(entityNameView, entityCode, 0.0F);			// 对象姓名
        }
    }

    private void fillData() {
        // Editing overrides the wall key from the intent with the one stored in the template.
        key = (int) templateInfo.getLong(692);		// 奖状墙key
        awardType = (int) templateInfo.getLong(662); 		// 奖状样式,例如1,2,3...
        templateName = templateInfo.getString(256);			// 模板名称
        // All spaces are stripped, so a saved name such as "A B" shows as "AB", and the cursor is
        // placed after its last character.
        templateName = templateName.replace(" ", "");
        if (DataUtil.isNotEmpty(templateName)) {
            nameEdit.setText(templateName);
            nameEdit.setSelection(templateName.length());
        }
        awardContent = templateInfo.getString(842); 		// 奖状生成所需数据

        if (typeNameView == null) {
            typeNameView = (TextView) findViewById(R.id.type_name_tv);
        }
        // The label is "样式" followed by the style number, e.g. style 3 shows as 样式3.
        typeNameView.setText("样式" + awardType);
        refreshAwardImage();
    }

    private void initTitleBar() {
        findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
        ((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("创建奖状模板");
        ImageView rightView = (ImageView) findViewById(R.id.app_common_bar_right_iv);
        rightView.setImageResource(R.drawable.ic_titlebar_ok);
        rightView.setOnClickListener(this);
        rightView.setVisibility(View.VISIBLE);
    }

    private void initNameEdit() {
        nameEdit = (EditText) findViewById(R.id.name_edit);
        nameEdit.addTextChangedListener(new TemplateNameWatcher(this));
    }

    /** 刷新奖状展示图 */
    private void refreshAwardImage() {
        // Views are looked up lazily because this can run from fillData or from onActivityResult.
        if (awardImage == null) {
            awardImage = (ImageView) findViewById(R.id.award_iv);
        }
        if (noDataView == null) {
            noDataView = (TextView) findViewById(R.id.nodata_tv);
        }
        // Without a style, a target code or generated content there is nothing to draw, so the
        // placeholder text replaces the image.
        if (awardType == 0 || entityCode == 0 || DataUtil.isEmpty(awardContent)) {
            noDataView.setVisibility(View.VISIBLE);
            awardImage.setVisibility(View.GONE);
        } else {
            // When a unit or person (identity above 1) targets its own account, this branch
            // changes nothing and both views keep their previous visibility.
            if (identity > 1 && entityCode == mApplication.getAccountCode()) {
                // 单位或者个人才显示样例
            } else {
                noDataView.setVisibility(View.GONE);
                awardImage.setVisibility(View.VISIBLE);
                // The image loader renders the preview: the AwardInfo built here rides along as
                // the downloader extra, and the URL is keyed by target code, account code and the
                // current time in seconds.
                AwardInfo info = AwardRangeHelper.createAwardInfo(key, awardType, entityCode, mApplication.getAccountCode(),
                        (int) (System.currentTimeMillis() / 1000), awardContent, true);
                ImageLoader.getInstance().displayImage(FeedImageUrls.buildUrl(entityCode, mApplication.getAccountCode(), (int)(System.currentTimeMillis() / 1000)), awardImage, imageOptions.extraForDownloader(info).build());
            }
        }
    }

    /** 提交模板 */
    private void submit() {
        // Both checks stop before any request and show a toast; the name is checked first, then
        // the content from the style picker.
        if (DataUtil.isEmpty(templateName)) {
            toast("请先输入模板名称");
            return;
        }
        if (DataUtil.isEmpty(awardContent)) {
            toast("请先选择奖状样式");
            return;
        }

        // The engine is created on the first submit and reused for later ones.
        if (awardRequester == null) {
            awardRequester = new AwardEngine();
        }
        // Create sends mode 0 with template id 0L; edit sends mode 2 with the template's code from
        // field 48. Each mode uses its own callback class.
        if (createMode) {		// 创建 模板id 0
            awardRequester.submitTemplate(0, templateName, awardContent, awardType, entityCode, 0L,
                    0, new CreateTemplateCallback(this));
        } else {		// 编辑
            awardRequester.submitTemplate(2, templateName, awardContent, awardType, entityCode, templateInfo.getLong(48),
                    0, new UpdateTemplateCallback(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    // A missing "type" falls back to 0, which refreshAwardImage treats as no data.
                    awardType = data.getIntExtra("type", 0);		//样式
                    awardContent = data.getStringExtra("content");		//奖状内容
                    if (typeNameView == null) {
                        typeNameView = (TextView) findViewById(R.id.type_name_tv);
                    }
                    typeNameView.setText("样式" + awardType);
                    refreshAwardImage();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.type_llyt:		// 奖状样式
                Intent intent = new Intent(this, AwardModelActivity.class);
                // The picker receives the identity one level lower, e.g. 3 becomes 2.
                intent.putExtra("identity", identity - 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.app_common_bar_left_iv:
                finish();
                break;
            case R.id.app_common_bar_right_iv:
                submit();		// 提交 创建、更新
                break;
        }
    }

}
