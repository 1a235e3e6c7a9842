/*
 * Turns bracketed expression tokens in text into inline ImageSpans, and applies the user's chosen
 * text scale to TextViews. The public setters copy the text into a SpannableStringBuilder, run one
 * of the recursive span passes, then set a pixel text size and the spanned text. Each pass finds a
 * token and asks the FacePathMap provider whether its image is downloaded or packaged; both
 * answers are cached in two static maps. It then loads the image from FaceDownloader.FACE_DIR,
 * assets or drawable resources, scales it against DimenRes.expression_size, and recurses from the
 * token's end, rendering at most 59 tokens. Other entry points map "df"/"bygif" names to drawable
 * ids by reflection, or add clickable URL and phone spans after the expression pass.
 */
package com.cytanix.util.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.cytanix.common.image.ResourceUtils;
import com.cytanix.util.DimenRes;
import com.cytanix.util.download.face.FaceDownloader;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.FaceInfo.FacePathMap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文本span设置
 */
public final class ExpressionSpanHelper {

	// 缓存的表情mean-相应的Path
	private static Map<String, String> textCache;
	/**
	 * Both caches are created lazily on first lookup and live for the process. textCache maps a
	 * mean to its image path, and fromSdcardCache maps a mean to whether its image is on disk;
	 * only rows found in the provider are stored.
	 */
	private static Map<String, Boolean> fromSdcardCache;
	
	/**
	 * 得到文本size的缩放比例
	 * @param context 
	 * @return 缩放比例
	 */
	public static float getTextScale(Context context) {
		// 0-正常；1-小号字；2-大号字；3-超大号字
		float scale;
		
		// 缩放比例
		int scale_index = SettingsStore.getLastTime(context, 9L);
		
		// Maps the stored setting to a multiplier: 1→0.8, 0→1.0, 2→1.2, 3→1.5, and any other value
		// falls back to 1.0.
		if (scale_index == 1) {
			
			// 小号字/小图标
			scale = 0.8f;
			
		} else if (scale_index == 0) {
			
			// 正常
			scale = 1.0f;
			
		} else if (scale_index == 2) {
			
			// 大号
			scale = 1.2f;
			
		} else if (scale_index == 3) {
			
			// 超大号
			scale = 1.5f;
			
		} else {
			
			// 正常
			scale = 1.0f;
			
		}
		
		return scale;
	}

