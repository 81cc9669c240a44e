// Stand-in for the ads SDK (not served by any registry): plain behaviour, nothing reaches a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;
    private TextView placeholder;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the real SDK, requests nothing and never fails: it posts a placeholder sized from the
     * ad size (banner when unset) to the main thread, then calls onAdLoaded.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdSize size = adSize != null ? adSize : AdSize.BANNER;
            float density = getResources().getDisplayMetrics().density;
            int w = Math.round(size.width * density);
            int h = Math.round(size.height * density);
            if (placeholder == null) {
                placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.parseColor("#FFF59D"));
                placeholder.setTextColor(Color.parseColor("#212121"));
                addView(placeholder, new LayoutParams(w, h));
            } else {
                placeholder.setLayoutParams(new LayoutParams(w, h));
            }
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
