/*
 * Stand-in for the banner view of Google's mobile ads package, which no registry here serves.
 * There is no ad network to reach: the banner stays an empty strip, and its calls only keep
 * the editor's code running.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
