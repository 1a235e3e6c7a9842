/*
 * Renders a chat list entry showing the outcome of one four-player card round and wires its
 * buttons and option menu. createView reads the round from the item's string fields and inflates
 * the layout. It adds start and end buttons only while the round is open, and only for the round's
 * players. It then fills in names, scores, crowns, the round number and card images. Clicks go to
 * the small listener classes in this package, which keep a reference back to this layout for its
 * callback and chat list. onBindItem builds the options dialog for an item.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.yuxin.game.cardcache.CardDrawableCache;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.animation.WordCache;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.DateUtils;

/**
 * 
 * 扑克游戏结果
 * 
 *
 */
public final class PokerResultLayout extends FaceChatItemBase {

	/**
	 * Fetched from the host activity on the first createView call and reused for every later item.
	 */
	private CardDrawableCache cardRenderer;
	/**
	 * Applied on the right of bubbles the current user sent and on the left of all others.
	 */
	private int leftPadding;
	/**
	 * Name text size, 70% of the chat content text size; for example, a 20px dimension gives 14px.
	 */
	private float textSize;
	private final String tag = "PokerResultLayout";

	public PokerResultLayout(ChatListHost chatLayout, ChatItemHost itemHost) {
		super(chatLayout, itemHost);
		
		leftPadding = itemHost.getHostActivity().getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		textSize = itemHost.getHostActivity().getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * .7f;
	}
	
	/**
	 * 绑定按钮
	 */
	private void bindButtons(Context context, final TextView move,
			final TextView exit, final long group, final long senderCode,
			final long lLink, final long messageCode) {
		// 坐庄
		if (move != null) {
			// move is null for players other than the banker, so only the exit button gets a
			// listener then. Both listeners share the same message, group, sender and link codes.
			move.setOnClickListener(new GroupSaleClickListener(this, context, group, move, exit, messageCode, senderCode, lLink));
		}
		// 结束
		if (exit != null) {
			// SettleClickListener also gets move, so it can lock both buttons together.
			exit.setOnClickListener(new SettleClickListener(this, move, exit, context, messageCode, group, senderCode, lLink));
		}
	}

	/**
	 * 设置皇冠图标
	 */
	private static void setCrownIcons(Context context,TextView[] allwords,byte[] cardState){
		// cardState must hold at least as many bytes as there are labels. A byte above zero puts
		// the crown on the right of that label; anything else clears the label's drawables.
		int len = allwords.length;
		for (int i = 0; i < len; i++) {
			if (cardState[i] > 0) {
				// setCompoundDrawables needs bounds, so the drawable is sized to its minimum width
				// and height first.
				Drawable imgGameo = context.getResources().getDrawable(R.drawable.ic_game13_huangguan);
				imgGameo.setBounds(0, 0, imgGameo.getMinimumWidth(), imgGameo.getMinimumHeight());
				allwords[i].setCompoundDrawables(null, null, imgGameo, null);
			} else {
				allwords[i].setCompoundDrawables(null, null, null, null);
			}
		}
	}

	/**
	 * 设置按钮状态
	 */
	private static void setButtonsEnabled(TextView centre, TextView exit, int entityType) {
		// Type 0 enables the buttons, and types 1 and 2 disable them. Any other value leaves them
		// as inflated. Either view may be null, as for non-banker players, who have no start
		// button.
		switch (entityType) {
		case 0:
			if (centre != null) {
				centre.setEnabled(true);
			}
			if (exit != null) {
				exit.setEnabled(true);
			}
			break;
		case 1:
		case 2:
			if (centre != null) {
				centre.setEnabled(false);
			}
			if (exit != null) {
				exit.setEnabled(false);
			}
			break;
		}
		
	}
	