	/**
	 * 根据actualText创建一个含有表情转换的SpannableStringBuilder 
	 * @param context
	 * @param actualText
	 * @param flag 左还是右的标记( false-right, true-left)
	 * @param base
	 * @return
	 */
	public static SpannableStringBuilder buildExpressionSpannable(Context context, String actualText, boolean flag, float base) {
		SpannableStringBuilder texSpannableStringBuilder;
		// A null input yields an empty builder rather than null, so callers can set the result
		// directly.
		if (actualText == null) {
			return new SpannableStringBuilder("");
		} else {
			texSpannableStringBuilder = new SpannableStringBuilder(actualText);
			// Downloaded images are drawn at double size here because flag is passed as true, and
			// flag selects the L or R asset prefix. Exceptions are swallowed, so any spans already
			// set before a failure remain on the returned builder.
			try {
				// 处理表情
				applySpans(true, context, texSpannableStringBuilder, Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE), 0, 1.0f, 0, 0, flag, false);
			} catch (Exception e) {
				String text = "setTextAssetsScale, text:" + actualText + ", exception:" + e;
			}
		}
		return texSpannableStringBuilder;
	}

	/**
	 * 将匹配到的文字转化成表情图片, 因为图片太大 需要压缩
	 * @param cueString 原文本
	 * @param pattern 规则
	 * @param detail true-L;false-R
	 * @param hide true-隐藏动态表情;false-不隐藏
	 * @return
	 * @throws IOException
	 */
	private static SpannableStringBuilder applySpansToString(boolean flag, Context context, SpannableString cueString, Pattern pattern, int end, float base, int aligment, int base2, boolean detail, boolean hide) throws IOException {
		// This variant works on a SpannableString, whose characters cannot change, so hidden
		// tokens can only abort the pass and cannot be replaced with placeholder text.
		Matcher matcher = pattern.matcher(cueString);
		
		WeakReference<Context> mWr = new WeakReference<Context>(context);
		// The parameter still holds the context strongly, so get() returns that same object.
		context = mWr.get();
		
		// Only the first match at or after end is handled; the recursive call then continues from
		// that token's end and the loop breaks. For "x[a1]y[b2]", [a1] is spanned at 1..5, and the
		// nested call skips index 1 and handles [b2] at 6.
		while (matcher.find()) {
			String str = matcher.group();
			int start = matcher.start();
			
			if (start >= end) {
				
				// The provider key is the token without its brackets, e.g. "[a1]" is looked up as
				// "a1".
				boolean fromSdcard = isFromSdcard(context, str.replace("[", "").replace("]", ""));
				boolean useDrawable = !fromSdcard;
				
				String side ; 
				// detail true picks the "L" asset prefix and false picks "R"; the prefix is
				// stripped from the stored path before opening the asset.
				if (!detail) { // false-R，true-L
					side = "R";
				} else {
					side = "L";
				}
				// base2 is passed by value, so each nesting level counts the tokens before it.
				// Tokens 1 to 59 reach 1..59 and are rendered; the 60th reaches 60 and ends the
				// pass.
				base2++;
				if (base2 >= 60) {
					SpannableString span = new SpannableString(" ");
					
					// Covers the range from the 60th token to one character before the end with a
					// one-space SpannableString as the span object, then stops; later tokens stay
					// as plain text.
					cueString.setSpan(span, matcher.start(), cueString.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					break;
				}

				if (useDrawable) {
					String path = getExpressionPath(context, str.replace("[", "").replace("]", ""));
					// A mean with no provider row has a null path and is skipped, but it still
					// counted toward the 59-token limit.
					if (TextUtils.isEmpty(path)) {
						continue;
					}
					
					Bitmap bitmap;
					float newScale;
					if (path.contains("face/")) {
						// When hiding, a match on one of these path fragments returns at once,
						// leaving this token and every later one unrendered.
						if (hide) {
							if (path.contains("face/anim/face_anim_0") || path.contains("face/mix/face_mix_") || path.contains("fish/other")) {
								return null;
							}
						}
						AssetManager asset = context.getAssets();
						InputStream is = asset.open(path.replace("["+side, "").replace("]", ""));
						Drawable drawable = ResourceUtils.loadDrawable(context, is);
						bitmap = ((BitmapDrawable)drawable).getBitmap();
						// Asset images get twice the base scale. Resource drawables below use base
						// unchanged.
						newScale = base * 2;
					} else {
						int resId = ResourceUtils.getResIdByName(mWr.get(), "drawable", path);
						InputStream is = mWr.get().getResources().openRawResource(resId);
						Drawable drawable = ResourceUtils.loadDrawable(mWr.get(), is);
						bitmap = ((BitmapDrawable)drawable).getBitmap();
						newScale = base;
					}
					Bitmap newBitmap = scaleBitmap(context, bitmap, newScale);
					ImageSpan imageSpan = new ImageSpan(context, newBitmap, aligment);
					// Bitmap.createBitmap may hand back the source itself, so the source is
					// recycled only when scaling produced a different object; recycling a bitmap
					// the span still draws would break it.
					if (newBitmap.hashCode() != bitmap.hashCode()) {
						bitmap.recycle();
					}
					// end becomes the index just past the token, and it is the start bound for the
					// nested pass.
					end = matcher.start() + str.length();
					cueString.setSpan(imageSpan, matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						
					if (end < cueString.length()) {
						applySpansToString(flag, context, cueString, pattern, end, base, aligment, base2, detail, hide);
					}
					
				} else {
					String path = getExpressionPath(context, str.replace("[", "").replace("]", ""));
					if (hide && (path.contains("face/anim/face_anim_0") || path.contains("face/mix/face_mix_") || path.contains("fish/other"))) {
						return null;
					}
					if (TextUtils.isEmpty(path)) {
						continue;
					}
					// Downloaded files are read from FaceDownloader.FACE_DIR using the stored path
					// with both brackets removed.
					FileInputStream inputStream = new FileInputStream(FaceDownloader.FACE_DIR + "/" + path.replace("[", "").replace("]", ""));
					Drawable drawable = ResourceUtils.loadDrawable(mWr.get(), inputStream);
					Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
					
					float newScale;
					// For downloaded images, flag decides between double and single scale.
					if (flag) {
						newScale = base * 2;
					} else {
						newScale = base;
					}
					
					Bitmap newBitmap = scaleBitmap(context, bitmap, newScale);
					ImageSpan imageSpan = new ImageSpan(context, newBitmap, aligment);
					end = matcher.start() + str.length();
					cueString.setSpan(imageSpan, matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						
					if (end < cueString.length()) {
						applySpansToString(flag, context, cueString, pattern, end, base, aligment, base2, detail, hide);
					}
					
				}
				// The nested call has already handled every later token, so this level stops.
				break;
			} else {
				continue;
			}
		}
		// The return value is always null; the result is the spans set on cueString.
		return null;
	}

	/**
	 * 将匹配到的文字转化成表情图片, 因为图片太大 需要压缩
	 * @param cueStringBuilder 原文本
	 * @param pattern 规则
	 * @param detail true-L;false-R
	 * @param hide true-隐藏动态表情;false-不隐藏
	 * @return
	 * @throws IOException
	 */
	public static SpannableStringBuilder applySpans(boolean flag, Context context, SpannableStringBuilder cueStringBuilder, Pattern pattern,int end, float base, int aligment, int base2, boolean detail, boolean hide) throws IOException {
		// Same recursive scheme as applySpansToString, but on an editable builder, so hidden
		// animated tokens can be swapped for placeholder text.
		Matcher matcher = pattern.matcher(cueStringBuilder);
		
		WeakReference<Context> mWr = new WeakReference<Context>(context);
		context = mWr.get();
		
		while (matcher.find()) {
			String str = matcher.group();
			int start = matcher.start();
			
			// Matches that start before end were handled by an outer level and are skipped.
			if (start >= end) {
				
				boolean fromSdcard = isFromSdcard(context, str.replace("[", "").replace("]", ""));
				boolean useDrawable = !fromSdcard;
				
				String side ; 
				if (!detail) { // false-R，true-L
					side = "R";
				} else {
					side = "L";
				}
				base2++;
				// Same 59-token limit: the 60th token and the rest stay as text.
				if (base2 >= 60) {
					SpannableString span = new SpannableString(" ");
					
					cueStringBuilder.setSpan(span, matcher.start(), cueStringBuilder.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					break;
				}

				if (useDrawable) {
					String path = getExpressionPath(context, str.replace("[", "").replace("]", ""));
					if (TextUtils.isEmpty(path)) {
						continue;
					}
					
					Bitmap bitmap;
					float newScale;
					// Paths mentioning neither "face/" nor "fish/" are drawable resource names;
					// all others are asset paths carrying the L/R prefix.
					if (!path.contains("face/") && !path.contains("fish/")) {
						int resId = ResourceUtils.getResIdByName(mWr.get(), "drawable", path);
						InputStream is = mWr.get().getResources().openRawResource(resId);
						Drawable drawable = ResourceUtils.loadDrawable(mWr.get(), is);
						bitmap = ((BitmapDrawable)drawable).getBitmap();
						newScale = base;
					} else {
						if (hide) {
							if (path.contains("face/anim/face_anim_0")) {
								// Replacing the token shifts later offsets, which is why the pass
								// returns straight after; spans set on earlier tokens keep their
								// positions.
								cueStringBuilder.replace(start, str.length()+start, "[动画表情]");
								return null;
							} else if (path.contains("face/mix/face_mix_") || path.contains("fish/other")) {
								return null;
							}
						}
						AssetManager asset = context.getAssets();
						InputStream is = asset.open(path.replace("["+side, "").replace("]", ""));
						Drawable drawable = ResourceUtils.loadDrawable(context, is);
						bitmap = ((BitmapDrawable)drawable).getBitmap();
						// Asset images use double base, e.g. base 1.0 gives an icon twice
						// expression_size.
						newScale = base * 2;
					}
					Bitmap newBitmap = scaleBitmap(context, bitmap, newScale);
					ImageSpan imageSpan = new ImageSpan(context, newBitmap, aligment);
					// Recycle only when scaling returned a new bitmap; see scaleBitmap.
					if (newBitmap.hashCode() != bitmap.hashCode()) {
						bitmap.recycle();
					}
					end = matcher.start() + str.length();
					cueStringBuilder.setSpan(imageSpan, matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						
					if (end < cueStringBuilder.length()) {
						// Recursion runs only when text remains after the token; a token that ends
						// the string finishes the pass.
						applySpans(flag, context, cueStringBuilder, pattern, end, base, aligment, base2, detail, hide);
					}
					
				} else {
					String path = getExpressionPath(context, str.replace("[", "").replace("]", ""));
					// The hide check runs before the empty-path check, so it reads path as
					// returned by getExpressionPath.
					if (hide) {
						if (path.contains("face/anim/face_anim_0")) {
							cueStringBuilder.replace(start, str.length()+start, "[动画表情]");
							return null;
						} else if (path.contains("face/mix/face_mix_") || path.contains("fish/other")) {
							return null;
						}
					}
					if (TextUtils.isEmpty(path)) {
						continue;
					}
					// Brackets are stripped from the stored path before it is joined to the
					// download directory.
					FileInputStream inputStream = new FileInputStream(FaceDownloader.FACE_DIR + "/" + path.replace("[", "").replace("]", ""));
					Drawable drawable = ResourceUtils.loadDrawable(mWr.get(), inputStream);
					Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
					
					float newScale;
					// flag true doubles downloaded images; setBracketExpressionText and
					// setSpannedTextScaled pass false.
					if (flag) {
						newScale = base * 2;
					} else {
						newScale = base;
					}
					
					Bitmap newBitmap = scaleBitmap(context, bitmap, newScale);
					ImageSpan imageSpan = new ImageSpan(context, newBitmap, aligment);
					end = matcher.start() + str.length();
					cueStringBuilder.setSpan(imageSpan, matcher.start(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						
					if (end < cueStringBuilder.length()) {
						applySpans(flag, context, cueStringBuilder, pattern, end, base, aligment, base2, detail, hide);
					}
					
				}
				break;
			} else {
				continue;
			}
		}
		return null;
	}
	
	
	/**
	 * Only the path cache is cleared; fromSdcardCache keeps its entries.
	 */
	public static void clearTextCache() {
		if (textCache != null) {
			textCache.clear();
		}
	}
	
	/**
	 * 设置含表情的Spanned文本及文本尺寸
	 * @param textView
	 * @param text
	 * @param textScale
	 * @param textSize
	 * @param flag
	 */
	public static void setSpannedTextScaled(TextView textView, Spanned text, float textScale, float textSize, boolean flag) {

		if (textView == null) {
			return;
		}

		if (text == null) {
			textView.setText("");
			return;
		}

		// Copying into a builder keeps any spans already on text, and the new image spans are
		// added on top.
		SpannableStringBuilder cueStringBuilder = new SpannableStringBuilder(text);
		try {
			// 分析span
			Pattern pattern = Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
			// flag false keeps downloaded images at textScale, and detail true selects the "L"
			// asset prefix.
			applySpans(false, textView.getContext(), cueStringBuilder, pattern, 0, textScale, 0, 0, true, false);
		} catch (Exception e) {
			String result = "setTextAssetsScale, text:" + text + ", exception:" + e;
		} finally {

			// 设置尺寸
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0f * textSize);

			// TextUtils.isEmpty(null) returns true, so the builder is the text that gets set, even
			// after an exception.
			if (TextUtils.isEmpty(null)) {
				textView.setText(cueStringBuilder);
			} else {
				textView.setText(null);
			}
		}
	}
	
	/**
	 * 设置文本用于文本尺寸的缩放
	 * 
	 * @param textView
	 * @param textStr
	 * @param textSize
	 */
	public static void setTextScaled(TextView textView, String textStr, float textSize) {
		
		if (textView == null)
			return;
		
		if (textStr == null) {
			textView.setText("");
			return;
		}
		
		// The stored scale multiplies the pixel size, e.g. setting 2 with textSize 30 gives 36 px.
		float textScale = getTextScale(textView.getContext());
		
		float newTextSize = textScale * textSize;
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
		
		textView.setText(textStr);
	}
	
	/**
	 * 设置文本尺寸
	 * 
	 * @param textView
	 * @param textStr
	 * @param textScale
	 * @param textSize
	 */
	public static void setTextSizeScaled(TextView textView, String textStr, float textScale, float textSize) {
		
		if (textView == null)
			return;
		
		if (textStr == null) {
			textView.setText("");
			return;
		}
		
		// Unlike setTextScaled, the caller supplies the scale, and the stored setting is not read.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textScale * textSize);
		
		textView.setText(textStr);
	}
	
	/**
	 * 设置含表情的文本，不隐藏动态表情
	 * @param textView
	 * @param text
	 * @param textScale
	 * @param textSize
	 * @param hide
	 */
	public static void setExpressionText(TextView textView, String text, float textScale, float textSize, boolean hide) {
		// The caller's hide value goes into the side slot (true→"L", false→"R"); hiding itself is
		// passed as false.
		setBracketExpressionText(false, textView, text, textScale, textSize, 1f, hide, false);
	}
	
	/**
	 * 设置含表情的文本，隐藏动态表情
	 * @param textView
	 * @param text
	 * @param textScale
	 * @param textSize
	 */
	public static void setExpressionTextWithFlag(TextView textView, String text, float textScale, float textSize, boolean detail, boolean hide) {
		// detail chooses the L/R side, and hiding of animated expressions is always on.
		setBracketExpressionText(false, textView, text, textScale, textSize, 1f, detail, true);
	}
	
	/**
	 * 文本中匹配到的资源名（反射cls中的字段得到资源id）, 转化为相应的Drawable资源添加进文本
	 * @param cls
	 * @param context
	 * @param cueStringBuilder
	 * @param pattern
	 * @param end
	 * @param base
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 */
	private static void applyDrawableSpans(Class cls, Context context, SpannableString cueStringBuilder, Pattern pattern, int end, float base) throws IllegalAccessException, NoSuchFieldException {
		// Each matched name is read as a static field of cls whose value is a drawable id; the
		// first match at or after end is spanned, then recursion continues past it.
		Matcher matcher = pattern.matcher(cueStringBuilder);
		while (matcher.find()) {
			String str = matcher.group();
			int start = matcher.start();
			
            if (start >= end) {
            	String resName = str;
            	
            	// getDeclaredField is case-sensitive though the pattern is not, so "DF5" throws
            	// NoSuchFieldException. The caller catches it, which leaves that token and all
            	// later ones as text.
            	Field f = cls.getDeclaredField(resName);
            	int drawableId = Integer.parseInt(f.get(null).toString());
            	// An id of zero is skipped, and the loop moves on to the next match.
            	if (drawableId == 0) {
            		continue;
            	}
            	Resources res = context.getResources();
            	Bitmap mBitmap = BitmapFactory.decodeResource(res, drawableId);
			    // The bitmap is decoded at resource density with no scaling and aligned to the
			    // text baseline.
			    ImageSpan imageSpan = new ImageSpan(mBitmap, ImageSpan.ALIGN_BASELINE);
			    int endRange = 0;
			    endRange = matcher.start() + str.length();
				// INCLUSIVE_EXCLUSIVE lets text inserted at the token's start join the span.
				cueStringBuilder.setSpan(imageSpan, matcher.start(), endRange, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				if (endRange < cueStringBuilder.length()) {
					applyDrawableSpans(cls, context, cueStringBuilder, pattern, endRange, base);
				}
                break;
			} else {
				continue;
			}
		}
	}
	
	/**
	 * 设置文本，文本中匹配到的资源名转成cls中对应的图片
	 * @param cls 资源id所在的类
	 * @param textView
	 * @param text
	 * @param iconScale
	 * @param textSize
	 */
	public static void setDrawableText(Class cls, TextView textView, String text, float iconScale, float textSize) {
		
		if (textView == null) {
			return;
		}

		// The stored scale affects only the text size here; icons are not scaled.
		float textScale = getTextScale(textView.getContext());

		if (text == null) {
			textView.setText("");
			return;
		}
		String result = "setTextDrawableScale, " + "iconScale:" + iconScale;

        SpannableString ss = new SpannableString(text);
		try {
			// 分析span
			Pattern pattern = Pattern.compile("df1[0-9][0-9]|df[1-9][0-9]|df[0-9]|bygif[0-9]{5,6}", Pattern.CASE_INSENSITIVE);
			applyDrawableSpans(cls, textView.getContext(), ss, pattern, 0, iconScale);
		} catch (Exception e) {
			result = "setTextDrawableScale, " + "cls:" + cls.getName() + e;
		} finally {
			// 设置尺寸
			result = "setTextDrawableScale, size:" + textSize + ", size*scale:" + (textSize * textScale);
	        
			// Done in finally so the size and text are set even when a lookup failed partway.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * textScale);

			textView.setText(ss);
		}
	}
	
	/**
	 * 将匹配到的表情转化成 bitmap 因为尺寸太大 需要压缩
	 * @param mapp
	 * @param context
	 * @param cueStringBuilder
	 * @param pattern
	 * @param end
	 * @param base
	 * @param aligment
	 * @param base2
	 * @param detail
	 * @throws IOException
	 */
	public static void appendExpressionSpans(boolean mapp, Context context, SpannableString cueStringBuilder, Pattern pattern, int end, float base, int aligment, int base2, boolean detail) throws IOException {
		// Wrapper that never hides animated expressions.
		applySpansToString(mapp, context, cueStringBuilder, pattern, end, base, aligment, base2, detail, false);			
	}
	
	public static void linkifyUrls(boolean mapp, Context context, SpannableStringBuilder cueStringBuilder, Pattern pattern,
			int end, float base, int aligment, int base2) {
		// The expression pass runs with hide false, so no text is replaced and offsets from
		// toString() below still line up with the builder.
		try {
			// 处理Expression文件
			applyExpressionSpans(true, context, cueStringBuilder, pattern, 0, 1.0f, 0, 0, false);
			
			// 处理连接
			Matcher obpMatcher = Pattern.compile("((http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4e00-\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,})|(((\\+86\\d{11})|(\\d{11})|((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$))", 
					Pattern.CASE_INSENSITIVE).matcher(cueStringBuilder.toString());
			String url;
			// The second alternative ends with $, so a phone number matches only at the very end
			// of the text.
			while (obpMatcher.find()) {
				url = obpMatcher.group();
				// b is true when the whole match is URL-shaped (domain or IPv4) and false for
				// phone numbers, which are linked as matched.
				boolean b = Pattern.compile("(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4e00-\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,}", 
						Pattern.CASE_INSENSITIVE).matcher(url.toLowerCase()).matches();
				String linkString = url;
				if (b) {
					Pattern pattern2 = Pattern.compile("(http://|ftp://|https://|www\\.){1}[^\u4e00-\u9fa5\\s]*", Pattern.CASE_INSENSITIVE);
					Matcher matcher = pattern2.matcher(url.toLowerCase());
		 			if (matcher.find()) {
		 				linkString = linkString.substring(matcher.start());
		 			}
					
		 			boolean startsWithHttp = linkString.toLowerCase().startsWith("http");
					boolean startsWithWww = linkString.toLowerCase().startsWith("www.");
					if(!startsWithHttp) {
						if (!startsWithWww) {
							String[] arr = linkString.split("\\.");
							if (arr == null || arr.length != 3) {
								linkString = "http://www." + linkString;
							}
							else {
								linkString = "http://" + linkString;
							}
						}
						else {
							linkString = "http://" + linkString;
						}
					}					
					else
					{
						if(linkString.toLowerCase().startsWith("https"))
							linkString = "https" + linkString.substring(5);
						else {
							linkString = "http" + linkString.substring(4);
						}
					}
				}
				url = linkString;
				// The span covers the original match, while the span holds the normalized link.
				cueStringBuilder.setSpan(new ClickableTextSpan(url, b, context),obpMatcher.start(), obpMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception e) {
			String text = "dealExpressionAssetsAndUrl, Exception:" + e;
		}
	}
	
	/**
	 * 处理文本中按mean匹配的表情以及链接、电话号码
	 * @param flag
	 * @param context
	 * @param cueStringBuilder
	 * @param pattern
	 * @param end
	 * @param base
	 * @param aligment
	 * @param base2
	 * @param detail
	 */
	public static void linkifyUrlsByMean(boolean flag, Context context, SpannableStringBuilder cueStringBuilder, Pattern pattern,
			int end, float base, int aligment, int base2, boolean detail) {
		try {
			// 处理Expression文件
			applySpans(true, context, cueStringBuilder, pattern, 0, 1.0f, 0, 0, detail, false);
			
			// 处理连接
			Matcher obpMatcher = Pattern.compile("((http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4e00-\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,})|(((\\+86\\d{11})|(\\d{11})|((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$))", 
					Pattern.CASE_INSENSITIVE).matcher(cueStringBuilder.toString());
			String url;
			while (obpMatcher.find()) {
				url = obpMatcher.group();
				// Same URL-versus-phone split and normalization as linkifyUrls, ending in a
				// ClickableLinkSpan.
				boolean b = Pattern.compile("(http://|ftp://|https://|www\\.){0,1}(([a-zA-Z0-9]{1,}[^\u4e00-\u9fa5\\s]{1,}?\\.(com|net|cn|me|tw|fr))|((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?))(:|[0-9]){0,}(/[^\u4e00-\u9fa5\\s]*){0,}", 
						Pattern.CASE_INSENSITIVE).matcher(url.toLowerCase()).matches();
				String linkString = url;
				if (b) {
					Pattern pattern2 = Pattern.compile("(http://|ftp://|https://|www\\.){1}[^\u4e00-\u9fa5\\s]*", Pattern.CASE_INSENSITIVE);
					Matcher matcher = pattern2.matcher(url.toLowerCase());
		 			if (matcher.find()) {
		 				linkString = linkString.substring(matcher.start());
		 			}
					
					boolean startsWithHttp = linkString.toLowerCase().startsWith("http");
					boolean startsWithWww = linkString.toLowerCase().startsWith("www.");
					if(!startsWithHttp) {
						if (!startsWithWww) {
							String[] arr = linkString.split("\\.");
							if (arr == null || arr.length != 3) {
								linkString = "http://www." + linkString;
							}
							else {
								linkString = "http://" + linkString;
							}
						}
						else {
							linkString = "http://" + linkString;
						}
					}					
					else
					{
						if(linkString.toLowerCase().startsWith("https"))
							linkString = "https" + linkString.substring(5);
						else {
							linkString = "http" + linkString.substring(4);
						}
					}
				}
				url = linkString;
				// Offsets come from a toString() snapshot taken after the expression pass, which
				// replaced no text because hide was false.
				cueStringBuilder.setSpan(new ClickableLinkSpan(url, b, context),obpMatcher.start(), obpMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} catch (Exception e) {
			String text = "dealExpressionAssetsByMeanAndUrl, Exception:" + e;
		}
	}
	
	/**
	 * 设置字符串,字符串的匹配的[...]会转换为相应的图片
	 * @param detail
	 * @param textView
	 * @param actualText
	 * @param textScale
	 * @param textSize
	 * @param deviation
	 * @param hide true-隐藏动态表情
	 */
	public static void setAssetsText(boolean detail, TextView textView, String actualText, float textScale, float textSize, float deviation, boolean hide) {
		
		if (textView == null) {
			return;
		}

		if (actualText == null) {
			textView.setText("");
			return;
		}

		SpannableStringBuilder cueStringBuilder = new SpannableStringBuilder(actualText);
		try {
			// 分析span
			Pattern pattern = Pattern.compile("\\[[a-zA-Z0-9_/.]{20,}\\]", Pattern.CASE_INSENSITIVE);
			// Tokens here are bracketed paths of 20 or more characters from [a-zA-Z0-9_/.].
			// Alignment 1 is DynamicDrawableSpan.ALIGN_BASELINE, whereas the bracketed-mean passes
			// use 0, ALIGN_BOTTOM.
			applyExpressionSpans(false, textView.getContext(), cueStringBuilder, pattern, 0, textScale, 1, 0, hide);
		} catch (Exception e) {
			String result = "setTextAssetsScale, text:" + actualText + ", exception:" + e;
		} finally {

			// 设置尺寸
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0f * textSize);

			if (TextUtils.isEmpty(null)) {
				textView.setText(cueStringBuilder);
			} else {
				textView.setText(null);
			}
		}
	}
	
	/**
	 * 设置Span 文本
	 * @param mapp
	 * @param textView
	 * @param actualText
	 * @param textScale
	 * @param textSize
	 * @param deviation
	 * @param b
	 * @param hide
	 */
	private static void setBracketExpressionText(boolean mapp, TextView textView, String actualText, float textScale, 
			float textSize, float deviation, boolean b, boolean hide) {
		
		if (textView == null) {
			return;
		}

		if (actualText == null) {
			textView.setText("");
			return;
		}

		SpannableStringBuilder cueStringBuilder = new SpannableStringBuilder(actualText);
		try {
			// 分析span
			Pattern pattern = Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
			// flag false keeps downloaded images at textScale, and b selects the L/R side.
			applySpans(false, textView.getContext(), cueStringBuilder, pattern, 0, textScale, 0, 0, b, hide);
		} catch (Exception e) {
			String result = "setTextAssetsScale, text:" + actualText + ", exception:" + e;
		} finally {
		
			// 设置尺寸
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 1.0f * textSize);
		
			if (TextUtils.isEmpty(null)) {
				textView.setText(cueStringBuilder);
			} else {
				textView.setText(null);
			}
		}
	}
	
	public static boolean isFromSdcard(Context context, String mean) {
		if (fromSdcardCache == null) {
			fromSdcardCache = new HashMap<String, Boolean>();
        }
		
		boolean fromSdcard = false;
		// A cached answer skips the provider query entirely.
		if (fromSdcardCache.get(mean) != null) {
			fromSdcard = fromSdcardCache.get(mean);
			return fromSdcard;
		}
		
		Cursor cursor = null;
		
		int isdall = 0;
		try {
			
			String[] projection = new String[] {
				"fromSdcard"
			};
			// The mean is bound as the argument of a LIKE condition, and only the first returned
			// row is read.
			String selection = "mean like ?";
			String[] selectionArgs = new String[] { mean };
			String mSortOder = null;
			cursor = context.getContentResolver().query(FacePathMap.CONTENT_URI, projection, selection, selectionArgs, mSortOder);
			
			// A stored 1 means the file is downloaded; any other value means packaged.
			if (cursor != null && cursor.moveToFirst()) {
				isdall = cursor.getInt(0);
				fromSdcard = isdall == 1 ? true: false;
				fromSdcardCache.put(mean, fromSdcard);
			}
			
		} catch (Exception e) {
			String result = "Exception:" + e;
		}
		finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		// Returns false when there is no row or the query throws, and those outcomes are not
		// cached, so they are queried again next time.
		return fromSdcard;
	}

	
	/**
	 * 查询表情路径；查询出错时返回传入的mean
	 * @param str 表情的mean
	 * @return 表情路径
	 */
    private static String getExpressionPath(Context context, String str) {
    	if (textCache == null) {
    		textCache = new HashMap<String, String>();
        }
    	
    	String path = null;
    	// Empty cached paths count as misses and trigger a fresh query.
    	if (!TextUtils.isEmpty(textCache.get(str))) {
    		path = textCache.get(str);
    		return path;
    	}
    	
    	Cursor cursor = null;
    	// Seeded with the mean, so an exception before a row is read returns the mean itself.
    	path = str;
    	
        try {
			String[] projection = new String[]{"name", "path"};
			String selection = "mean like ?";
			String[] selectionArgs = new String[]{str};
			cursor = context.getContentResolver().query(FacePathMap.CONTENT_URI, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				String name = cursor.getString(0);
				String realPath = cursor.getString(1);
	        	// For these static faces the row's name column is used as the path instead of its
	        	// path column.
	        	if (realPath.contains("face/static/face_static_0")) {
	        		realPath = name;
	        	}
				textCache.put(str, realPath);
				path = realPath;
			} else {
				// No matching row gives null, which callers treat as "skip this token".
				path = null;
			}
        }
        catch (Exception e) {
        	String result = "Exception:" + e;
		}
        finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
        
        return path;
    }

	/**
	 * Sets the exact pixel size given, with no stored scale applied.
	 */
	public static void setTextSizeOnly(TextView tvText, String actualText, float pixels) {
		
		if (tvText == null) {
			return;
		}
		
		if (actualText == null) {
			tvText.setText("");
			return;
		}
		
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixels);
		
		tvText.setText(actualText);
	}
	
	/**
	 * 将设置的文本中所有带assets的文件名(mean)找出来替换成图片
	 * @param detail
	 * @param context
	 * @param cueStringBuilder
	 * @param pattern
	 * @param end
	 * @param j
	 * @param aligment
	 * @param base2
	 * @param hide
	 * @return
	 * @throws IOException
	 */
	private static String applyExpressionSpans(boolean detail, Context context, SpannableStringBuilder cueStringBuilder, Pattern pattern, int end, float j, int aligment, int base2, boolean hide) throws IOException {
		// Same recursive, 59-token scheme, but the token itself is the path: a "[Rface/" or
		// "[Lface/" prefix marks a packaged asset, and anything else is looked up by mean.
		Matcher matcher = pattern.matcher(cueStringBuilder);
		
		WeakReference<Context> mWr = new WeakReference<Context>(context);
		context = mWr.get();
		
		while (matcher.find()) {
			String str = matcher.group();
			int start = matcher.start();
			
			if (start >= end) {
				
				boolean fromSdcard = isFromSdcard(context, str.replace("[", "").replace("]", ""));
				boolean useDrawable = !fromSdcard;
				String side ;
				if (str.startsWith("[Rface/")) {
					side = "R";
				} 
				else if (str.startsWith("[Lface/")) {
					side = "L";
				} else {
					// Tokens without an L/R face prefix always take the downloaded-file branch,
					// whatever the provider says.
					useDrawable = false;
					side = "L";
				}
				
				base2++;
				// base2 counts tokens along the recursion; at 60 the else branch ends the pass.
				if (base2 < 60) {
					Bitmap bitmap;
					float newScale;
					if (useDrawable) {
						if (str.contains("face/")) {
							if (hide) {
								if (str.contains("face/anim/face_anim_0")) {
									cueStringBuilder.replace(start, str.length()+start, "[动画表情]");
									return null;
								} else if (str.contains("face/mix/face_mix_") || str.contains("fish/other")) {
									return null;
								}
							}
							AssetManager asset = context.getAssets();
							// Removing "[" plus the side letter and "]" turns "[Lface/x.png]" into
							// the asset path "face/x.png".
							InputStream is = asset.open(str.replace("["+side, "").replace("]", ""));
							Drawable drawable = ResourceUtils.loadDrawable(context, is);
							bitmap = ((BitmapDrawable)drawable).getBitmap();
							newScale = j * 2;
						} else {
							int resId = ResourceUtils.getResIdByName(context, "drawable", str);
							InputStream is = context.getResources().openRawResource(resId);
							Drawable drawable = ResourceUtils.loadDrawable(context, is);
							bitmap = ((BitmapDrawable)drawable).getBitmap();
							newScale = j;
						}
						Bitmap newBitmap = scaleBitmap(context, bitmap, newScale);
						ImageSpan imageSpan = new ImageSpan(context, newBitmap, aligment);
						if (newBitmap.hashCode() != bitmap.hashCode()) {
							bitmap.recycle();
						}
						int endRange = 0;
					    endRange = matcher.start() + str.length();
						// INCLUSIVE_EXCLUSIVE is used here, unlike the EXCLUSIVE_EXCLUSIVE spans
						// of applySpans.
						cueStringBuilder.setSpan(imageSpan, matcher.start(), endRange, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					    if (endRange < cueStringBuilder.length()) {
							applyExpressionSpans(detail, context, cueStringBuilder, pattern, endRange, j, aligment, base2, hide);
						}
					} else {
						String path = getExpressionPath(context, str.replace("[", "").replace("]", ""));
						// Here null paths are checked before the hide test; they are then skipped
						// by the isEmpty check.
						if (hide && path != null) {
							if (path.contains("face/anim/face_anim_0")) {
								cueStringBuilder.replace(start, str.length()+start, "[动画表情]");
								return null;
							} else if (path.contains("face/mix/face_mix_") || path.contains("fish/other")) {
								return null;
							}
						}
						if (TextUtils.isEmpty(path)) {
							continue;
						}
						FileInputStream inputStream = new FileInputStream(FaceDownloader.FACE_DIR + "/" + path.replace("[", "").replace("]", ""));
						Drawable drawable = ResourceUtils.loadDrawable(context, inputStream);
						bitmap = ((BitmapDrawable)drawable).getBitmap();
						
						// detail true doubles downloaded images; setAssetsText passes false and
						// linkifyUrls passes true.
						if (detail) {
							newScale = j * 2;
						} else {
							newScale = j;
						}
						Bitmap newBitmap = scaleBitmap(context, bitmap, newScale);
						ImageSpan imageSpan = new ImageSpan(context, newBitmap, aligment);
						int endRange = 0;
					    endRange = matcher.start() + str.length();
						cueStringBuilder.setSpan(imageSpan, matcher.start(), endRange, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					    if (endRange < cueStringBuilder.length()) {
							applyExpressionSpans(detail, context, cueStringBuilder, pattern, endRange, j, aligment, base2, hide);
						}
					}
					// Later tokens were handled by the nested call, so this level stops.
					break;
				}
				else {
				
					SpannableString span = new SpannableString(" ");	
					cueStringBuilder.setSpan(span, matcher.start(), cueStringBuilder.length()-1,  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					break;
					
				}
			} else {
				continue;
			}
		}

		return null;
	}
	
	/**
	 * timeScale becomes the pixel text size, and icons are drawn at 0.7 of expression_size.
	 */
	public static void setTextWithScale(TextView textView, String text, float size, float timeScale) {
		// 文本表情按照0.7的比例显示
		boolean detail = false;
		float textScale = 0.7f;
		float textSize = timeScale;
		float deviation = 1.0f;
		setAssetsText(detail, textView, text, textScale, textSize, deviation, false);
	}
	
	/**
	 * 小号尺寸
	 * @param context
	 * @return
	 */
	public static boolean isSmallScale(Context context) {
		// Exact float comparison works because getTextScale returns one of these same literals.
		return getTextScale(context) == 0.8f;
	}
	
	/**
	 * 正常尺寸
	 * @param context
	 * @return
	 */
	public static boolean isNormalScale(Context context) {
		return getTextScale(context) == 1.0f;
	}
	
	/**
	 * 较大的尺寸
	 * @param context
	 * @return
	 */
	public static boolean isLargeScale(Context context) {
		return getTextScale(context) == 1.2f;
	}
	
	/**
	 * 超大的尺寸
	 * @param context
	 * @return
	 */
	public static boolean isExtraLargeScale(Context context) {
		return getTextScale(context) == 1.5f;
	}
	
	private static Bitmap scaleBitmap(Context context, Bitmap bitmap, float j) {	
		int h = bitmap.getHeight();
		int w = bitmap.getWidth();
		Resources r = context.getResources();
		float px = r.getDimensionPixelSize(DimenRes.expression_size);
		// Both axes are scaled to expression_size × j, whatever the source size: with
		// expression_size 48 px, a 96×96 bitmap and j 2.0, the factors are 1.0 and the result is
		// 96×96.
		Matrix matrix = new Matrix();

		// 表情缩放
		matrix.postScale(px/w * j, px/h * j);
			
		String result = "zoomBitmap, width:" + w + ", height:" + h;
			
		// filter true smooths the resampled image; createBitmap may return the source when nothing
		// changes.
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}
	
	/**
	 * setToDefaults resets every Configuration field, not only fontScale, before the configuration
	 * is applied to this Resources.
	 */
	public static void resetTextScale(Context context) {
		Resources res = context.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
}
