// Stand-in for the native templates library (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private TextView headline;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows only the headline, in one added TextView; the real template fills its inflated
     * layout's views.
     */
    public void setNativeAd(NativeAd ad) {
        if (headline == null) {
            headline = new TextView(getContext());
            headline.setBackgroundColor(Color.parseColor("#BBDEFB"));
            headline.setTextColor(Color.parseColor("#212121"));
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            headline.setPadding(pad, pad, pad, pad);
            addView(headline, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headline.setText(ad.getHeadline());
    }
}
