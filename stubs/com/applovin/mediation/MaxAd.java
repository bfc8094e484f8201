// Stand-in for AppLovin MAX (ad service not rebuilt): the ad that a MaxAdListener callback is about.
package com.applovin.mediation;

public interface MaxAd {
}
