/*
 * Same click behavior as ClickableLinkSpan: with isUrl true the text goes to UrlWebViewActivity as
 * the "url" extra, otherwise the trimmed text is offered to the dialer as a tel: number, and the
 * span is drawn underlined.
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

final class ClickableTextSpan extends ClickableSpan {
    
    final String text;
    final boolean isUrl;
    final Context context;
    
    ClickableTextSpan(String text, boolean isUrl, Context context) {
        this.text = text;
        this.isUrl = isUrl;
        this.context = context;
    }
    
    @Override
    public final void onClick(View widget) {
        String message = "onTextClick........" + text;
        // Nothing happens for null or empty text.
        if (!TextUtils.isEmpty(text)) {
            if (isUrl) {
                Intent intent = new Intent(context, UrlWebViewActivity.class);
                intent.putExtra("url", text);
                context.startActivity(intent);
            } else {
                // Any exception from parsing or starting the dialer, such as no app handling
                // ACTION_DIAL, is printed and the click ends there.
                try {
                    Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text.trim()));
                    // Required for startActivity from a non-Activity context such as the
                    // application context.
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
