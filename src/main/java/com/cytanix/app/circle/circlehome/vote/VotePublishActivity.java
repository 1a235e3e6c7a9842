/*
 * Lets a user compose and publish a vote with a title, content, target community, end time,
 * multi-select and anonymous switches, and a list of options that may carry pictures. onCreate
 * reads the authority list from the intent, then builds the views and two default options. Each
 * option is a CytanixMap in the shared options list. Typed option text lives only in the list's
 * row views and is copied into those maps before options are added, toggled or published. Picker
 * results arrive in onActivityResult, and the publish button validates the form before submitVote
 * packs everything into one map for the engine loader.
 */
package com.cytanix.app.circle.circlehome.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.BitmapUtil;
import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.widget.listview.MeasureListView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.task.DateTimePicker;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class VotePublishActivity extends VoteBaseActivity {

	/**
	 * Request codes that onActivityResult uses to tell the community picker's result from the
	 * image picker's result.
	 */
	final int sendToRequestCode = 33, imagePickRequestCode = 34;

	private TextView sendToView;
	private EditText titleEdit, contentEdit;
	private MeasureListView optionList;
	private VoteOptionAdapter optionAdapter;
	private LinearLayout addOptionLayout, deleteOptionLayout;
	TextView endTimeView; // 截止时间

	private ImageView multiSelectSwitch, anonymousSwitch; // 多项选择/匿名投票开关
	/**
	 * Each flag is 0 or 1, set by toggleSwitch and sent under keys 660 and 840.
	 */
	private int multiSelectFlag, anonymousFlag; // 多项选择/匿名投票标志
	/**
	 * Flips on each press of the delete layout and decides whether options from index 2 on get 0
	 * or 1 under key 740.
	 */
	private boolean selectAllFlag;

	private ArrayList authorityList;
	private DateTimePicker timePicker;
	ConfirmDialog exitDialog;

	/**
	 * A value of 0 means no community is chosen, and the publish button refuses to submit.
	 */
	long communityCode; // 发送到小区的code
	ArrayList options;
	/**
	 * Held in seconds: the publish check multiplies it by 1000 before comparing it with the
	 * current time in milliseconds.
	 */
	long endTime;
	int selectedOptionIndex; // 正在添加图片的选项

	/**
	 * Gives epoch milliseconds for a time parsed with the given pattern, or 0 if parsing fails.
	 */
	private long parseTime(String template, String time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(template);
		long timeStamp = 0;
		try {
			Date date = simpleDateFormat.parse(time);
			timeStamp = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeStamp;
	}

	/**
	 * Copies each picked image into the engine paths and turns every copied image into a
	 * CytanixMap; a null input gives an empty list.
	 */
	private ArrayList buildImageMaps(ArrayList published) {
		ArrayList datas = null;
		if (published == null) {
			datas = new ArrayList();
		} else {
			datas = new ArrayList();
			for (Iterator iterator = published.iterator(); iterator.hasNext();) {
				PhotoAlbumItem albumItem = (PhotoAlbumItem) iterator.next();
				if (albumItem != null) {
					// Items with a non-empty rawPath (isGif) also have their raw file saved and
					// get keys 286 and 710.
					boolean isGif = DataUtil.isNotEmpty(albumItem.rawPath);
					boolean insetThumbSuccess = BitmapUtil.saveThumb2EnginePath(albumItem.path, albumItem.fileName, albumItem.thumbPath);
					// Each save runs only if the one before it succeeded, and an item is kept only
					// when every needed save worked, so a failed image is left out.
					boolean insetScreenSuccess = insetThumbSuccess && BitmapUtil.saveScreen2EnginePath(albumItem.path, albumItem.fileName, albumItem.screenPath);
					boolean insetRawSuccess = true;
					if (isGif && insetScreenSuccess) {
						insetRawSuccess = BitmapUtil.saveRaw2EnginePath(albumItem.path, albumItem.fileName, albumItem.rawPath);
					}
					if (insetThumbSuccess && insetScreenSuccess && insetRawSuccess) {
						CytanixMap photoItem = new CytanixMap();
						photoItem.put(-30464, 1L);
						photoItem.put(-30463, 1L);
						int[] dimen = BitmapUtil.getBitmapDimen(new File(FilePath.getMessageThumbPath(albumItem.fileName)));
						// 缩略图宽固定为30，高按原图比例计算
						int height = (int) (30.0F * dimen[1] / dimen[0]);
						photoItem.put(743, 30);
						photoItem.put(744, height);
						photoItem.put(264, 1L);
						photoItem.put(-32761, 1L);
						if (isGif) {
							photoItem.put(286, 1L);
							// Stores the size in bytes of the saved raw file.
							photoItem.put(710, new File(FilePath.getMessageRawPath(albumItem.fileName)).length());
						}
						photoItem.put(-31217, albumItem.fileName);
						datas.add(photoItem);
					}
				}
			}
		}
		return datas;
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("发布");
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		ImageView publishBtn = (ImageView) findViewById(R.id.app_common_bar_right_iv);
		publishBtn.setImageResource(R.drawable.ic_titlebar_ok);
		publishBtn.setVisibility(View.VISIBLE);
		publishBtn.setOnClickListener(this);
	}

	/**
	 * The context must be a BaseActivity2, or the cast throws, so the caller gets the result under
	 * requestCode.
	 */
	public static void start(Context context, ArrayList vr, int requestCode) {
		Intent intent = new Intent(context, VotePublishActivity.class);
		intent.putExtra("authoritylist", vr);
		((BaseActivity2) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * The switch's on/off state is kept as a Boolean in its view tag. This relies on initViews
	 * setting that tag to false first, because a missing tag would fail to unbox.
	 */
	private void toggleSwitch(ImageView switchButton) {
		boolean isClicked = !(Boolean) switchButton.getTag();
		if (isClicked) {
			switchButton.setImageResource(R.drawable.ic_setup_open);
		} else {
			switchButton.setImageResource(R.drawable.ic_setup_close);
		}
		switch (switchButton.getId()) {
		case R.id.vote_publish_multiselect:
			multiSelectFlag = isClicked ? 1 : 0;
			break;
		case R.id.vote_publish_anonymous:
			anonymousFlag = isClicked ? 1 : 0;
			break;
		}
		switchButton.setTag(isClicked);
	}

	private void initViews() {
		sendToView = (TextView) findViewById(R.id.vote_publish_sendto_tv);
		if (authorityList != null) {
			// A non-null authority list must have at least one entry, since its first entry's key
			// 48 becomes the default community.
			CytanixMap ar = (CytanixMap) authorityList.get(0);
			communityCode = ar.getLong(48);
			CytanixApp.getInfoLoader().setName(sendToView, communityCode, 1.0f);
		}
		titleEdit = (EditText) findViewById(R.id.vote_publish_title_et);
		contentEdit = (EditText) findViewById(R.id.vote_publish_content_et);

		optionList = (MeasureListView) findViewById(R.id.vote_publish_select_lv);
		optionAdapter = new VoteOptionAdapter(this);
		optionList.setAdapter(optionAdapter);

		// The list itself is kept from taking focus, so the option rows can take it.
		optionList.setFocusable(false);
		optionList.setFocusableInTouchMode(false);

		addOptionLayout = (LinearLayout) findViewById(R.id.vote_publish_add);
		deleteOptionLayout = (LinearLayout) findViewById(R.id.vote_publish_delete);
		endTimeView = (TextView) findViewById(R.id.vote_publish_time_end_tv);
		multiSelectSwitch = (ImageView) findViewById(R.id.vote_publish_multiselect);
		anonymousSwitch = (ImageView) findViewById(R.id.vote_publish_anonymous);

		findViewById(R.id.vote_publish_sendto).setOnClickListener(this);
		addOptionLayout.setOnClickListener(this);
		deleteOptionLayout.setOnClickListener(this);
		findViewById(R.id.vote_publish_time_end).setOnClickListener(this);
		multiSelectSwitch.setOnClickListener(this);
		multiSelectSwitch.setTag(false);
		anonymousSwitch.setOnClickListener(this);
		anonymousSwitch.setTag(false);
	}

	/**
	 * Starts with two options numbered 1 and 2, labelled "选项1" and "选项2". The add button numbers
	 * new options from the last one's number.
	 */
	private void initOptions() {
		options = new ArrayList();
		for (int count = 0; count < 2; count++) {
			CytanixMap option = new CytanixMap();
			option.put(3, count + 1);
			option.put(839, "选项" + (count + 1));
			option.put(740, 1L);
			options.add(option);
		}
		optionAdapter.refresh();
	}

	/**
	 * Builds one CytanixMap from the form fields. Each option becomes a map holding its text, its
	 * number, 0 under key 669 and the image maps built from its stored album items. The whole map
	 * is submitted with PublishResultCallback, which gets this activity.
	 */
	private void submitVote() {
		CytanixMap voteInfoBox = new CytanixMap();
		voteInfoBox.put(739, 3L);
		voteInfoBox.put(839, titleEdit.getText().toString());
		voteInfoBox.put(718, contentEdit.getText().toString());
		voteInfoBox.put(651, communityCode);
		voteInfoBox.put(656, endTime);
		voteInfoBox.put(660, multiSelectFlag);
		voteInfoBox.put(840, anonymousFlag);
		ArrayList list = new ArrayList();
		for (Iterator iterator = options.iterator(); iterator.hasNext();) {
			CytanixMap option = (CytanixMap) iterator.next();
			CytanixMap data = new CytanixMap();
			data.put(2565, option.getString(718));
			data.put(3, (int) (option.getLong(3)));
			data.put(669, 0l);
			data.putList_CytanixMap(-31736, buildImageMaps((ArrayList) option.getSerializable(2575)));
			list.add(data);
		}
		voteInfoBox.putList_CytanixMap(688, list);
		CytanixApp.getEngineLoader().submit(2, 3473418, voteInfoBox, new PublishResultCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null intent skips all handling, including the call to super.
		if (data != null) {
			if (requestCode == sendToRequestCode && resultCode == RESULT_OK) {
				if (data != null) {
					sendToView.setText(data.getStringExtra("name"));
					// If no code comes back, this falls to 0, which the publish check treats as no
					// community chosen.
					communityCode = data.getLongExtra("code", 0);
				}
			} else if (requestCode == imagePickRequestCode && resultCode == RESULT_OK) {
				ArrayList images = new ArrayList();
				ArrayList albumItems = (ArrayList) data.getSerializableExtra("intent_publish_preview_path_list");
				for (Iterator iterator = albumItems.iterator(); iterator.hasNext();) {
					PhotoAlbumItem albumItem = (PhotoAlbumItem) iterator.next();
					images.add(albumItem.thumbPath);
				}
				CytanixMap option = (CytanixMap) options.get(selectedOptionIndex);
				option.putList_String(266, images);
				option.putSerializable(2575, albumItems);
				optionAdapter.refresh();
			} else if (resultCode == RESULT_OK) {
				ArrayList urls = null;
				CytanixMap option = (CytanixMap) options.get(selectedOptionIndex);
				urls = option.getList_String(266);
				if (urls == null) {
					urls = new ArrayList();
				}
				ArrayList datas = (ArrayList) data.getExtras().get("photo_album_choose_result");
				if (datas != null) {
					for (Iterator iterator = datas.iterator(); iterator.hasNext();) {
						PhotoAlbumItem albumItem = (PhotoAlbumItem) iterator.next();
						String path = albumItem.thumbPath;
						if (!path.isEmpty()) {
							urls.add(path);
						}
					}
				}
				option.putList_String(266, urls);
				// The picks are added to the option's earlier ones, as its thumbnails are.
				if (datas != null && option.getSerializable(2575) != null) {
					datas.addAll(0, (ArrayList) option.getSerializable(2575));
				}
				option.putSerializable(2575, datas);
				optionAdapter.refresh();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then this activity handles its own views.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			// The dialog is built once and reused. The isShowing check stops a second show while
			// it is already on screen.
			if (exitDialog == null) {
				exitDialog = new ConfirmDialog(this, 1);
				exitDialog.setMessage("是否确定退出编辑界面?");
				exitDialog.setOnConfirmListener(new ExitConfirmListener(this));
			}
			if (!exitDialog.isShowing()) {
				exitDialog.show();
			}
			break;
		case R.id.vote_publish_sendto:
			SingleSelectActivity.launch(this, "社区选择", authorityList, sendToRequestCode, 0);
			break;
		case R.id.vote_publish_add:
			// Text typed into the visible rows is saved into the option maps before the list
			// changes. Empty text is not copied, so text saved earlier stays.
			for (int count = 0; count < optionList.getCount(); count++) {
				View itemView = optionList.getChildAt(count);
				OptionViewHolder vh = (OptionViewHolder) itemView.getTag();
				String optionContent = vh.optionEdit.getText().toString();
				if (!DataUtil.isEmpty(optionContent)) {
					CytanixMap option = (CytanixMap) options.get(count);
					option.put(718, optionContent);
				}
			}
			// The new number follows the last option's: with options numbered 1 and 2, the new one
			// is 3, labelled "选项3".
			long validNumber = ((CytanixMap) options.get(options.size() - 1)).getLong(3) + 1;
			CytanixMap option = new CytanixMap();
			option.put(3, validNumber);
			option.put(839, "选项" + validNumber);
			option.put(718, "");
			option.put(740, 1l);
			options.add(option);
			optionAdapter.refresh();
			break;
		case R.id.vote_publish_delete:
			for (int count = 0; count < optionList.getCount(); count++) {
				View itemView = optionList.getChildAt(count);
				OptionViewHolder vh = (OptionViewHolder) itemView.getTag();
				String optionContent = vh.optionEdit.getText().toString();
				if (!DataUtil.isEmpty(optionContent)) {
					CytanixMap option1 = (CytanixMap) options.get(count);
					option1.put(718, optionContent);
				}
			}

			// The first press writes 0 and the next writes 1, and so on. The first two options are
			// never changed.
			int voteState = selectAllFlag ? 1 : 0;
			selectAllFlag = !selectAllFlag;
			for (int i = 2; i < options.size(); i++) {
				CytanixMap optionMap = (CytanixMap) options.get(i);
				optionMap.put(740, voteState);
			}
			optionAdapter.refresh();
			break;
		case R.id.vote_publish_time_end:
			if (timePicker == null) {
				timePicker = new DateTimePicker(this, 0);
			}
			// The listener is set again on each press, even when the picker is reused.
			timePicker.setOnTimeSelectListener(new OnTimeSelectListener(this));
			timePicker.show();
			break;
		case R.id.vote_publish_multiselect:
			toggleSwitch(multiSelectSwitch);
			break;
		case R.id.vote_publish_anonymous:
			toggleSwitch(anonymousSwitch);
			break;
		case R.id.app_common_bar_right_iv:
			// The checks run in order, and the first failure shows a toast and stops: community,
			// title, content, end time, then the first two options.
			if (communityCode == 0l) {
				toast("选择发送的小区");
				return;
			}
			if (titleEdit.getText().toString().equals("")) {
				toast("必须填写标题");
				return;
			}
			if (contentEdit.getText().toString().equals("")) {
				toast("必须填写内容");
				return;
			}
			// The end time defaults to 0, so publishing is refused until a time is chosen.
			if (endTime * 1000 < Calendar.getInstance().getTimeInMillis()) {
				toast("截止时间不得早于当前时间");
				return;
			}
			// Option text is synced from the rows first, so the checks below and submitVote see
			// what was typed.
			for (int count = 0; count < optionList.getCount(); count++) {
				View itemView = optionList.getChildAt(count);
				OptionViewHolder vh = (OptionViewHolder) itemView.getTag();
				String optionContent = vh.optionEdit.getText().toString();
				if (!DataUtil.isEmpty(optionContent)) {
					CytanixMap option1 = (CytanixMap) options.get(count);
					option1.put(718, optionContent);
				}
			}
			// Options 0 and 1 each need text under key 718 or a thumbnail list under key 266.
			if (DataUtil.isEmpty(((CytanixMap) options.get(0)).getString(718)) && ((CytanixMap) options.get(0)).getList_String(266) == null) {
				toast("必须填写选择描述或添加图片");
				return;
			}
			if (DataUtil.isEmpty(((CytanixMap) options.get(1)).getString(718)) && ((CytanixMap) options.get(1)).getList_String(266) == null) {
				toast("必须填写选择描述或添加图片");
				return;
			}
			submitVote();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle saveInstance) {
		super.onCreate(saveInstance);
		setContentView(R.layout.activity_vote_publish);

		// The authority list must be read before initViews, which uses its first entry.
		// initOptions must run after initViews, which creates the optionAdapter that it refreshes.
		authorityList = (ArrayList) getIntent().getSerializableExtra("authoritylist");
		initTitleBar();
		initViews();
		initOptions();
	}

}
