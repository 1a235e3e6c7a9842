/*
 * A screen for sharing the link passed as the "content" extra into a circle that the user picks.
 * onCreate finishes the screen when the intent, content, type or info bundle is missing. Otherwise
 * it shows a preview in one of three ways: as a paper link, from the bundle's title, article and
 * thumbnail, or through UrlPreviewTask. It then sends the share-info request. Picking a company
 * goes through CircleWorkEntitySelectActivity and comes back in onActivityResult. The confirm icon
 * runs shareUrl, which either hands the link to CircleShareSender or, when the score switch is on,
 * calls submitScore. The switch and score fields exist only after initStudyViews has run.
 */
package com.cytanix.app.circle.circlework.entityselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.util.LinkUtil;
import com.cytanix.app.circle.circlerank.CircleShareSender;
import com.cytanix.app.circle.circlework.model.EntityInfo;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.widgets.BaseActivity2;

public class WorkUrlShareActivity extends BaseActivity2 {

	private ImageView shareIv, studyIv, rightIv, companyNextIv;
	EditText shareInput;
	private EditText fishEt, gradeEt;
	private TextView shareTv;
	TextView companyTv;
	private View fishStudyLayout, gradeStudyLayout;
	private LinearLayout companyLayout;
	
	private String content;
	String urlTitle;
	String urlArticle;
	/**
	 * Raw thumbnail bytes from the info bundle, decoded with BitmapUtil.getBitmap for the preview
	 * and passed as-is to CircleShareSender.
	 */
	byte[] urlThumb;
	
	private int type;
	/**
	 * Stays 0 until onActivityResult receives a non-zero entityCode; shareUrl refuses to share
	 * while it is 0.
	 */
	long companyId;
	/**
	 * Entity id read from the info bundle. When it is 0, requestUrlInfo is skipped and the score
	 * switch refuses to toggle.
	 */
	private long urlEntityId;
	Boolean checked;
	
	private Bundle infoBundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the keyboard hidden on entry and resizes the layout so the comment input stays
		// visible when the keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		Intent intent = getIntent();
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		content = intent.getStringExtra("content");
		if (DataUtil.isEmpty(content)) {
			toast("数据错误");
			finish();
			return;
		}
		// The default of -1 marks a missing extra as invalid. A type of 2 gets the work circle
		// name as the bar title.
		type = intent.getIntExtra("type", -1);
		if(type < 0){
			toast("数据错误");
			finish();
			return;
		}
		
		infoBundle = intent.getBundleExtra("info");
		if (infoBundle != null) {
			urlTitle = infoBundle.getString("urlTitle");
			urlArticle = infoBundle.getString("urlArticle");
			urlThumb = infoBundle.getByteArray("urlThumb");
			urlEntityId = infoBundle.getLong(MallNavigator.KEY_CORE_ID);
			// requestUrlInfo reads the account id from infoBundle, so the field has to be assigned
			// before this call.
			if (urlEntityId != 0) {
				requestUrlInfo();
			}
		} else if(infoBundle == null){
			toast("数据错误");
			finish();
			return;
		}
		

