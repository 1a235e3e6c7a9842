/*
 * Builds rich text (emoji images and links) for one message off the UI thread, then shows it in a
 * TextView. The constructor turns newlines into HTML breaks, parses the HTML and picks the bracket
 * pattern. When sizing to content, it also sets the view's height from the owner's shared line
 * height. doInBackground runs the span helper, registers the task in the owner's task map and
 * stores the text in the owner's cache. onPostExecute then applies the text, the scaled size and
 * the link movement method.
 */
package com.cytanix.util.chat.animation;

import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.widget.TextView;

import com.cytanix.util.DimenRes;
import com.cytanix.util.StringRes;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.views.HighlightLinkMovement;

import java.util.regex.Pattern;

public final class SetTextTask extends AsyncTask<Object, Object, Object>{	
	
	final SpannableCache owner;
	
	private boolean isAppTheme = true;
	private TextView view;
	private Integer key;
	private float textSize;
	private boolean sizeToContent = false;
	/**
	 * True when the whole text is one long bracketed code; it switches both the pattern and the
	 * helper used in buildSpannable.
	 */
	private boolean hasLongCode = false;

	private Pattern emojiPattern;
	private SpannableStringBuilder content;
	
	public SetTextTask(SpannableCache owner, String content, TextView view, float textSize, Integer key, boolean setHeight) {
		this.owner = owner;
		this.key = key;
		this.view = view;
		this.textSize = textSize;
		// Default codes are a bracketed run of letters, digits or CJK ideographs, e.g. "[smile]".
		emojiPattern = Pattern.compile("\\[[0-9a-zA-Z\\u4e00-\\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
		this.content = new SpannableStringBuilder(Html.fromHtml(content.replace("\n", "<br/>"))) ;
		String appPackage = view.getContext().getResources().getString(StringRes.app_package);
		isAppTheme = appPackage.equals("com.cytanix.app");
		
		this.sizeToContent = setHeight;
 	    if(sizeToContent) {
		 	// matches() needs the entire text to be one bracketed run of at least 20 letters,
		 	// digits, '_', '/' or '.' characters.
		 	if(Pattern.compile("\\[[a-zA-Z0-9_/.]{20,}\\]", Pattern.CASE_INSENSITIVE).matcher(this.content).matches()){
		 		this.emojiPattern = Pattern.compile("\\[[a-zA-Z0-9_/.]{20,}\\]", Pattern.CASE_INSENSITIVE);
		 		hasLongCode = true;
		 	}
            // Computed once per cache and shared by all its tasks: twice the dimension, e.g. 20px
            // gives height 40 and spacing 60.
            if(owner.lineHeight == 0){
              owner.lineHeight = view.getResources().getDimensionPixelSize(DimenRes.line_height) * 2;
              owner.lineSpacing = (int)(owner.lineHeight * 1.5f);
            }
            
            if(owner.lineHeight == 0){
              owner.lineHeight = (int)(view.getResources().getDimensionPixelSize(DimenRes.line_height) * 1.7f);
              owner.lineSpacing = (int)(this.owner.lineHeight * 2f);
            }
        	view.setHeight(owner.lineHeight);
        }
	}

	private Integer buildSpannable() {
		try {
			if(!hasLongCode){
				ExpressionSpanHelper.linkifyUrlsByMean(true, view.getContext(), content, emojiPattern, 0, 1.0f, 0, 0, isAppTheme);
			} else {
				ExpressionSpanHelper.linkifyUrls(true, view.getContext(), content, emojiPattern, 0, 1.0f, 0, 0);
			}

			// After clearAll the map is null; the task cancels itself rather than cache into a
			// torn-down owner.
			if (owner.spannableCache == null) {
				this.cancel(true);
				return -1;
			}
			synchronized (owner) {
				// Same monitor the clearing threads hold while cancelling, so registration never
				// interleaves with their pass.
				owner.tasks.put(key,this);				
			}

			owner.spannableCache.put(key, content);
			
			String MyMessage = "SetTextTask, doInBackground, idKey:"+key;			
			
		} catch (Exception e) {
			String Exception = "Exception:"+e;
			String MyMessage = "SetTextTask, doInBackground, Exception:"+e;			
			return -1;
		}

		return 0;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return buildSpannable();
	}

	@Override
	protected final void onPostExecute(Object result) {
		try{
			int succeed = (Integer) result;
			// A cancelled task never reaches here, since AsyncTask calls onCancelled instead;
			// buildSpannable returns only 0 or -1, so any result applies the text.
			if (succeed != 1) {
				view.setText(content);
				// Pixel size times the shared scale, e.g. 30px at scale 1.2 gives 36px.
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * SpannableCache.scale);			
	            view.setMovementMethod(HighlightLinkMovement.getInstance());
			}			
		}catch(Exception e){
			String Exception = "Exception:"+e;
	    }	
	}	
}
