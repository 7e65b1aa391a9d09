// Stand-in for Google's Ad Manager banner view (play-services-ads), which no registry here serves
// and which is an ad service: a plain grey placeholder where the banner goes; loadAd loads nothing.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdManagerAdView extends TextView {
    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
    }

    /**
     * Loads nothing; Google's view fetches an ad.
     */
    public void loadAd(AdManagerAdRequest request) {
    }
}
