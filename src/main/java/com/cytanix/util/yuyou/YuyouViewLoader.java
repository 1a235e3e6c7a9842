/*
 * Binds text and image views to data fetched through the BitmapLoader base, keyed by a long code.
 * Load methods tag their views with the code, mostly clear them or set a placeholder drawable, and
 * then hand the base one callback object per view. When a result arrives, that callback compares
 * the view's current tag with its own code: on a match it applies the data, and on a mismatch it
 * reports the stale code to listener. Two optional broadcast receivers pass a code to
 * removeFromCaches and report it to their own callback, and release unregisters them before the
 * base cleanup.
 */
package com.cytanix.util.yuyou;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.widget.utils.AppCore;

public final class YuyouViewLoader extends BitmapLoader {

	/**
	 * Receives codes whose result arrived after the view had been retagged. Callbacks read this
	 * field at delivery time and skip the notice when it is null, as it stays with the
	 * one-argument constructor.
	 */
	LongCallback listener;

	public YuyouViewLoader(AppCore app, LongCallback listener) {
		super(app);
		this.listener = listener;
	}

	public YuyouViewLoader(AppCore app) {
		super(app);
	}

	@Override
	public final void release() {
		// Receivers are non-null only while registered: a listen method given a callback sets them,
		// and a release (which a list's reload repeats) clears them.
		if (thumbReceiver != null) {
			context.unregisterReceiver(thumbReceiver);
			// Clearing the field stops a second release from calling unregisterReceiver again,
			// which the platform rejects with IllegalArgumentException.
			thumbReceiver = null;
		}

		if (roomReceiver != null) {
			context.unregisterReceiver(roomReceiver);
			roomReceiver = null;
		}

		super.release();
	}

	// 头像变更广播 ----------------------- begin
	private BroadcastReceiver thumbReceiver;

	/** 监听头像变更 */
	public final void listenThumbHead(LongCallback callback) {
		// With a null callback nothing is registered, so release has nothing to unregister.
		if (callback != null) {
			thumbReceiver = new ThumbHeadReceiver(this, callback);
			IntentFilter intentFilter = new IntentFilter("com.cytanix.app.IYuyouMgrConstant.thumbHead");
			// release unregisters through this same context, as the platform requires.
			context.registerReceiver(thumbReceiver, intentFilter);
		}
	}

	// 头像变更广播 ----------------------- end

	private BroadcastReceiver roomReceiver;

	/** 监听房间设置变更 */
	public final void listenRoomSetup(LongCallback callback) {
		if (callback != null) {
			roomReceiver = new RoomSetupReceiver(this, callback);
			// Only broadcasts with this exact action reach RoomSetupReceiver, which reads the code
			// from the long extra named code.
			IntentFilter intentFilter = new IntentFilter("YuxinRoomSetupReceiver.action_room_setup");
			context.registerReceiver(roomReceiver, intentFilter);
		}
	}

	/** 视图标签仍为该编号时显示文字或回调错误码，否则通知监听器 */
	void applyTextIfTagMatches(long code, TextView textView, float space, int result, String text,
			IntCallback callback) {
		// Without an error callback only successes matter: a failed load leaves the cleared text
		// and reports nothing, even for a retagged view.
		if (callback == null) {
			if (result == 0) {
				Object codeO = textView.getTag();
				// setTag(code) boxes the long into a Long, so a null or other tag means the view
				// was not bound by these load methods, and the result is dropped.
				if (codeO != null && codeO instanceof Long) {
					// Example: a view tagged 5 and later retagged 9 holds 9; when the text for
					// code 5 arrives it fails here, and 5 goes to the listener instead of the
					// view.
					if (code == ((Long) codeO).longValue()) {
						setFormattedText(text, textView, space);
					} else if (listener != null) {
						listener.onKeyReceived(code);
					}
				}
			}
		} else {
			// With an error callback the tag is checked before the result, so a failure reaches
			// the callback only for a view still bound to this code.
			Object codeO = textView.getTag();
			if (codeO != null && codeO instanceof Long) {
				if (code == ((Long) codeO).longValue()) {
					if (result == 0) {
						setFormattedText(text, textView, space);
					} else {
						// The text stays empty and the raw nonzero result is passed on.
						callback.onResult(result);
					}
				} else if (listener != null) {
					// Unlike the branch above, a stale code is reported here even when its load
					// failed.
					listener.onKeyReceived(code);
				}
			}
		}
	}

