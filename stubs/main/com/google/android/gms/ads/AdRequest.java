/*
 * Stand-in for the ad request of Google's mobile ads package, which no registry here serves.
 * It carries nothing: there is no ad network to ask.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
