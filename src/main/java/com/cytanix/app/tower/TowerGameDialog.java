/*
 * Runs a card-arranging dialog. show() lays out a 15-cell drag grid from 13 cards plus two fixed
 * placeholders, wires buttons to small listener classes that call back here, and starts a
 * countdown thread. submit() and SpecialClickListener turn cards into arrays for the
 * TowerCallback2 listener, and showGameBoard() switches to the post-play layout. Package-private
 * fields such as dialog, players, listener and handler are shared with those classes. Most setters
 * read views found by show(), so they belong after it; close() and DismissListener end a session
 * through release().
 */
package com.cytanix.app.tower;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.game.SpecialFlagText;
import com.cytanix.app.yuxin.game.widget.DragGridView;
import com.cytanix.app.yuxin.game.widget.ImageGridAdapter;
import com.cytanix.util.yuyou.YuyouViewLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class TowerGameDialog {

	/**
	 * Card classes and numbers, parallel by index. The constructor replaces both defaults, and
	 * show() reads entries 0 to 12 of each, so both need at least 13.
	 */
	int[] classes = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	int[] numbers = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 };
	private final int rankAce = 1;
	private final int rankTen = 10;
	private final int rankNine = 9;
	private final int rankEight = 8;
	private final int rankSeven = 7;
	private final int rankSix = 6;
	private final int rankFive = 5;
	private final int rankFour = 4;
	private final int rankThree = 3;
	private final int rankTwo = 2;
	/**
	 * Grid items, each a map with puku_image, puku_class and puku_number keys. show() refills it
	 * with 15 entries for ImageGridAdapter, and submit() reads cards back from it in its current
	 * order.
	 */
	List<HashMap<String, Object>> players = new ArrayList<HashMap<String, Object>>();
	/**
	 * Read position in classes and numbers while show() builds the grid; each placeholder cell
	 * steps it back one so that it consumes no card.
	 */
	private int cardCursor = 0;
	
	/**
	 * Views looked up by show() from the current Dialog; they stay null until the first show().
	 */
	private LinearLayout llyt_progress;
	private DragGridView gridView;
	TextView clockText;
	ProgressBar progressBar;
	private ImageView iv_close;
	private ImageView iv_fresh;
	private Button startGame;
	private Button specialGame;
	private LinearLayout llyt_btn;
	private LinearLayout llyt_player1;
	private LinearLayout llyt_player2;
	private FrameLayout fl_close;
	private TextView tv_add;
	private TextView tv_room;

	/**
	 * Countdown length in seconds, reset to 90 by each show() and used as the progress bar
	 * maximum.
	 */
	int timeLimit = 90;
	/** Seconds left and seconds gone, kept by CountdownRunnable. */
	int remaining, elapsed;
	int clickCount = 0;
	int selectedCount = 0;
	
	private ImageGridAdapter adapter;
	private TextView ruleText;
	/**
	 * Static, so all instances share the value measured by the latest constructor call.
	 */
	public static int statusBarHeight;
	Context context;
	private Dialog confirmDialog;
	
	/**
	 * Peer slots 0 to 3, taken from include1 to include4 in show() and filled by showPeers().
	 */
	private ImageView[] iv_head = new ImageView[4];

	private TextView[] tv_name = new TextView[4];
	private TextView[] tv_state = new TextView[4];
	
	boolean inGame = false;
	/**
	 * Cleared by show() and set by close() before it dismisses anything.
	 */
	boolean finished;
	/**
	 * May be null; each shown call site checks it before calling.
	 */
	TowerCallback2 listener;
	/**
	 * The live Dialog; it is null before the first show() and after close() or a close click.
	 */
	Dialog dialog;
	/**
	 * Zero hides the special-hand button in show(); any other value labels it through
	 * SpecialFlagText.
	 */
	int specialType;
	
	/**
	 * The context must be an Activity, because getStatusBarHeight casts it to reach the window.
	 */
	public TowerGameDialog(Context context, int[] classes, int[] numbers, int specialType) {
		this.context = context;
		this.classes = classes;
		this.numbers = numbers;
		statusBarHeight = getStatusBarHeight(context);
		this.specialType = specialType;
	}

	public final void show() {
		// Clearing the dismiss listener first stops DismissListener from running release() a
		// second time after the explicit release() here.
		if (dialog != null && dialog.isShowing()) {
			dialog.setOnDismissListener(null);
			release();
			dialog.dismiss();
			dialog = null;
		}
		// Per-session state returns to its start values, so a repeated show() begins a fresh
		// round.
		players.clear();
		cardCursor = 0;
		timeLimit = 90;
		clickCount = 0;
		selectedCount = 0;
		finished = false;
		dialog = new Dialog(context, R.style.tower_GameCustomDialog);
		dialog.setContentView(R.layout.tower_dialog_game);
		// Not cancelable, so back presses and outside touches leave it open until
		// setCancelable(true) or an explicit dismiss.
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new DismissListener(this));
		dialog.show();
		
		progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
		clockText = (TextView) dialog.findViewById(R.id.clock_time);
		ruleText = (TextView) dialog.findViewById(R.id.rule_tv);
		specialGame = (Button) dialog.findViewById(R.id.specialGame);
		startGame = (Button) dialog.findViewById(R.id.startGame);
		startGame.setBackgroundResource(R.drawable.btn_send_puke);
		llyt_progress = (LinearLayout) dialog.findViewById(R.id.llyt_progress);
		iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
		iv_fresh = (ImageView) dialog.findViewById(R.id.iv_fresh);
		llyt_player1 = (LinearLayout) dialog.findViewById(R.id.llyt_player1);
		llyt_player2 = (LinearLayout) dialog.findViewById(R.id.llyt_player2);
		fl_close = (FrameLayout) dialog.findViewById(R.id.fl_close);
		llyt_btn = (LinearLayout) dialog.findViewById(R.id.llyt_btn);

		// Start layout: the close frame shows, but the close and refresh icons and both player
		// rows stay hidden until showGameBoard().
		fl_close.setVisibility(View.VISIBLE);
		iv_close.setVisibility(View.GONE);
		iv_fresh.setVisibility(View.GONE);
		llyt_player1.setVisibility(View.GONE);
		llyt_player2.setVisibility(View.GONE);

		tv_add = (TextView) dialog.findViewById(R.id.tv_add);
		tv_room = (TextView) dialog.findViewById(R.id.tv_room);
		iv_fresh.setOnClickListener(new RefreshClickListener(this));
		
		// Each include holds its own iv_head, tv_name and tv_state, so every lookup goes through
		// its include container first.
		iv_head[0] = (ImageView) dialog.findViewById(R.id.include1).findViewById(R.id.iv_head);
		iv_head[1] = (ImageView) dialog.findViewById(R.id.include2).findViewById(R.id.iv_head);
		iv_head[2] = (ImageView) dialog.findViewById(R.id.include3).findViewById(R.id.iv_head);
		iv_head[3] = (ImageView) dialog.findViewById(R.id.include4).findViewById(R.id.iv_head);
		
		tv_name[0] = (TextView) dialog.findViewById(R.id.include1).findViewById(R.id.tv_name);
		tv_name[1] = (TextView) dialog.findViewById(R.id.include2).findViewById(R.id.tv_name);
		tv_name[2] = (TextView) dialog.findViewById(R.id.include3).findViewById(R.id.tv_name);
		tv_name[3] = (TextView) dialog.findViewById(R.id.include4).findViewById(R.id.tv_name);
		
		tv_state[0] = (TextView) dialog.findViewById(R.id.include1).findViewById(R.id.tv_state);
		tv_state[1] = (TextView) dialog.findViewById(R.id.include2).findViewById(R.id.tv_state);
		tv_state[2] = (TextView) dialog.findViewById(R.id.include3).findViewById(R.id.tv_state);
		tv_state[3] = (TextView) dialog.findViewById(R.id.include4).findViewById(R.id.tv_state);
		
		// Both buttons start visible. specialType 0 then hides the special one; otherwise its
		// label comes from SpecialFlagText.
		startGame.setVisibility(View.VISIBLE);
		specialGame.setVisibility(View.VISIBLE);
		specialGame.setText("特殊牌型");
		if (specialType == 0) {
			startGame.setVisibility(View.VISIBLE);
			specialGame.setVisibility(View.GONE);
		} else {
			specialGame.setText(SpecialFlagText.typeName(specialType));
		}
		
		iv_close.setOnClickListener(new CloseClickListener(this));
		startGame.setOnClickListener(new StartClickListener(this));
		specialGame.setOnClickListener(new SpecialClickListener(this));
		ruleText.setOnClickListener(new HelpClickListener(this));
		gridView = (DragGridView) dialog.findViewById(R.id.dragGridView);  

		// Trace of cardCursor: cell 0 takes it to -1 and back to 0, and cells 1 to 3 read cards 0
		// to 2. Cell 4 steps it back to 2 and up to 3, and cells 5 to 14 read cards 3 to 12, so
		// all 13 cards are placed.
		for (int i = 0; i < 15; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			int puke_image = 0;
			int puke_class = 0;
			int puke_number = 0;
			// Cells 0 and 4 are fixed placeholders with class 0, number 0 and the red-one image;
			// submit() removes exactly these two.
			if (i == 0) {
				cardCursor--;
				puke_image = R.drawable.puke_red_one;
				puke_class = 0;
				puke_number = 0;
			} else if (i == 4) {
				cardCursor--;
				puke_image = R.drawable.puke_red_one;
				puke_class = 0;
				puke_number = 0;
			} else {
				// Class 0 to 3 picks the red, orange, black or green image set. Number 12 maps to
				// the one image and 0 to 11 to two through thirteen; any other pair leaves image
				// 0.
				puke_class = classes[cardCursor];
				puke_number = numbers[cardCursor];
				if (classes[cardCursor] == 0 && numbers[cardCursor] == 12) {
					puke_image = R.drawable.puke_red_one;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 0) {
					puke_image = R.drawable.puke_red_two;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 1) {
					puke_image = R.drawable.puke_red_three;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 2) {
					puke_image = R.drawable.puke_red_fourth;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 3) {
					puke_image = R.drawable.puke_red_five;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 4) {
					puke_image = R.drawable.puke_red_six;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 5) {
					puke_image = R.drawable.puke_red_seven;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 6) {
					puke_image = R.drawable.puke_red_eight;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 7) {
					puke_image = R.drawable.puke_red_nine;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 8) {
					puke_image = R.drawable.puke_red_ten;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 9) {
					puke_image = R.drawable.puke_red_eleven;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 10) {
					puke_image = R.drawable.puke_red_twelve;
				} else if (classes[cardCursor] == 0 && numbers[cardCursor] == 11) {
					puke_image = R.drawable.puke_red_thirteen;
				}
				if (classes[cardCursor] == 1 && numbers[cardCursor] == 12) {
					puke_image = R.drawable.puke_orange_one;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 0) {
					puke_image = R.drawable.puke_orange_two;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 1) {
					puke_image = R.drawable.puke_orange_three;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 2) {
					puke_image = R.drawable.puke_orange_fourth;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 3) {
					puke_image = R.drawable.puke_orange_five;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 4) {
					puke_image = R.drawable.puke_orange_six;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 5) {
					puke_image = R.drawable.puke_orange_seven;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 6) {
					puke_image = R.drawable.puke_orange_eight;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 7) {
					puke_image = R.drawable.puke_orange_nine;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 8) {
					puke_image = R.drawable.puke_orange_ten;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 9) {
					puke_image = R.drawable.puke_orange_eleven;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 10) {
					puke_image = R.drawable.puke_orange_twelve;
				} else if (classes[cardCursor] == 1 && numbers[cardCursor] == 11) {
					puke_image = R.drawable.puke_orange_thirteen;
				}
				if (classes[cardCursor] == 2 && numbers[cardCursor] == 12) {
					puke_image = R.drawable.puke_black_one;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 0) {
					puke_image = R.drawable.puke_black_two;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 1) {
					puke_image = R.drawable.puke_black_three;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 2) {
					puke_image = R.drawable.puke_black_fourth;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 3) {
					puke_image = R.drawable.puke_black_five;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 4) {
					puke_image = R.drawable.puke_black_six;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 5) {
					puke_image = R.drawable.puke_black_seven;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 6) {
					puke_image = R.drawable.puke_black_eight;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 7) {
					puke_image = R.drawable.puke_black_nine;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 8) {
					puke_image = R.drawable.puke_black_ten;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 9) {
					puke_image = R.drawable.puke_black_eleven;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 10) {
					puke_image = R.drawable.puke_black_twelve;
				} else if (classes[cardCursor] == 2 && numbers[cardCursor] == 11) {
					puke_image = R.drawable.puke_black_thirteen;
				}
				if (classes[cardCursor] == 3 && numbers[cardCursor] == 12) {
					puke_image = R.drawable.puke_green_one;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 0) {
					puke_image = R.drawable.puke_green_two;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 1) {
					puke_image = R.drawable.puke_green_three;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 2) {
					puke_image = R.drawable.puke_green_fourth;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 3) {
					puke_image = R.drawable.puke_green_five;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 4) {
					puke_image = R.drawable.puke_green_six;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 5) {
					puke_image = R.drawable.puke_green_seven;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 6) {
					puke_image = R.drawable.puke_green_eight;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 7) {
					puke_image = R.drawable.puke_green_nine;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 8) {
					puke_image = R.drawable.puke_green_ten;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 9) {
					puke_image = R.drawable.puke_green_eleven;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 10) {
					puke_image = R.drawable.puke_green_twelve;
				} else if (classes[cardCursor] == 3 && numbers[cardCursor] == 11) {
					puke_image = R.drawable.puke_green_thirteen;
				}
			}
			item.put("puku_image", puke_image);
			item.put("puku_class", puke_class);
			item.put("puku_number", puke_number);
			players.add(item);
			// Runs for placeholders too, which undoes their decrement.
			cardCursor++;
		}

		adapter = new ImageGridAdapter(context, players);  
		gridView.setAdapter(adapter);
		
		// The bar starts full at timeLimit.
		progressBar.setMax(timeLimit);
		progressBar.setProgress(timeLimit);
		clockText.setText(formatSeconds(timeLimit));
		// Every show() starts a new thread on the same countdownTask instance.
		new Thread(countdownTask).start();
	}
	
	public static String formatSeconds(int seconds) {
		return String.valueOf(seconds) + "s";
	}
	
	/**
	 * Field initializers run before the constructor body, so countdownTask and handler are built
	 * with this dialog at construction and reused by every show().
	 */
	private Runnable countdownTask = new CountdownRunnable(this);
	
	Handler handler = new ProgressHandler(this);
	
	/**
	 * Needs show() first, since tv_add is looked up there.
	 */
	public final void setAddClickListener(View.OnClickListener listener) {
		tv_add.setOnClickListener(listener);
	}
	
	public final void setListener(TowerCallback2 listener) {
		this.listener = listener;
	}
	
	/**
	 * Returns the top of the window's visible frame in pixels. When that top is 0, it falls back
	 * to the system status_bar_height dimension.
	 */
	private static int getStatusBarHeight(Context context) { 
	    Rect rect = new Rect();
	    Window window = ((Activity) context).getWindow();
	    window.getDecorView().getWindowVisibleDisplayFrame(rect);
	    int statusBarHeight = rect.top;
	    if (statusBarHeight == 0) {
		    // 取不到可见区域时，通过反射读取系统的 status_bar_height
		    try { 
		         Class<?> dimenClass = Class.forName("com.android.internal.R$dimen"); 
		         Object dimenInstance = dimenClass.newInstance(); 
		         // The field's value is the resource id, parsed from its string form; any failure
		         // is printed and leaves the height at 0.
		         int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString()); 
		         statusBarHeight = context.getResources().getDimensionPixelSize(resourceId); 
		    } catch (Exception e) { 
		         e.printStackTrace(); 
		    } 
	    }
	    return statusBarHeight; 
	} 

	/**
	 * Clears all four peer slots, then fills them in order from members, skipping 0 and the
	 * caller's own code; mark gives each member's label by the same index. The next free slot
	 * becomes the see-more entry with the others count. Example: members {0, code, a, b} puts a in
	 * slot 0, b in slot 1 and see-more in slot 2, leaving slot 3 blank. At most three members may
	 * pass the skip, or the see-more index reaches 4 and throws.
	 */
	public final void showPeers(YuyouViewLoader loader, long[] members, byte[] mark, int others, long code, View.OnClickListener listener) {
		for (int i = 0; i < 4; i++) {
			tv_name[i].setText("");
			iv_head[i].setImageDrawable(null);
			iv_head[i].setOnClickListener(null);
			tv_name[i].setOnClickListener(null);
			tv_state[i].setText("");
		}
		
		int index = 0;
		for (int i = 0; i < members.length; i++) {
			if (members[i] == 0 || members[i] == code) continue;
			loader.loadLastPairedTextAndImage(tv_name[index], 0.6F, iv_head[index], members[i]);
			// mark 0 selects the first label and any other value the second.
			tv_state[index].setText(mark[i] == 0 ? "未出牌" : "已出牌");
			index++;
		}
		
		tv_name[index].setText("查看更多塔友");
		iv_head[index].setImageResource(R.drawable.ic_tower_peer_head);
		iv_head[index].setOnClickListener(listener);
		tv_name[index].setOnClickListener(listener);
		tv_state[index].setText(others + "人");
	}

	public final void setRoomText(CharSequence text) {
		// The text is wrapped in u tags and parsed as HTML, so markup inside it is rendered rather
		// than shown as text.
		tv_room.setText(Html.fromHtml("<u>" + text + "</u>"));
	}

	/**
	 * When elve is true, the text is underlined and its compound drawables are removed; false
	 * leaves earlier styling in place.
	 */
	public final void setAddText(CharSequence text, boolean elve) {
		if (elve) {
			// setFlags replaces all existing paint flags with the underline flag alone.
			tv_add.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			tv_add.setCompoundDrawables(null, null, null, null);
		}
		tv_add.setText(text);
	}
	
	public final void setCancelable(boolean cancelable) {
		// Throws if dialog is null, that is before show() or after close().
		dialog.setCancelable(cancelable);
	}
	
	/**
	 * Marks the session finished, then dismisses both dialogs and nulls them so another close()
	 * does nothing; the game Dialog's dismissal triggers DismissListener and so release().
	 */
	public final void close() {
		finished = true;
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
	}

	public final void setPlayed(boolean played) {
		inGame = played;
	}

	public final void setAddVisibility(int visibility) {
		tv_add.setVisibility(visibility);
	}
	
	/**
	 * Copies players, drops the placeholder cells and sends the remaining 13 cards in grid order.
	 * Removing index 0 then 3 takes out original cells 0 and 4, because the first removal shifts
	 * later cells down by one; for example, cell 5 becomes emitted card 3. players needs at least
	 * five items, or the removals throw.
	 */
	public final void submit() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		list.addAll(players);
		list.remove(0);
		list.remove(3);

		int[] emitClass = new int[13];
		int[] emitNumber = new int[13];

		// Each map value is cast to Integer, so every item must carry puku_class and puku_number.
		for (int i = 0; i < list.size(); i++) {
			emitClass[i] = (Integer) list.get(i).get("puku_class");
		}

		for (int i = 0; i < list.size(); i++) {
			emitNumber[i] = (Integer) list.get(i).get("puku_number");
		}

		if (listener != null) {
			// This three-argument play call carries no specialType, unlike the one in
			// SpecialClickListener.
			listener.play(emitClass, emitNumber, TowerGameDialog.this);
		}
	}
	
	/**
	 * Switches to the post-play layout: player rows and icons appear, the button row and special
	 * button hide, and the grid can no longer be dragged.
	 */
	public final void showGameBoard() {
		inGame = true;
		llyt_player1.setVisibility(View.VISIBLE);
		llyt_player2.setVisibility(View.VISIBLE);
		fl_close.setVisibility(View.VISIBLE);
		iv_close.setVisibility(View.VISIBLE);
		iv_fresh.setVisibility(View.VISIBLE);
		llyt_btn.setVisibility(View.GONE);
		specialGame.setVisibility(View.GONE);
		// INVISIBLE rather than GONE keeps the progress row's space, so the layout does not shift.
		llyt_progress.setVisibility(View.INVISIBLE);
		gridView.setDragDisabled(true); // 开局后让gridView不能拖动
		// From here the start button no longer submits; it gets a DismissClickListener instead.
		startGame.setOnClickListener(new DismissClickListener(this));
	}

	/**
	 * Clears the adapter and calls startLongPressRemoval on the grid; the null checks let it run
	 * before show() has built either. It is called from show() and DismissListener.
	 */
	public final void release() {
		if (adapter != null) {
			adapter.clearItems();
		}
		if (gridView != null) {
			gridView.startLongPressRemoval();
		}
	}
	
}
