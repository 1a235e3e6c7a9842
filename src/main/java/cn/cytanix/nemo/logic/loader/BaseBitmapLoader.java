package cn.cytanix.nemo.logic.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.CytanixBitmapCache;
import cn.cytanix.nemo.util.base.CytanixString;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.constant.FilePath;
import cn.cytanix.nemo.util.face.ExpressionUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.ins.InsInfo;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Names and icons by code. Both are cached by key; a missing one is asked of the engine once
 * (INFO_NAME with the code under 48 and the kind under -30432; the reply carries the name under
 * 256 and the icon's bytes under 284) and shows up on the next bind.
 */
public class BaseBitmapLoader {

	protected final CytanixBitmapCache mBitmapCache;
	private final HashMap<String, CytanixString> mNames = new HashMap<String, CytanixString>();

	public BaseBitmapLoader(CytanixBitmapCache cache) {
		mBitmapCache = cache;
	}

	public String getBitmapKey(long id) {
		return String.valueOf(id);
	}

	public String getBitmapKey(String prefix, long id) {
		return prefix + "_" + id;
	}

	public String getBitmapKey(long owner, long id) {
		return owner + "_" + id;
	}

	public CytanixString getCytanixString(long id) {
		return name(getBitmapKey(id));
	}

	public CytanixString getCytanixString(long owner, long id) {
		return name(getBitmapKey(owner, id));
	}

	private synchronized CytanixString name(String key) {
		CytanixString name = mNames.get(key);
		if (name == null) {
			name = new CytanixString(key);
			mNames.put(key, name);
		}
		return name;
	}

	public CytanixString getName(long id, int type) {
		CytanixString name = getCytanixString(id);
		load(name, getBitmapKey(id), id, 0, type);
		return name;
	}

	public CytanixString getWorkCompanyName(long id, int subId) {
		CytanixString name = getCytanixString(id, subId);
		load(name, getBitmapKey(id, subId), id, subId, 4);
		return name;
	}

	public CytanixString getWorkEmployeeName(long companyId, long id, int type) {
		CytanixString name = getCytanixString(companyId, id);
		load(name, getBitmapKey(companyId, id), id, companyId, type);
		return name;
	}

	public CytanixString getMemberName(long groupId, long id, int type) {
		CytanixString name = getCytanixString(groupId, id);
		load(name, getBitmapKey(groupId, id), id, groupId, type);
		return name;
	}

	public CytanixString getHomeActivityTitle(long homeId, long id, int type) {
		CytanixString name = getCytanixString(homeId, id);
		load(name, getBitmapKey(homeId, id), id, homeId, type);
		return name;
	}

	public CytanixString getHomeResidentName(long homeId, long id, int type) {
		return getMemberName(homeId, id, type);
	}

	protected Bitmap getIcon(String key, long id, int type) {
		Bitmap bitmap = mBitmapCache.get(key);
		if (bitmap == null) {
			load(getCytanixString(id), key, id, 0, type);
		}
		return bitmap;
	}

	protected Bitmap getWorkCompanyIcon(String key, long id, int subId) {
		Bitmap bitmap = mBitmapCache.get(key);
		if (bitmap == null) {
			load(getCytanixString(id, subId), key, id, subId, 4);
		}
		return bitmap;
	}

	protected Bitmap getWorkCompanyBackIcon(String key, long id, int subId) {
		return mBitmapCache.get(key);
	}

	protected Bitmap getWareIcon(String key, long id, int type) {
		return mBitmapCache.get(key);
	}

	/** Decodes and caches an icon; null or undecodable bytes are ignored. */
	protected void putBitmap(String key, byte[] bytes) {
		if (bytes != null && bytes.length > 0) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bitmap != null) {
				mBitmapCache.put(key, bitmap);
			}
		}
	}

	private void load(final CytanixString name, final String iconKey, long id, long owner, int type) {
		if (!name.isEmpty() || name.isDownloading || BaseApp.getEngineLoader() == null) {
			return;
		}
		name.isDownloading = true;
		CytanixMap params = new CytanixMap();
		params.put(-30432, type);
		params.put(48, id);
		if (owner != 0) {
			params.put(49, owner);
		}
		BaseApp.getEngineLoader().submit(0, InsInfo.INFO_NAME, params, new EngineCallback(true) {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (data != null) {
					if (data.isContainTag(256)) {
						name.setContent(data.getString(256));
					}
					putBitmap(iconKey, data.getByteArray(284));
				}
				name.isDownloading = false;
			}

			@Override
			public void callbackFinish() {
			}
		});
	}

	public void clearFriendIcon(long id) {
		mBitmapCache.remove(getBitmapKey(id));
	}

	public void clearBitmapCache() {
		mBitmapCache.clear();
	}

	/** Forgets every cached name and icon (account change). */
	public synchronized void reset() {
		mNames.clear();
		mBitmapCache.clear();
	}

	/** The image file for an expression such as "[smile]" (face/static/face_base/smile.png under the emoji folder), or null. */
	public String getExpressionPath(String expression) {
		String name = expression.replace("[", "").replace("]", "");
		File file = new File(FilePath.getEmojiPath() + "face/static/face_base/" + name + ".png");
		return file.exists() ? file.getAbsolutePath() : null;
	}

	/** text with each known expression drawn as its image, size times the line height (px when > 1, else scale). */
	public CharSequence getExpressionText(String text, float size, View view) {
		if (size <= 1 && view instanceof TextView) {
			size = ((TextView) view).getLineHeight() * size;
		}
		return expressions(text, size, ImageSpan.ALIGN_BOTTOM);
	}

	/** As getExpressionText, with the images centred on the baseline. */
	public CharSequence getExpressionCenterText(String text, int size, View view) {
		return expressions(text, size, ImageSpan.ALIGN_BASELINE);
	}

	private CharSequence expressions(String text, float size, int align) {
		if (text == null) {
			return "";
		}
		SpannableString result = new SpannableString(text);
		Matcher matcher = Pattern.compile(ExpressionUtil.EXPRESSION_MATCH).matcher(text);
		while (matcher.find()) {
			String path = getExpressionPath(matcher.group());
			if (path == null) {
				continue;
			}
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				continue;
			}
			Drawable drawable = new BitmapDrawable(BaseApp.getApplication().getResources(), bitmap);
			int px = size > 1 ? (int) size : (int) (bitmap.getHeight() * size);
			drawable.setBounds(0, 0, px, px);
			result.setSpan(new ImageSpan(drawable, align), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return result;
	}
}