	/**
	 * 设置结算结果
	 */
	private static void setScores(TextView[] lWords, String result) {
		// A null or empty score string leaves the score labels as inflated.
		if (TextUtils.isEmpty(result)) {
			return;
		}

		// The score string is Base64. DateUtils.bytesToInts turns its bytes into ints, and there
		// must be at least as many ints as labels.
		int[] scores = DateUtils.bytesToInts(Base64.decode(result, Base64.DEFAULT));
		int len = lWords.length;
		// Only positive scores get a sign: 5 shows "+5L ", -3 shows "-3L " and 0 shows "0L ".
		for (int i = 0; i < len; i++) {
			//设置赢数字
			lWords[i].setText((scores[i] > 0 ? "+" + scores[i] : scores[i]) + "L ");
		}
	}
	
	/**
	 * 绑定玩家名字
	 */
	private void bindPlayerNames(TextView[] lWords, long[] lPlayerCodes,long lGroup) {
		// The loop runs over the player codes, so lWords needs at least that many labels. Each
		// name is loaded by the WordCache for the host activity, keyed by its hash code, with the
		// chat session, group, title and adapter passed along.
		int len = lPlayerCodes.length;
		for (int i = 0; i < len; i++) {
			WordCache.getInstance(callback.getHostActivity().hashCode()).displayWord(callback.getAppCore(),
					lWords[i], lGroup, lPlayerCodes[i], textSize, 
					chatLayout.getChatParams().sSession, 
					chatLayout.getChatParams().lGroup, 
					chatLayout.getChatParams().strTile, 
					chatLayout.getAdapter());
		}
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap item) {
		if (cardRenderer == null) {
			cardRenderer = CardDrawableCache.getInstance(callback.getHostActivity());
		}
		
		/* step 0, get parameters */
		long name;
		name = System.currentTimeMillis();
		long oldTime = System.currentTimeMillis();
		// Every numeric field below must parse; otherwise the parse throws and no view is built.
		// The four player codes keep their order, and slot 0 is treated as the banker further
		// down.
		final long lGroup = Long.parseLong(item.getString("_group"));
		final long lMessageCode = Long.parseLong(item.getString("messageCode"));
		String strMyCards = item.getString("myCards");
		final int iTime = Integer.parseInt(item.getString("iTime"));
		// These are the raw bytes of the stored string in the platform's default charset, read by
		// setCrownIcons one per score label.
		byte[] cardState = item.getString("cardState").getBytes();
		String result = item.getString("result");
		final long[] lPlayerCodes = new long[] { Long.parseLong(item.getString("playerCode1")),
				Long.parseLong(item.getString("playerCode2")),
				Long.parseLong(item.getString("playerCode3")),
				Long.parseLong(item.getString("playerCode4")) };
		// A gameState of 0 marks an open round, and only then are buttons added.
		int isSettle = Integer.parseInt(item.getString("gameState"));
		long senderCode = Long.parseLong(item.getString("senderCode"));
		long lLink = Long.parseLong(item.getString("lLink"));
		String total = item.getString("total");
		int entityType = Integer.parseInt(item.getString("entityType"));
		
		/* step 1, get content view */
		View view = View.inflate(context, R.layout.pokerresult_layout2, null);
		// 耗时记录, 不输出
		String trace = "getContentView0, " + (System.currentTimeMillis() - name);
		
		name = System.currentTimeMillis();
		/* 控件声明 */
		Button btnResult = (Button) view.findViewById(R.id.btn_result);
		TextView tvInning = (TextView) view.findViewById(R.id.tv_inning);
		// The four included rows are player slots 0 to 3, matching the order of lPlayerCodes, so
		// icons, names and scores line up by index.
		View[] includes = new View[]{view.findViewById(R.id.include1),
				view.findViewById(R.id.include2),
				view.findViewById(R.id.include3),
				view.findViewById(R.id.include4)
		};
		//玩家牌面
		ImageView[] ivResultIcons = new ImageView[4];
		//玩家名字
		TextView[] tvResultNames = new TextView[4];
		//玩家积分
		TextView[] tvResultScores = new TextView[4];
		TextView[] tvResultCentres = new TextView[4];
		for (int index = 0; index < includes.length; index++) {
			ivResultIcons[index] = (ImageView) includes[index].findViewById(R.id.iv_result);
			tvResultNames[index] = (TextView) includes[index].findViewById(R.id.tv_name);
			tvResultScores[index] = (TextView) includes[index].findViewById(R.id.tv_sroce);
			tvResultCentres[index] = (TextView) includes[index].findViewById(R.id.tv_special);
		}
		LinearLayout llbackground = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);

