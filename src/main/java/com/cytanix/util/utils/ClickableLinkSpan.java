/*
 * Underlined clickable span over a fixed string: a click opens the string in UrlWebViewActivity
 * under the "url" extra when isUrl is true, and otherwise opens the phone dialer with the string
 * as the number.
 */
package com.cytanix.util.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cytanix.util.chat.listitem.UrlWebViewActivity;

final class ClickableLinkSpan extends ClickableSpan {
    
    final String text;
    final boolean isUrl;
    final Context context;
    
    ClickableLinkSpan(String text, boolean isUrl, Context context) {
        this.text = text;
        this.isUrl = isUrl;
        this.context = context;
    }
    
    @Override
    public final void onClick(View widget) {
        String message = "onTextClick........" + text;
        // Null or empty text makes the click do nothing.
        if (!TextUtils.isEmpty(text)) {
            if (isUrl) {
                Intent intent = new Intent(context, UrlWebViewActivity.class);
                intent.putExtra("url", text);
                context.startActivity(intent);
            } else {
                try {
                    // Surrounding spaces are trimmed, so " 12345 " becomes tel:12345; ACTION_DIAL
                    // only fills in the dialer and does not place the call.
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            + text.trim()));
                    // Needed when context is not an Activity, which cannot start an activity
                    // without a new task.
                    intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentPhone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    @Override
    public final void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(true);
    }
}
