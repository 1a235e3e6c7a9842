/*
 * Builds a chat row that shows one fixed picture sized to the screen width less a margin. The
 * constructor reads the display metrics once from the host activity's window manager into a field.
 * createView later uses that width to size the image view. Refresh does nothing, and a click
 * reports itself unhandled by returning false.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;

public final class AnyfisherItem extends ChatListItem {

    private final String logTag = "AnyfisherChatLayout";

	public AnyfisherItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);

		// Filled once here and read by every createView call, so rows are sized by the display as
		// it was when this item was built.
		displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) callback.getHostActivity().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
	}

	@Override
	public View createView(Context context, int index, AbstractEasyMap item) {
		View view = View.inflate(context, R.layout.chat_adapter_listitem_anyfisher, null);
		
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView1);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the decode only fills outWidth and outHeight and allocates
		// no bitmap, so measuring costs no image memory.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), R.drawable.chat_anyfisher_item, options);
		
		// Scale the image to the screen width minus the margin, keeping its aspect ratio
		int marginWidth = context.getResources().getDimensionPixelSize(R.dimen.height_07_80);
		// For example, a 1080-pixel screen with an 80-pixel margin and a 500-pixel-wide picture
		// gives scale 1000 / 500 = 2.0, so a 300-pixel height becomes 600.
		float scale = (float) (displayMetrics.widthPixels - marginWidth) / options.outWidth;
		options.inJustDecodeBounds = false;
		// The options object only carries the target size to the layout params below; no second
		// decode is made.
		options.outWidth = displayMetrics.widthPixels - marginWidth;
		options.outHeight = (int) (options.outHeight * scale);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(options.outWidth, options.outHeight));
		
		return view;
	}
	
	@Override
	public void refresh() { }

	@Override
	public boolean onItemClick(Context context, View view, int index, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}


	private DisplayMetrics displayMetrics;

}