		//聊天背景图样式
		if (llbackground != null) {
			// Messages the current user sent use yuban_bg with right padding; all others use
			// yuban_back with left padding.
			if (senderCode == callback.getAppCore().getUserCode()) {
				llbackground.setBackgroundResource(R.drawable.yuban_bg);
				llbackground.setPadding(0, 0, leftPadding, 0);
			} else {
				llbackground.setBackgroundResource(R.drawable.yuban_back);
				llbackground.setPadding(leftPadding, 0, 0, 0);
			}
		}
		trace = "getContentView0.1, " + (System.currentTimeMillis() - name);
		
		name = System.currentTimeMillis();
		/* step 2, bind data */
		if (isSettle == 0) {
			// 挂庄按钮布局
			ViewStub vsCentre = (ViewStub) view.findViewById(R.id.vs_text01);
			// 退出按钮布局
			ViewStub vsExit = (ViewStub) view.findViewById(R.id.vs_text02);
			// 横线
			ViewStub vsLine = (ViewStub) view.findViewById(R.id.vs_line);
			
			long lCode = callback.getAppCore().getUserCode();
			// The slot 0 player gets both buttons and the divider. Players in slots 1 to 3 get
			// only an exit button, and anyone else sees no buttons.
			if (lCode == lPlayerCodes[0]) {	// 庄家
				// 加载挂庄按钮布局
				vsCentre.inflate();
				// 加载退出按钮布局
				vsExit.inflate();
				// 加载横线
				vsLine.inflate();
				
				// Each stub must be inflated before its inflated id can be found. Both inflated
				// layouts contain a tv_next view, so the lookup goes through inflateid_next or
				// inflateid_cancel to tell them apart.
				final TextView tvMove = (TextView) view.findViewById(R.id.inflateid_next).findViewById(R.id.tv_next);
				TextView tvExit = (TextView) view.findViewById(R.id.inflateid_cancel).findViewById(R.id.tv_next);
				tvMove.setBackgroundResource(R.drawable.basedln_bt_ok_left);
				tvExit.setBackgroundResource(R.drawable.basedln_bt_cancel_right);
				tvExit.setText("结束");
				bindButtons(context, tvMove, tvExit, lGroup, senderCode, lLink, lMessageCode);
				// entityType decides whether these new buttons start enabled; type 2, which the
				// click listeners write, disables them.
				setButtonsEnabled(tvMove, tvExit, entityType);
			} else {	// 闲家
				// This path labels the single button 退出, but SettleClickListener still chooses
				// between ending and quitting by comparing the user's code with the link code.
				if (lCode == lPlayerCodes[1] || lCode == lPlayerCodes[2] || lCode == lPlayerCodes[3]) {
					vsExit.inflate();
					TextView tvExit = (TextView) view.findViewById(R.id.inflateid_cancel).findViewById(R.id.tv_next);
					tvExit.setText("退出");
					tvExit.setBackgroundResource(R.drawable.basedln_bt_ok_only);
					bindButtons(context, null, tvExit, lGroup, senderCode, lLink, lMessageCode);
					setButtonsEnabled(null, tvExit, entityType);
				}
			}
		}
		trace = "getContentView0.11, " + (System.currentTimeMillis() - name);
		
		name = System.currentTimeMillis();
		//显示玩家名字
		bindPlayerNames(tvResultNames, lPlayerCodes,lGroup);
		trace = "getContentView0.2, " + (System.currentTimeMillis() - name);
		
		name = System.currentTimeMillis();
		//设置玩家积分
		setScores(tvResultScores, result);
		trace = "getContentView0.3, " + (System.currentTimeMillis() - name);
		
		
		name = System.currentTimeMillis();
		// 设置皇冠图标
		setCrownIcons(context, tvResultScores, cardState);
		trace = "getContentView1, " + (System.currentTimeMillis() - name);
		
