// Stand-in for the AppLovin SDK (not served by any registry here): why an ad view could not show
// its ad. The placeholder banner always renders, so no code is ever reported.
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
}
