/*
 * Deals a thirteen-card hand into a draggable grid inside a game dialog, runs a countdown, and
 * reports the player's arrangement or a special-hand choice to a CardStatusCallback. show builds
 * the dialog, fills a 15-slot card list from the constructor's class and number arrays, and starts
 * a CountdownRunnable thread. That thread updates remainingTime and elapsedTime, posts ticks to
 * TimerHandler to redraw the clock and progress bar, and calls submitResult when time runs out.
 * The click listener classes call back into this object, and dismissing the dialog runs recycle
 * through GameDismissListener.
 */
package com.cytanix.app.yuxin.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.game.widget.DragGridView;
import com.cytanix.app.yuxin.game.widget.ImageGridAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CardDealer {

	/**
	 * Assigned in show and written by TimerHandler as mm:ss, so it is null until the first show.
	 */
	TextView clockText;
	/**
	 * Package-visible so RestartClickListener can dismiss it; it is null before show and after
	 * stop or a restart tap.
	 */
	Dialog gameDialog;
	private Dialog resultDialog;

	private ImageGridAdapter adapter;
	private DragGridView gridView;
	private Button startButton;
	ProgressBar progressBar;// 进度条
	private LinearLayout progressLayout;
	private Button specialButton;// 特殊答案按钮
	private ImageView logoImage;
	private TextView ruleText;// 查看规则
	private TextView specialText;// 特殊牌型
	private final int valueOne = 1;
	private final int valueTen = 10;
	private final int valueNine = 9;
	private final int valueEight = 8;
	private final int valueSeven = 7;
	private final int valueSix = 6;
	private final int valueFive = 5;
	private final int valueFour = 4;
	private final int valueThree = 3;
	private final int valueTwo = 2;
	/**
	 * Reset to false by show and set by stop; the countdown loop checks it to decide whether to
	 * keep ticking.
	 */
	boolean finished;// 记录游戏是否结束

	/**
	 * One map per grid slot, keyed puku_image (drawable id), puku_class and puku_number. Slots 0
	 * and 4 hold placeholders and the other 13 hold dealt cards; the list goes to ImageGridAdapter
	 * and is read again by submitResult and submitSpecial.
	 */
	List<HashMap<String, Object>> cards = new ArrayList<HashMap<String, Object>>();
	/**
	 * Replaced by the constructor's arrays. show reads indices 0 to 12 of each, so both need at
	 * least 13 entries; class 0 to 3 selects the red, orange, black or green image set.
	 */
	int[] classes = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	int[] numbers = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	private int cardIndex = 0;// 记录牌的排列顺序

	/**
	 * 0 hides the special button; any other value labels it through SpecialFlagText.typeName and
	 * is passed back by submitSpecial.
	 */
	int specialType;
	Context context;

	int totalTime = 300;// 游戏总时长，单位为秒
	/**
	 * remainingTime and elapsedTime are written by the countdown thread and read by TimerHandler
	 * on the handler's thread.
	 */
	int remainingTime = 0;// 剩余时长，单位为秒
	int elapsedTime = 0;// 已用时长，单位为秒

	/**
	 * context must be an Activity, because getStatusBarHeight casts it. The arrays are kept by
	 * reference, and each construction recomputes the static statusBarHeight.
	 */
	public CardDealer(Context context, int[] classes, int[] numbers,
			int specialType) {
		this.context = context;
		this.classes = classes;
		this.numbers = numbers;
		statusBarHeight = CardDealer.getStatusBarHeight(context);
		this.specialType = specialType;
	}

	/**
	 * Static, so it is shared by every instance and holds the value from the latest construction.
	 */
	public static int statusBarHeight;

	/**
	 * 获取通知栏高度
	 */
	private static int getStatusBarHeight(Context context) {
		// Uses the top of the window's visible display frame; when that is 0, it reads the
		// platform's internal status_bar_height dimension by reflection. If reflection fails, the
		// stack trace is printed and 0 is returned.
		Rect frame = new Rect();
		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = context.getResources()
						.getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * 显示
	 * 
	 */
	public final void show() {
		// The old dialog's adapter and grid are recycled here, not by its dismiss listener, which
		// would run after the new cards are dealt.
		if (gameDialog != null && gameDialog.isShowing()) {
			gameDialog.setOnDismissListener(null);
			recycle();
			gameDialog.dismiss();
			gameDialog = null;
		}
		// Per-round reset, so a second show deals a fresh 15 slots and the clock starts again from
		// 300 seconds.
		cards.clear();
		cardIndex = 0;
		totalTime = 300;
		remainingTime = 0;
		elapsedTime = 0;
		this.finished = false;
		// 显示对话框
		gameDialog = new Dialog(context, R.style.GameCustomDialog);
		gameDialog.setContentView(R.layout.dialog_game);
		// The back key cannot close the dialog until allowCancel(true) is called.
		gameDialog.setCancelable(false);
		gameDialog.setOnDismissListener(new GameDismissListener(this));
		gameDialog.show();
		progressBar = (ProgressBar) gameDialog.findViewById(R.id.progressBar);
		clockText = (TextView) gameDialog.findViewById(R.id.clock_time);// 显示时间
		ruleText = (TextView) gameDialog.findViewById(R.id.rule_tv);
		specialButton = (Button) gameDialog.findViewById(R.id.specialGame);
		startButton = (Button) gameDialog.findViewById(R.id.startGame);
		startButton.setBackgroundResource(R.drawable.btn_send_puke);
		specialText = (TextView) gameDialog.findViewById(R.id.tv_special);
		progressLayout = (LinearLayout) gameDialog
				.findViewById(R.id.llyt_progress);
		logoImage = (ImageView) gameDialog.findViewById(R.id.logo_img);
		startButton.setVisibility(View.VISIBLE);
		specialButton.setVisibility(View.VISIBLE);
		specialButton.setText("特殊牌型");
		if (specialType == 0) {
			startButton.setVisibility(View.VISIBLE);
			specialButton.setVisibility(View.GONE);
		} else {
			specialButton.setText(SpecialFlagText.typeName(specialType));
		}

		startButton.setOnClickListener(new SubmitClickListener(this));
		specialButton.setOnClickListener(new ResultClickListener(this));
		ruleText.setOnClickListener(new HelpClickListener(this));

		gridView = (DragGridView) gameDialog.findViewById(R.id.dragGridView);
		// cardIndex is decremented in the two placeholder slots so that none of the 13 cards is
		// skipped. Trace: i=0 leaves it at 0, i=1..3 read indices 0..2, i=4 drops it back so it
		// ends at 3, and i=5..14 read indices 3..12.
		int total = 15;
		for (int i = 0; i < total; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			if (i == 0) {
				cardIndex--;
				map.put("puku_image", R.drawable.puke_red_one);
				map.put("puku_class", 0);
				map.put("puku_number", 0);
			} else if (i == 4) {
				cardIndex--;
				map.put("puku_image", R.drawable.puke_red_one);
				map.put("puku_class", 0);
				map.put("puku_number", 0);
			} else {
				// A number of 12 (valueTen + valueTwo) selects each color's "one" image and 0 to
				// 11 select "two" to "thirteen". For example, class 0 with number 0 gives
				// puke_red_two.
				int cardClass = classes[cardIndex];
				int cardNumber = numbers[cardIndex];

				// puke_red stays 0 when the class is outside 0 to 3 or the number is outside 0 to
				// 12, and the map then stores image id 0.
				int puke_red = 0;
				if (cardClass == 0 && cardNumber == valueTen + valueTwo) {
					puke_red = R.drawable.puke_red_one;
				} else if (cardClass == 0 && cardNumber == 0) {
					puke_red = R.drawable.puke_red_two;
				} else if (cardClass == 0 && cardNumber == 1) {
					puke_red = R.drawable.puke_red_three;
				} else if (cardClass == 0 && cardNumber == 2) {
					puke_red = R.drawable.puke_red_fourth;
				} else if (cardClass == 0 && cardNumber == 3) {
					puke_red = R.drawable.puke_red_five;
				} else if (cardClass == 0 && cardNumber == 4) {
					puke_red = R.drawable.puke_red_six;
				} else if (cardClass == 0 && cardNumber == 5) {
					puke_red = R.drawable.puke_red_seven;
				} else if (cardClass == 0 && cardNumber == 6) {
					puke_red = R.drawable.puke_red_eight;
				} else if (cardClass == 0 && cardNumber == 7) {
					puke_red = R.drawable.puke_red_nine;
				} else if (cardClass == 0 && cardNumber == 8) {
					puke_red = R.drawable.puke_red_ten;
				} else if (cardClass == 0 && cardNumber == 9) {
					puke_red = R.drawable.puke_red_eleven;
				} else if (cardClass == 0 && cardNumber == 10) {
					puke_red = R.drawable.puke_red_twelve;
				} else if (cardClass == 0 && cardNumber == 11) {
					puke_red = R.drawable.puke_red_thirteen;
				}
				when: {
					if (cardClass == 1 && cardNumber == valueTen + valueTwo) {
						puke_red = R.drawable.puke_orange_one;
					} else if (cardClass == 1 && cardNumber == 0) {
						puke_red = R.drawable.puke_orange_two;
					} else if (cardClass == 1 && cardNumber == 1) {
						puke_red = R.drawable.puke_orange_three;
					} else if (cardClass == 1 && cardNumber == 2) {
						puke_red = R.drawable.puke_orange_fourth;
					} else if (cardClass == 1 && cardNumber == 3) {
						puke_red = R.drawable.puke_orange_five;
					} else if (cardClass == 1 && cardNumber == 4) {
						puke_red = R.drawable.puke_orange_six;
					} else if (cardClass == 1 && cardNumber == 5) {
						puke_red = R.drawable.puke_orange_seven;
					} else if (cardClass == 1 && cardNumber == 6) {
						puke_red = R.drawable.puke_orange_eight;
					} else if (cardClass == 1 && cardNumber == 7) {
						puke_red = R.drawable.puke_orange_nine;
					} else if (cardClass == 1 && cardNumber == 8) {
						puke_red = R.drawable.puke_orange_ten;
					} else if (cardClass == 1 && cardNumber == 9) {
						puke_red = R.drawable.puke_orange_eleven;
					} else if (cardClass == 1 && cardNumber == 10) {
						puke_red = R.drawable.puke_orange_twelve;
					} else if (cardClass == 1 && cardNumber == 11) {
						puke_red = R.drawable.puke_orange_thirteen;
					}
				}
				when: {
					if (cardClass == 2 && cardNumber == valueTen + valueTwo) {
						puke_red = R.drawable.puke_black_one;
					} else if (cardClass == 2 && cardNumber == 0) {
						puke_red = R.drawable.puke_black_two;
					} else if (cardClass == 2 && cardNumber == 1) {
						puke_red = R.drawable.puke_black_three;
					} else if (cardClass == 2 && cardNumber == 2) {
						puke_red = R.drawable.puke_black_fourth;
					} else if (cardClass == 2 && cardNumber == 3) {
						puke_red = R.drawable.puke_black_five;
					} else if (cardClass == 2 && cardNumber == 4) {
						puke_red = R.drawable.puke_black_six;
					} else if (cardClass == 2 && cardNumber == 5) {
						puke_red = R.drawable.puke_black_seven;
					} else if (cardClass == 2 && cardNumber == 6) {
						puke_red = R.drawable.puke_black_eight;
					} else if (cardClass == 2 && cardNumber == 7) {
						puke_red = R.drawable.puke_black_nine;
					} else if (cardClass == 2 && cardNumber == 8) {
						puke_red = R.drawable.puke_black_ten;
					} else if (cardClass == 2 && cardNumber == 9) {
						puke_red = R.drawable.puke_black_eleven;
					} else if (cardClass == 2 && cardNumber == 10) {
						puke_red = R.drawable.puke_black_twelve;
					} else if (cardClass == 2 && cardNumber == 11) {
						puke_red = R.drawable.puke_black_thirteen;
					}
				}
				when: {
					if (cardClass == 3 && cardNumber == valueTen + valueTwo) {
						puke_red = R.drawable.puke_green_one;
					} else if (cardClass == 3 && cardNumber == 0) {
						puke_red = R.drawable.puke_green_two;
					} else if (cardClass == 3 && cardNumber == 1) {
						puke_red = R.drawable.puke_green_three;
					} else if (cardClass == 3 && cardNumber == 2) {
						puke_red = R.drawable.puke_green_fourth;
					} else if (cardClass == 3 && cardNumber == 3) {
						puke_red = R.drawable.puke_green_five;
					} else if (cardClass == 3 && cardNumber == 4) {
						puke_red = R.drawable.puke_green_six;
					} else if (cardClass == 3 && cardNumber == 5) {
						puke_red = R.drawable.puke_green_seven;
					} else if (cardClass == 3 && cardNumber == 6) {
						puke_red = R.drawable.puke_green_eight;
					} else if (cardClass == 3 && cardNumber == 7) {
						puke_red = R.drawable.puke_green_nine;
					} else if (cardClass == 3 && cardNumber == 8) {
						puke_red = R.drawable.puke_green_ten;
					} else if (cardClass == 3 && cardNumber == 9) {
						puke_red = R.drawable.puke_green_eleven;
					} else if (cardClass == 3 && cardNumber == 10) {
						puke_red = R.drawable.puke_green_twelve;
					} else if (cardClass == 3 && cardNumber == 11) {
						puke_red = R.drawable.puke_green_thirteen;
					}
				}
				map.put("puku_image", puke_red);
				// The map stores the raw class and number, which submitResult later reads back in
				// grid order.
				map.put("puku_class", classes[cardIndex]);
				map.put("puku_number", numbers[cardIndex]);
			}
			cards.add(map);
			cardIndex++;
		}
		adapter = new ImageGridAdapter(context, cards);
		gridView.setAdapter(adapter);
		// 初始化倒计时
		progressBar.setMax(totalTime);
		progressBar.setProgress(0);
		// Each show starts a new thread that runs the same timerTask.
		new Thread(timerTask).start();// 开始倒计时
	}

	/**
	 * A single CountdownRunnable is bound to this instance when it is constructed.
	 */
	private Runnable timerTask = new CountdownRunnable(this);

	/**
	 * 允许取消对话框
	 */
	public final void allowCancel(boolean allow) {
		// Requires gameDialog to exist, meaning after show and before stop or a restart tap clear
		// it.
		gameDialog.setCancelable(allow);
	}

	/**
	 * 停止
	 * 
	 */
	public final void stop() {
		// finished is set before dismissing so the countdown loop stops at its next check.
		// Dismissing gameDialog runs recycle through GameDismissListener.
		this.finished = true;
		if (gameDialog != null && gameDialog.isShowing()) {
			gameDialog.dismiss();
			gameDialog = null;
		}
		if (resultDialog != null && resultDialog.isShowing()) {
			resultDialog.dismiss();
			resultDialog = null;
		}
	}

	/**
	 * 提交结果
	 */
	public final void submitResult() {
		// The copy keeps cards untouched. remove(0) drops slot 0; the indices then shift down by
		// one, so remove(3) drops what was slot 4. That leaves 13 entries for the 13-element
		// arrays, in grid order.
		List<HashMap<String, Object>> clone = new ArrayList<HashMap<String, Object>>();
		clone.addAll(cards);
		clone.remove(0);
		clone.remove(3);
		int[] yourClasses = new int[13];
		int[] yourNumbers = new int[13];
		for (int i = 0; i < clone.size(); i++) {
			HashMap<String, Object> map = clone.get(i);
			yourClasses[i] = (Integer) map.get("puku_class");
		}
		for (int i = 0; i < clone.size(); i++) {
			HashMap<String, Object> map = clone.get(i);
			yourNumbers[i] = (Integer) map.get("puku_number");
		}
		// With no listener set, the submission is silently dropped. SubmitClickListener calls this
		// on the UI thread and the countdown calls it on its own thread, so the callback may run
		// on either.
		if (listener != null) {
			listener.onSubmit(yourClasses, yourNumbers, this);
		}
	}

	/**
	 * 提交特殊牌型，回调使用发到的原始牌
	 */
	final void submitSpecial() {
		List<HashMap<String, Object>> clone = new ArrayList<HashMap<String, Object>>();
		clone.addAll(cards);
		clone.remove(0);
		clone.remove(3);
		int[] yourClasses = new int[13];
		int[] yourNumbers = new int[13];
		for (int i = 0; i < clone.size(); i++) {
			HashMap<String, Object> map = clone.get(i);
			yourClasses[i] = (Integer) map.get("puku_class");
		}
		for (int i = 0; i < clone.size(); i++) {
			HashMap<String, Object> map = clone.get(i);
			yourNumbers[i] = (Integer) map.get("puku_number");
		}
		if (listener != null) {
			listener.onResult(classes, numbers, specialType, this);
		}
	}

	/**
	 * 显示重新开始
	 */
	public final void showRestart() {
		// 显示重新开始
		startButton.setVisibility(View.VISIBLE);
		// Changes the start button to the back image and gives it RestartClickListener, so the
		// next tap dismisses the dialog instead of submitting. Must follow show, which assigns
		// these views.
		startButton.setBackgroundResource(R.drawable.btn_back_puke);
		specialButton.setVisibility(View.GONE);
		// INVISIBLE keeps the progress row's space, so the grid does not shift.
		progressLayout.setVisibility(View.INVISIBLE);
		gridView.setDragDisabled(true);
		startButton.setOnClickListener(new RestartClickListener(this));
	}

	/**
	 * 清除资源
	 * 
	 */
	public final void recycle() {
		// The null checks cover calls made before the first show. This runs from show, before a
		// showing dialog is replaced, and from GameDismissListener.
		if (adapter != null) {
			adapter.clearItems();
		}
		if (gridView != null) {
			gridView.startLongPressRemoval();
		}
	}

	/**
	 * Set through setListener; submitResult and submitSpecial do nothing without it.
	 */
	CardStatusCallback listener;

	public final void setListener(CardStatusCallback listener) {
		this.listener = listener;
	}

	/**
	 * Created during construction, so it binds to the constructing thread's Looper, and that
	 * thread must have one. TimerHandler sets view text, which Android allows only on the UI
	 * thread.
	 */
	Handler handler = new TimerHandler(this);
}