	/** 视图标签仍为该编号时显示图片，标签已换成别的编号时通知监听器 */
	void applyBitmapIfTagMatches(long code, ImageView imageView, int result, Bitmap bitmap) {
		// The tag is checked before the result here, so a retagged view reports its stale code
		// even if the load failed.
		Object codeO = imageView.getTag();
		if (codeO != null && codeO instanceof Long) {
			if (code == ((Long) codeO).longValue()) {
				// A failure or a null bitmap keeps whatever placeholder the load method set.
				if (result == 0 && bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			} else if (listener != null) {
				listener.onKeyReceived(code);
			}
		}
	}

	public final void setFormattedText(String text, TextView textView, float space) {
		// A positive space such as 0.6f builds styled text through StringHelper.buildSpannable,
		// while 0 or a negative value sets the plain string.
		if (space > 0) {
			textView.setText(StringHelper.buildSpannable(context, text, space));
		} else {
			textView.setText(text);
		}
	}

	public final void loadText(TextView textView, float space, long code) {
		// The tag is set before the request so the callback can tell whether the view was rebound
		// to another code before the text arrived.
		textView.setTag(code);
		// Clearing first keeps the previous code's text off the view while this one loads.
		textView.setText("");
		// space is carried into the callback and decides plain or styled text on arrival.
		loadName(code, new TextCallbackA(this, code, textView, space));
	}

	public final void loadTextWithCallback(TextView textView, float space, long code, IntCallback callback) {
		textView.setTag(code);
		textView.setText("");
		// Only a text callback is given, built with a fixed 0.6f; the image slot is null and the
		// last flag is true.
		loadStructBitmap(code, new MemberBindCallback(this, textView, code, 0.6f, callback), null, true);
	}

	public final void loadTextOnly(TextView textView, float space, long code) {
		textView.setTag(code);
		textView.setText("");
		loadProductName(code, new TextCallbackD(this, code, textView, 0));
	}

	public final void loadTextByPair(TextView textView, long code, long pair, IntCallback callback) {
		textView.setTag(code);
		textView.setText("");
		// Both codes go to the loader, but only code is checked against the tag.
		loadImage(code, pair, new NameTextCallback(this, code, textView, callback));
	}

	public final void loadHeadImage(ImageView imageView, long code) {
		imageView.setTag(code);
		// The placeholder stays until a successful, non-null bitmap for a still-matching tag
		// replaces it.
		imageView.setImageDrawable(getPlaceholderDrawable());
		loadBitmap(code, new ImageCallbackA(this, code, imageView));
	}

	public final void loadProductImage(ImageView imageView, long code, int type) {
		imageView.setTag(code);
		// A product drawable serves as the placeholder here.
		imageView.setImageDrawable(getCachedDrawable(R.drawable.ic_yulong_show_product));
		loadSmall(code, new ImageCallbackF(this, code, imageView));
	}

	public final void loadTextAndImage(TextView textView, float space, ImageView imageView, long code) {
		textView.setTag(code);
		// Both views carry the same code, and each callback checks only its own view, so text and
		// image are applied or dropped separately.
		imageView.setTag(code);
		imageView.setImageDrawable(getPlaceholderDrawable());
		textView.setText("");
		loadNameAndBitmap(code, new TextScaleCallback(this, code, textView, space), new ImageBitmapTarget2(this, code,
				imageView));
	}

	/** 文字先显示编号 */
	public final void loadCodeTextAndImage(TextView textView, float space, ImageView imageView, long code) {
		textView.setTag(code);
		imageView.setTag(code);
		imageView.setImageDrawable(getPlaceholderDrawable());
		// Here the text starts as the code in decimal, for example "1024" for code 1024, until a
		// matching loaded text replaces it.
		textView.setText("" + code);
		loadNameAndBitmap(code, new TextTarget6(this, code, textView, 0), new ImageBitmapTarget1(this, code,
				imageView));
	}

	public final void loadTextAndImageWithCallback(TextView textView, float space, ImageView imageView, long code,
			IntCallback callback) {
		textView.setTag(code);
		imageView.setTag(code);
		textView.setText("");
		// This variant shows the shared loading drawable rather than the default placeholder.
		imageView.setImageDrawable(getCachedDrawable(DrawableRes.loadingImage));
		loadStructBitmap(code, new MemberBindAltCallback(this, textView, code, 0.6f, callback), new PortraitLoadCallback(this,
				code, imageView), true);

	}

	public final void loadAltTextAndImage(TextView textView, float space, ImageView imageView, long code) {
		textView.setTag(code);
		imageView.setTag(code);
		imageView.setImageDrawable(getEmptyDrawable());
		textView.setText("");
		loadProductNameAndBitmap(code, new TextTarget8(this, code, textView, 0), new ImageBitmapTarget13(this, code,
				imageView));
	}

	public final void loadPairedTextAndImage(TextView textView, float space, ImageView imageView, long code) {
		textView.setTag(code);
		imageView.setTag(code);
		imageView.setImageDrawable(getPlaceholderDrawable());
		textView.setText("");
		loadFaceAndName(code, new TextTarget1(this, code, textView, space), new ImageBitmapTarget5(this, code, imageView));
	}

	public final void loadAlternatePairedTextAndImage(TextView textView, float space, ImageView imageView, long code) {
		textView.setTag(code);
		imageView.setTag(code);
		imageView.setImageDrawable(getEmptyDrawable());
		textView.setText("");
		loadAlternateAndName(code, new TextTarget2(this, code, textView, 0.6f), new ImageBitmapTarget6(this, code,
				imageView));
	}

	public final void loadSpotImage(ImageView imageView, long code, boolean saveCache) {
		imageView.setTag(code);
		imageView.setImageDrawable(getCachedDrawable(DrawableRes.loadingImage));
		loadBitmapOptional(code, new ImageBitmapTarget3(this, code, imageView), saveCache);
	}

	public final void loadFaceSpotImage(ImageView imageView, long code, int type) {
		imageView.setTag(code);
		imageView.setImageDrawable(getCachedDrawable(R.drawable.ic_facespot_wait));
		loadThumb(code, new ImageBindCallback(this, code, imageView));
	}

	public final void loadImageWithoutPlaceholder(ImageView imageView, long code, boolean saveCache) {
		// No placeholder is set, so the image of the view's previous code stays visible until this
		// code's bitmap lands, and it stays after a failed load.
		imageView.setTag(code);
		loadBitmapOptional(code, new ImageBitmapTarget4(this, code, imageView), saveCache);
	}

	public final void loadSecondaryImageOptional(ImageView imageView, long code, boolean saveCache) {
		imageView.setTag(code);
		imageView.setImageDrawable(getPlaceholderDrawable());
		loadBitmapOrFetch(code, new ImageBitmapTarget10(this, code, imageView), saveCache);
	}

	public final void loadOtherPairedTextAndImage(TextView textView, float space, ImageView imageView, long code) {
		textView.setTag(code);
		imageView.setTag(code);
		imageView.setImageDrawable(getPlaceholderDrawable());
		textView.setText("");
		loadSmallAndName(code, new TextTarget4(this, code, textView, space), new ImageBitmapTarget7(this, code,
				imageView));
	}

	public final void loadLastPairedTextAndImage(TextView textView, float space, ImageView imageView, long code) {
		textView.setTag(code);
		imageView.setTag(code);
		imageView.setImageDrawable(getEmptyDrawable());
		textView.setText("");
		loadSecondaryThumbAndName(code, new TextTarget5(this, code, textView, 0.6f), new ImageBitmapTarget8(this, code,
				imageView));
	}

	public final void loadPlaceholderImage(ImageView imageView, long code) {
		imageView.setTag(code);
		imageView.setImageDrawable(getEmptyDrawable());
		loadSecondaryBitmap(code, new ImageCallbackB(this, code, imageView));
	}

	public final void loadAltImage(ImageView imageView, long code) {
		imageView.setTag(code);
		imageView.setImageDrawable(getPlaceholderDrawable());
		loadAlternate(code, new ImageCallbackE(this, code, imageView));
	}

	public final void loadSecondaryThumbImage(ImageView imageView, long code) {
		imageView.setTag(code);
		imageView.setImageDrawable(getCachedDrawable(DrawableRes.loadingImage));
		loadSecondaryThumb(code, new ImageBitmapTarget12(this, code, imageView));
	}

	public final void loadTypedImage(ImageView imageView, long code, int productType) {
		imageView.setTag(code);
		// productType is used as a drawable resource id: 0 picks the default placeholder, and any
		// other value is passed to getCachedDrawable.
		if (productType == 0)
			imageView.setImageDrawable(getPlaceholderDrawable());
		else
			imageView.setImageDrawable(getCachedDrawable(productType));
		loadLargeThumb(code, new AvatarLoadCallback(this, code, imageView));
	}

	public final void loadFlaggedTextAndImage(TextView textView, float space, ImageView imageView, long code) {
		// Passes true as the final flag.
		loadTextAndImageFlagged(textView, space, imageView, code, true);
	}

	public final void loadTextAndImageFlagged(TextView textView, float space, ImageView imageView, long code, boolean once) {
		textView.setTag(code);
		imageView.setTag(code);
		textView.setText("");
		imageView.setImageDrawable(getCachedDrawable(DrawableRes.loadingImage));
		// once becomes the last argument of loadStructBitmap, a flag that the other struct loads
		// fix at true.
		loadStructBitmap(code, new MemberAvatarCallback(this, textView, code, space), new ThumbLoadCallback(this, code,
				imageView), once);
	}

	public final void loadDefaultText(TextView textView, float space, long code) {
		textView.setTag(code);
		textView.setText("");
		loadDescription(code, new TextTarget7(this, code, textView, 0.6f));
	}

	public final void loadDefaultTextAndImage(TextView textView, float space, ImageView imageView, long code) {
		textView.setTag(code);
		imageView.setTag(code);
		imageView.setImageDrawable(getPlaceholderDrawable());
		textView.setText("");
		// Scale 0 on the text callback means the text is set plain.
		loadRemarkAndBitmap(code, new TextCallbackB(this, code, textView, 0), new ImageCallbackC(this, code, imageView));
	}

	public final void loadSecondaryImage(ImageView imageView, long code) {
		imageView.setTag(code);
		imageView.setImageDrawable(getPlaceholderDrawable());
		loadCachedBitmapOrFetch(code, new ImageBitmapTarget9(this, code, imageView));
	}

	public final void loadDefaultTypedImage(ImageView imageView, long code, int productType) {
		imageView.setTag(code);
		// Same rule as loadTypedImage, except that 0 selects the empty drawable.
		if (productType == 0)
			imageView.setImageDrawable(getEmptyDrawable());
		else
			imageView.setImageDrawable(getCachedDrawable(productType));
		loadFace(code, new PortraitBindCallback(this, code, imageView));
	}

	public final void loadTertiaryImage(ImageView imageView, long code) {
		imageView.setTag(code);
		imageView.setImageDrawable(getEmptyDrawable());
		loadSecondaryCachedOrFetch(code, new ImageBitmapTarget11(this, code, imageView));
	}

	public final void loadAltText(TextView textView, float space, long code) {
		textView.setTag(code);
		textView.setText("");
		loadRemark(code, new TextTarget3(this, code, textView, 0.6f));
	}

	public final void loadSecondaryTextAndImage(TextView textView, float space, ImageView imageView, long code) {
		textView.setTag(code);
		imageView.setTag(code);
		imageView.setImageDrawable(getEmptyDrawable());
		textView.setText("");
		loadDescriptionAndBitmap(code, new TextCallbackC(this, code, textView, 0), new ImageCallbackD(this, code,
				imageView));
	}

	public final void loadTwoTextsAndImageByPair(TextView firTxt, ImageView imageView, TextView scdTxt, long code,
			long code2, IntCallback callback) {
		firTxt.setTag(code);
		imageView.setTag(code);
		// All three views carry the first code, and code2 only reaches the loader.
		scdTxt.setTag(code);
		imageView.setImageDrawable(getPlaceholderDrawable());
		firTxt.setText("");
		scdTxt.setText("");
		// The one IntCallback goes to both text callbacks, the first of which passes it to
		// applyTextIfTagMatches.
		loadImageFull(code, code2, new TextCallbackWithListener(this, code, firTxt, callback), new ImageCallbackG(this,
				code, imageView), new ValidityDateCallback(this, code, scdTxt, callback));
	}

	public final void loadTextAndImageByPair(TextView textView, ImageView imageView, long code, long pair,
			IntCallback callback) {
		textView.setTag(code);
		imageView.setTag(code);
		imageView.setImageDrawable(getPlaceholderDrawable());
		textView.setText("");
		loadImageWithBitmap(code, pair, new TextLoadCallback(this, code, textView, callback), new ImageLoadCallback(
				this, code, imageView));
	}

	public final void loadThreeTextsAndImage(TextView firTxt, float space, TextView scdTxt, TextView thdTxt,
			ImageView imageView, long code, IntCallback callback) {
		// Only firTxt and the image are tagged; scdTxt and thdTxt are cleared but keep whatever
		// tag they had before.
		firTxt.setTag(code);
		imageView.setTag(code);
		firTxt.setText("");
		scdTxt.setText("");
		thdTxt.setText("");
		imageView.setImageDrawable(getCachedDrawable(DrawableRes.loadingImage));
		// The member callback receives all three text views, scale 1.0f and the error callback.
		loadStructBitmap(code, new MemberDetailCallback(this, firTxt, code, 1.0f, scdTxt, thdTxt, callback),
				new CoverLoadCallback(this, code, imageView), true);
	}

}