		// The layout is inflated only after every validation passes, so the early finish paths
		// never touch views.
		setContentView(R.layout.activity_work_cycle_share);
		if(type == 2){
			((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("分享至"+ CytanixApp.getInstance().getEntityIssuer().workCircleName);
		}else{
			((TextView)findViewById(R.id.app_common_bar_title_tv)).setText("");
		}
		
		rightIv = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		rightIv.setImageResource(R.drawable.ic_chat_white_confirm);
		
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		findViewById(R.id.app_common_bar_right_iv).setOnClickListener(this);
		shareIv = (ImageView) findViewById(R.id.share_iv);
		shareIv.setImageResource(R.drawable.ic_chat_listitem_url);
		
		shareTv = (TextView) findViewById(R.id.share_tv);
		shareTv.setText(content);
		
		companyTv = (TextView)findViewById(R.id.company_tv);
		companyTv.setText("未选择");
		companyLayout = (LinearLayout) findViewById(R.id.company_llyt);
		companyLayout.setOnClickListener(this);
		companyNextIv = (ImageView) findViewById(R.id.company_next_iv);
		shareInput = (EditText) findViewById(R.id.share_input_et);
		shareInput.addTextChangedListener(new ShareInputWatcher(this));
		
		// For paper links, parsePaperCodes supplies two codes, passed to setPaperTitle in reverse
		// order (index 1, then 0), and the confirm icon shows at once.
		if (LinkUtil.isPaperUrl(content)) {
			long[] coreId = LinkUtil.parsePaperCodes(content);
			CytanixApp.getInfoLoader().setPaperTitle(shareTv, shareIv, coreId[1], coreId[0]);
			rightIv.setVisibility(View.VISIBLE);
		}else{
			// A title is preferred over the article text, and both need a non-empty thumbnail to
			// skip the network preview. For example, an empty title, article "x" and a 2 KB
			// thumbnail take the second branch and show "x".
			if (DataUtil.isNotEmpty(urlTitle) && urlThumb != null && urlThumb.length > 0) {
				rightIv.setVisibility(View.VISIBLE);
				shareTv.setText(urlTitle);
				Bitmap bitmap = BitmapUtil.getBitmap(urlThumb);
				shareIv.setImageBitmap(bitmap);
			} else if (DataUtil.isNotEmpty(urlArticle) && urlThumb != null && urlThumb.length > 0) {
				rightIv.setVisibility(View.VISIBLE);
				shareTv.setText(urlArticle);
				Bitmap bitmap = BitmapUtil.getBitmap(urlThumb);
				shareIv.setImageBitmap(bitmap);
			} else {
				if (DataUtil.isNotEmpty(urlTitle))
					shareTv.setText(urlTitle);
				else if (DataUtil.isNotEmpty(urlArticle))
					shareTv.setText(urlArticle);
				if (urlThumb != null && urlThumb.length > 0) {
					Bitmap bitmap = BitmapUtil.getBitmap(urlThumb);
					shareIv.setImageBitmap(bitmap);
				}
					// Whatever partial title or thumbnail is available is shown first.
					// UrlPreviewTask then gets the views, including the confirm icon, plus the
					// link to fetch the preview.
					new UrlPreviewTask(this, shareIv, shareTv, rightIv, content).execute();
			}
		}
		
		requestShareInfo();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.app_common_bar_left_iv:
			finish();
			break;
		case R.id.app_common_bar_right_iv:
			// 去分享
			shareUrl();
			break;

		case R.id.company_llyt:
			// The chosen entity comes back through onActivityResult, which accepts only request
			// code 1.
			CircleWorkEntitySelectActivity.start(this, null , UrlShareSelect.class);
			break;
			
		case R.id.study_rly:
			//加学分功能
			if(urlEntityId == 0){
				toast("该链接非" + mApplication.getEntityIssuer().appName + "资讯");
				return;
			}
			// The tag holds the switch state and starts true from initStudyViews, with the score
			// fields visible. One click stores false, shows the pressed image and hides both
			// fields. A second click stores true and shows them again.
			boolean isChecked = (Boolean) studyIv.getTag();
			studyIv.setTag(!isChecked);
			if (isChecked) {
				studyIv.setImageResource(R.drawable.ic_setup_switcher_press);
				fishStudyLayout.setVisibility(View.GONE);
				gradeStudyLayout.setVisibility(View.GONE);
			} else {
				studyIv.setImageResource(R.drawable.ic_setup_switcher_normal);
				// The fish field appears only when fishScoreFlag is 1, the same rule
				// initStudyViews applies.
				if(mApplication.getEntityIssuer().fishScoreFlag == 1 )
					fishStudyLayout.setVisibility(View.VISIBLE);
				gradeStudyLayout.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result with data for request code 1 is handled. A null entity or an
		// entityCode of 0 leaves the earlier choice unchanged.
		if (requestCode == 1 && Activity.RESULT_OK == resultCode && data!=null){
			final EntityInfo info = (EntityInfo) data.getSerializableExtra("info");
			if (info == null || info.entityCode == 0) {
				return;
			}
			companyId = info.entityCode;
			// The company name is loaded into companyTv by the info loader from the new id.
			CytanixApp.getInfoLoader().setWorkCompanyName(companyTv, info.entityCode, 1.0f);
		}
	}

	private void shareUrl(){
		if (companyId == 0) {
			toast("请先选择一个"+CytanixApp.getInstance().getEntityIssuer().workCircleName);
			return;
		}
		// When initStudyViews has not run, studyIv is null, so the score path can never be taken.
		boolean isChecked = studyIv == null ? false : (Boolean) studyIv.getTag();
		String extra = shareInput.getText().toString().trim();
		String titleString = shareTv.getText().toString().trim();
		// Paper links take their title from the displayed text, which setPaperTitle may have
		// filled. urlArticle is used only when both that text and urlTitle are empty. No thumbnail
		// is sent.
		if(LinkUtil.isPaperUrl(content)){
			if(DataUtil.isNotEmpty(titleString)){
				urlTitle = titleString;
			}else if(DataUtil.isEmpty(urlTitle)){
				urlTitle = urlArticle;
			}
			if(isChecked){
				submitScore();
			}else{
				new CircleShareSender().share(extra, content, urlTitle, null,  type, 0, companyId, true);
				toast("分享成功");
			}
		}else{
			// An existing urlTitle is kept. Otherwise the article text is used, and failing that
			// the text shown in the preview.
			if (DataUtil.isEmpty(urlTitle)) {
				if (DataUtil.isEmpty(urlArticle)) {
					urlTitle = titleString;
				} else {
					urlTitle = urlArticle;
				}
			} 
			// The same choice applies with or without a thumbnail: score submission when the
			// switch is on, otherwise a share that passes urlThumb, which may be null.
			if(urlThumb != null && urlThumb.length > 0){
				if (isChecked) {
					submitScore();
				} else {
					new CircleShareSender().share(extra, content, urlTitle, urlThumb, type, 0, companyId, true);
					toast("分享成功");
				}
			}else {
				if (isChecked) {
					submitScore();
				} else {
					new CircleShareSender().share(extra, content, urlTitle, urlThumb, type, 0, companyId, true);
					toast("分享成功");
				}
			}
			
		}
	}
	
	/**
	 * Sent from onCreate once all validation has passed; ShareRankCallback handles the reply.
	 */
	private void requestShareInfo(){
		CytanixMap map = new CytanixMap();
		map.put(-30432, 4L);
		submit(1, 2228233, map, new ShareRankCallback(this));
	}
	
	/**
	 * Combines the account id from the info bundle with urlEntityId; UrlInfoCallback handles the
	 * reply.
	 */
	private void requestUrlInfo() {
		long userId = infoBundle.getLong(MallNavigator.KEY_ACCOUNT_ID);
		CytanixMap map = new CytanixMap();
		map.put(-30432, 4L);
		map.put(49, userId);
		map.put(59, urlEntityId);
		submit(0, 1179659, map, new UrlInfoCallback(this));
	}

	/**
	 * 初始化 学分 鱼分 等控件
	 */
	final void initStudyViews() {
		// A tag of true is the switch's on state: the score fields are visible, and shareUrl
		// routes to submitScore.
		studyIv = (ImageView) findViewById(R.id.study_iv);
		studyIv.setTag(true);

		fishEt = (EditText) findViewById(R.id.fish_et);
		gradeEt = (EditText) findViewById(R.id.grade_et);

		fishStudyLayout = findViewById(R.id.fish_study_rly);
		gradeStudyLayout = findViewById(R.id.grade_study_rly);

		View icon = findViewById(R.id.study_rly);
		icon.setVisibility(View.VISIBLE);
		icon.setOnClickListener(this);
		
		if(mApplication.getEntityIssuer().fishScoreFlag == 1){
			fishStudyLayout.setVisibility(View.VISIBLE);
		}
		gradeStudyLayout.setVisibility(View.VISIBLE);
	}

	private void submitScore() {
		String fStr = fishEt.getText().toString().trim();
		String gStr = gradeEt.getText().toString().trim();
		// Empty fields count as 0. Any other text is parsed with Long.valueOf, which throws
		// NumberFormatException on non-numeric input.
		long fish = TextUtils.isEmpty(fStr) ? 0 : Long.valueOf(fStr);
		long grade = TextUtils.isEmpty(gStr) ? 0 : Long.valueOf(gStr);

		// Both ranges are inclusive. A fish value of 101 is rejected, while a grade of 10 is
		// accepted and 11 is rejected.
		if (fish > 100 || fish < 0) {
			toast("得鱼范围0-100g");
			return;
		}
		if (grade > 10 || grade < 0) {
			toast("得分范围0-10分");
			return;
		}
		String inputString = shareInput.getText().toString();
		inputString = (inputString == null) ? "" : inputString;

		CytanixMap map = new CytanixMap();
		map.put(50, companyId);
		map.put(747, urlEntityId);
		map.put(696, fish);
		map.put(697, grade);
		map.put(-32764, inputString);

		// On this path the link itself is not passed to CircleShareSender; the request carries
		// companyId, urlEntityId, both scores and the comment.
		submit(1, 2228260, map, new UrlScoreSubmitCallback(this));
	}

}