		name = System.currentTimeMillis();
		//显示局数
		tvInning.setText("第" + iTime + "局");
		trace = "getContentView2.2, " + (System.currentTimeMillis() - name);
		
		//显示详情
		name = System.currentTimeMillis();
		// The detail button keeps this item's own values, including the raw total and score
		// strings that DetailClickListener checks before opening.
		btnResult.setOnClickListener(new DetailClickListener(this, total, result, context, strMyCards, cardState, lPlayerCodes, iTime, lGroup));
		trace = "getContentView2.5, " + (System.currentTimeMillis() - name);

		name = System.currentTimeMillis();
		try {
			// The decoded cards are four 18-byte slices in slot order: bytes 0-17, 18-35, 36-53
			// and 54-71. Any exception here is caught and the view is still returned. An array
			// shorter than 72 bytes fails in the copies, before any image is loaded.
			byte[] myCards = Base64.decode(strMyCards, Base64.DEFAULT);
			byte[] cardsa = new byte[18];
			byte[] cardsb = new byte[18];
			byte[] cardsc = new byte[18];
			byte[] cardsd = new byte[18];
			System.arraycopy(myCards, 0, cardsa, 0, cardsa.length);
			System.arraycopy(myCards, cardsa.length, cardsb, 0, cardsa.length);
			System.arraycopy(myCards, cardsa.length * 2, cardsc, 0, cardsc.length);
			System.arraycopy(myCards, cardsa.length * 3, cardsd, 0, cardsd.length);
			cardRenderer.loadInto(context, cardsa, ivResultIcons[0]);
			cardRenderer.loadInto(context, cardsb, ivResultIcons[1]);
			cardRenderer.loadInto(context, cardsc, ivResultIcons[2]);
			cardRenderer.loadInto(context, cardsd, ivResultIcons[3]);
		} catch (Exception e) {
			trace = "getContentView, Exception:" + e;
		}
		trace = "getContentView3.1, " + (System.currentTimeMillis() - oldTime) + ",第" + iTime + "局";
		trace = "getContentView3, " + (System.currentTimeMillis() - name);
		return view;
	}

	@Override
	public void refresh() {
	}

	/**
	 * Every plain tap returns false, so this item does not handle it.
	 */
	@Override
	public boolean onItemClick(Context context, View v, int position, AbstractEasyMap enterpriseMap, ViewGroup parent) {
		return false;
	}
	
	@Override
	public void onBindItem(final Context context, final int position, final AbstractEasyMap baseEntity) {
		
		String strIsSend = baseEntity.getString("isSend");
		String state = baseEntity.getString("state");
		
		boolean hasCancel = false;
		// Cancel is offered when isSend is missing or "1" and state is present and not "0". For
		// example, isSend "1" with state "2" allows it, and state "0" does not.
		if (strIsSend == null || strIsSend.equals(String.valueOf(1))) {
			if (state != null && !state.equals(String.valueOf(0))) {
				hasCancel = true;
			}
		}
		
		boolean hasReport = false;
		short session = chatLayout.getChatParams().sSession;
		// Report is offered only for messages from other users, and only in sessions 2, 9, 13, 23,
		// 26 or 27. senderCode must parse as a number.
		if (Long.parseLong(baseEntity.getString("senderCode")) != callback.getAppCore().getUserCode()) {
			if (session == 2 
					|| session == 23
					|| session == 13
					|| session == 9
					|| session == 26
					|| session == 27) {
				hasReport = true;
			}
		}
		
		final ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, hasCancel, hasReport);

		// The callback is told before the dialog gets its listeners and is shown.
		callback.beforeShowOptions();
		
		// The fourth option deletes the message through ShareClickListener, the first only closes
		// the dialog, and the sixth passes the item to the callback under option code 50.
		dialog.setFourthClickListener(new ShareClickListener(this, context, baseEntity, dialog, position));
		
		dialog.setFirstClickListener(new DismissClickListener(this, dialog));
		
		dialog.setSixthClickListener(new ForwardItemDismissListener(this, context, position, baseEntity, dialog));
		
		dialog.show();
	}

}
