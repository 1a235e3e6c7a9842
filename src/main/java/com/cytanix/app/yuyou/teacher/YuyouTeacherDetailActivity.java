/*
 * Shows one teacher-student relation between the signed-in account and the user named in the
 * starting intent, who is the account's teacher or its student depending on the "flag" extra.
 * onCreate checks the extras, labels the screen for that role, loads both names and avatars, and
 * starts one of two loaders. The loaders write dates and gram totals back into this activity; for
 * a teacher they also write the expiry flag and the gift count. The top-right button opens a
 * relieve dialog whose wording depends on those fields, and confirming it runs TeacherRelieveTask.
 */
package com.cytanix.app.yuyou.teacher;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuxin.PersonChatActivity;
import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.yuyou.YuyouViewLoader;

public class YuyouTeacherDetailActivity extends CytanixActivity implements View.OnClickListener {

	/**
	 * Code of the other party, taken from the "code" extra; it names a student when isTeacher is
	 * false.
	 */
	long teacherCode;
	boolean isTeacher;
	/**
	 * Set only by TeacherDetailLoader; when true, the dialog says no compensation is owed.
	 */
	boolean hasExpired;//超过3个月
	/**
	 * Gift total copied from the relation record; the dialog shows twice this value, so 15 appears
	 * as "补偿鱼数: 30g".
	 */
	long fishCount;
	/**
	 * Package-private so that either loader can look these views up once and fill them.
	 */
	TextView bosTimeView;
	TextView songTimeView;
	TextView giftView;
	TextView lossView;
	/**
	 * Built on the first relieve click and reused afterwards.
	 */
	private AlertDialog relieveDialog;
	private TextView relieveTipView;
	private TextView compensationTipView;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.app_iv_back:
				finish();
				break;
			case R.id.app_iv_search: {
				if (relieveDialog == null) {
					View relieveView = View.inflate(this, R.layout.yuyou_daoyou_relieve_dialog, null);
					relieveTipView = (TextView) relieveView.findViewById(R.id.tv_relieve_tip);
					if (isTeacher) {
						// Looked up only for a teacher; the reuse branch touches it only inside
						// the same isTeacher check.
						compensationTipView = (TextView) relieveView.findViewById(R.id.tv_compensation_tip);
						if (hasExpired) {
							relieveTipView.setText("由于您和师父三个月未相互赠送过鱼数，解除关系后，您将不需要补偿师父鱼数哦~");
						} else {
							relieveTipView.setText("如果您解除了师徒关系，将补偿师傅赠予您鱼的两倍哦，确定解除关系么");
							if (fishCount > 0) {
								long count = 2 * fishCount;
								compensationTipView.setText("补偿鱼数: " + count + "g");
								compensationTipView.setVisibility(View.VISIBLE);
							}
						}
					} else {
						relieveTipView.setText("如果您解除了师徒关系，将不再收获徒弟收入的0.2%的鱼数哦，确定解除关系么");
					}
					relieveView.findViewById(R.id.tv_positive).setOnClickListener(this);
					relieveView.findViewById(R.id.tv_neutrality).setOnClickListener(this);
					relieveDialog = new android.app.AlertDialog.Builder(this).create();
					relieveDialog.setCanceledOnTouchOutside(false);
					// show() comes before setContentView because AlertDialog installs its own
					// layout when first shown, which would replace a view set earlier.
					relieveDialog.show();
					relieveDialog.getWindow().setContentView(relieveView);
				} else {
					// The texts are recomputed because a loader may have changed hasExpired or
					// fishCount after the dialog was built; the student-side text never varies.
					if (!relieveDialog.isShowing()) {
						if (isTeacher) {
							if (hasExpired) {
								relieveTipView.setText("由于您和师父三个月未相互赠送过鱼数，解除关系后，您将不需要补偿师父鱼数哦");
								compensationTipView.setVisibility(View.GONE);
							} else {
								relieveTipView.setText("如果您解除了师徒关系，将补偿师傅赠予您鱼的两倍哦，确定解除关系么");
								if (fishCount > 0) {
									long count = 2 * fishCount;
									compensationTipView.setText("补偿鱼数: " + count + "g");
									compensationTipView.setVisibility(View.VISIBLE);
								} else {
									// Hides a compensation line left visible by an earlier show
									// when the count is now zero.
									compensationTipView.setVisibility(View.GONE);
								}
							}
						}
						relieveDialog.show();
					}
				}
				break;
			}
			case R.id.iv_head1: {
				YuyouNavigator.startYuyouDetail(this, application.getAccountCode());
				break;
			}
			case R.id.iv_head2: {
				YuyouNavigator.startYuyouDetail(this, teacherCode);
				break;
			}
			case R.id.tv_positive: {
				relieveDialog.dismiss();
				// The dialog closes before the removal starts; TeacherRelieveTask finishes this
				// screen on success.
				startNet(2, new TeacherRelieveTask(this));
				break;
			}
			case R.id.tv_neutrality: {
				relieveDialog.dismiss();
				break;
			}
			case R.id.btn_submit: {
				// Opens a one-to-one chat with the other party, titled with their display name,
				// and finishes this screen.
				ChatParams temp = new ChatParams();
				temp.sSession = 1;
				temp.lSenderCode = teacherCode;
				temp.lGroup = 0L;
				temp.isFriend = true;
				temp.strTile = FriendDataHelper.getPlayerDisplayName(application, teacherCode);
				Intent personChatIntent = new Intent(this, PersonChatActivity.class);
				Bundle chatBundle = new Bundle();
				chatBundle.putSerializable("ChatParams", temp);
				personChatIntent.putExtras(chatBundle);
				personChatIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(personChatIntent);
				finish();
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing intent or a zero code stops before any layout is set, so no view lookups or
		// network calls run.
		if (intent == null) {
			toast("数据错误");
			finish();
			return;
		}
		teacherCode = intent.getLongExtra("code", 0);
		if (teacherCode == 0) {
			toast("数据错误");
			finish();
			return;
		}
		isTeacher = intent.getBooleanExtra("flag", false);
		setContentView(R.layout.yuyou_activity_teacherdetail);
		TextView tx_title = (TextView) findViewById(R.id.app_tv_barname);
		TextView tx_relation = (TextView) findViewById(R.id.tv_relation);
		TextView tx_tag_bos = (TextView) findViewById(R.id.tv_tag_bos);
		ImageView iv_bos = (ImageView) findViewById(R.id.iv_bos);
		if (isTeacher) {
			tx_title.setText("我的师父");
			tx_relation.setText("我的师父");
			tx_tag_bos.setText("拜师日");
			iv_bos.setImageResource(R.drawable.yuyou_ic_daoyou_bai);
		} else {
			tx_title.setText("我的徒弟");
			tx_relation.setText("我的徒弟");
			tx_tag_bos.setText("收徒日");
			iv_bos.setImageResource(R.drawable.yuyou_ic_daoyou_shou);
		}
		ImageView iv_operate = (ImageView) findViewById(R.id.app_iv_search);
		iv_operate.setImageResource(R.drawable.yuyou_ic_daoyou_jiechu);

		YuyouViewLoader yuyouLoader = new YuyouViewLoader(application);
		TextView tx_name1 = (TextView) findViewById(R.id.tv_name1);
		ImageView iv_head1 = (ImageView) findViewById(R.id.iv_head1);
		yuyouLoader.loadPairedTextAndImage(tx_name1, 0.6F, iv_head1, application.getAccountCode());
		TextView tx_name2 = (TextView) findViewById(R.id.tv_name2);
		ImageView iv_head2 = (ImageView) findViewById(R.id.iv_head2);
		yuyouLoader.loadPairedTextAndImage(tx_name2, 0.6F, iv_head2, teacherCode);
		
		// Only the teacher-side dialog uses the expiry flag and gift count that
		// TeacherDetailLoader computes.
		if (isTeacher) {
			startNet(2, new TeacherDetailLoader(this));
		} else {
			startNet(2, new TeacherRelationLoader(this));
		}

		iv_head1.setOnClickListener(this);
		iv_head2.setOnClickListener(this);
		iv_operate.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

}
