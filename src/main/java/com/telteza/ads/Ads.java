/*
 * Static front end over the ad networks. onApplicationCreate fills a 17-entry provider array from
 * the partner ad table and registers lifecycle listeners, and onActivityCreate creates the shared
 * Handler and forwards the activity. The static show, hide, initialize and query methods index
 * that array by provider id, and show and hide are posted to the UI thread as ShowTask and
 * HideTask. Network events return through onCallback, which records click statistics and queues a
 * CallbackTask on the GL view. The class also reads ad properties from manifest metadata or
 * BEApplication, and sizes banner and native ad views.
 */
package com.telteza.ads;

import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telteza.BEActivity;
import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.base.App;
import com.telteza.base.AppUtils;
import com.telteza.base.Device;
import com.telteza.base.KeyValueConfig;
import com.telteza.base.LifecycleDispatcher;
import com.telteza.base.LifecycleListener;
import com.telteza.base.PartnerRegistry;
import com.telteza.base.WindowSize;
import com.telteza.statistics.Statistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Ads {
    /**
     * Indexed directly by provider id, so ids must lie in 0..16; an empty entry means no network
     * for that id.
     */
    static AdNetwork[] providers = new AdNetwork[17]; // adverts
    /**
     * Null until onActivityCreate runs; every delayed load and NotReadyTask post depends on it.
     */
    private static Handler handler;

    /**
     * Depth-first walk that returns every descendant whose id is in ids, in traversal order. ids
     * must be sorted ascending for Arrays.binarySearch, and an empty array returns an empty list.
     */
    private static List collectViewsByIds(View host, int[] ids) {
        List<View> viewList = new ArrayList<View>();

        if (ids.length > 0) {
            if (host instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) host;
                for (int i = 0; i < group.getChildCount(); ++i) {
                    View child = group.getChildAt(i);
                    if (Arrays.binarySearch(ids, child.getId()) >= 0) {
                        viewList.add(child);
                    }

                    viewList.addAll(collectViewsByIds(child, ids)); // merge with child's children
                }
            }
        }
        return viewList;
    }

    public static WindowSize getBannerSize()
    {
        WindowSize windowSize = Device.getWindowSize();

        // Portrait: full width, with height 8% of the smaller of window height and 1.77 times
        // width, so 1080x1920 gives 152 px. Landscape: width 45% of the smaller of window width
        // and 1.77 times height, height 15%, so 1920x1080 gives 860x162.
        if (Device.isScreenOrientationPortrait()) {
            int bannerHeight = (int) (Math.min(windowSize.width * 1.77, windowSize.height) * 0.08);
            return new WindowSize(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        }
        else {
            int bannerWidth = (int) (Math.min(windowSize.height * 1.77, windowSize.width) * 0.45);
            int bannerHeight = (int) (windowSize.height * 0.15);
            return new WindowSize(bannerWidth, bannerHeight);
        }
    }

    // handy functions

    public static Handler getHandler() {
        return handler;
    }

    public static int getLoadDelayTime(int retryCount) // gradually increase the retry period
    {
        // 0 to 2 retries wait 15 seconds, 3 or 4 wait 60, and 5 or more wait 300.
        if(retryCount >= 5)
            return 300;
        if(retryCount >= 3)
            return 60;
        return 15;
    }

    public static String getProperty(String name) {
        return getProperty(name, "");
    }

    public static String getProperty(String name, String defaultValue) {
        // Standalone builds read manifest metadata; otherwise the value comes from BEApplication.f
        // with the same default.
        if (App.getInstance().isStandalone()) {
            return AppUtils.getMetaDataOr(App.getInstance().getApplication(), name, defaultValue);
        }

        return BEApplication.f(name, defaultValue);
    }

    public static int getPropertyAsInt(String name) {
        return getPropertyAsInt(name, 0);
    }

    public static int getPropertyAsInt(String name, int defaultValue) {
        if (App.getInstance().isStandalone()) {
            // Any value that does not parse as an integer falls back to defaultValue.
            try {
                return Integer.parseInt(AppUtils.getMetaData(App.getInstance().getApplication(), name));
            } catch (NumberFormatException ex) {
                return defaultValue;
            }
        }

        return BEApplication.g(name, defaultValue);
    }

    public static void hideAd(int provider, int displayType)
    {
        // Provider ids outside 0..16 throw here; an empty entry makes the call a no-op.
        if(providers[provider] != null)
        {
            App.getInstance().getActivity().runOnUiThread(new HideTask(provider, displayType));
        }
    }

    public static void initialize(int provider)
    {
        try {
            // Exceptions from a network's initialize are logged here rather than passed to the
            // caller.
            if(providers[provider] != null)
                providers[provider].initialize();
        } catch(Exception ex) {
            BELog.e("Ads initialize " + provider, ex);
        }
    }

    public static boolean isAvailable(int provider, int displayType)
    {
        if(providers[provider] != null)
            return providers[provider].isAvailable(displayType);
        return false;
    }

    public static boolean isReady(int provider, int displayType)
    {
        if(providers[provider] != null)
            return providers[provider].isReady(displayType);
        return false;
    }

    public static void loadTimely(int retryCount, Runnable task) // load sometime later
    {
        // Delay in seconds from retryCount, converted to milliseconds for the handler, which must
        // already exist.
        int delaySecond = getLoadDelayTime(retryCount);

        // retry sometime later
        handler.postDelayed(task, delaySecond * 1000);
    }

    public static void onActivityCreate(BEActivity activity) {
        // A new Handler binds to the looper of the calling thread, so this must run on the thread
        // that should receive delayed ad tasks.
        handler = new Handler();

        for(AdNetwork provider : providers)
        {
            if(provider != null)
                provider.onCreate(activity);
        }
    }

    /**
     * Each ad-table entry is [Integer id, Class or Class[]]. The first class whose onCreate(app)
     * returns true takes the slot, and later classes are not tried. A class that throws is logged
     * and the next one is tried.
     */
    public static void onApplicationCreate(BEApplication app) {
        BELog.d("Ads onApplicationCreate");

        Object[][] table = PartnerRegistry.getInstance().getAdTable();
        for (Object[] pair : table) {
            int provider = (int) pair[0]; // key

            // An entry's second element may be a single Class or an array of them; both are
            // treated as a list of candidates.
            final Object[] classes = pair[1].getClass().isArray() ? (Object[]) pair[1] : new Object[]{pair[1]};

            for (Object cls : classes) // locate available network class
            {
                try {
                    // Instantiation needs an accessible no-argument constructor.
                    AdNetwork network = (AdNetwork) ((Class) cls).newInstance();
                    if (network.onCreate(app)) {
                        providers[provider] = network;
                        break;
                    }
                } catch (Exception ex) {
                    BELog.e("Ads", ex);
                }
            }
        }

        // Runs after the whole table is processed, so only the winning network per id is
        // registered for lifecycle events.
        for (AdNetwork network : providers) {
            if (network != null && (network instanceof LifecycleListener)) {
                LifecycleDispatcher.addListener((LifecycleListener) network);
            }
        }
    }

    public static void onCallback(int providerId, int displayType, int state) {
        // In standalone mode events are only logged: no statistics and no native callback.
        if(App.getInstance().isStandalone())
        {
            BELog.d(" Ads.onCallback type=" + displayType + " event=" + state);
            return;
        }

        // State 30 is a click; other states skip statistics but still reach the native side below.
        if(state == 30) // click
        {
            switch(displayType) {
                // 1: banner, 2: interstitial, 3: video, 4: splash, 5: native
                case 1: Statistics.logEvent("ad_banner_click", "provider=" + providerId); break;
                case 2: Statistics.logEvent("ad_interstitial_click", "provider=" + providerId); break;
                case 3: Statistics.logEvent("ad_video_click", "provider=" + providerId); break;
                case 4: Statistics.logEvent("ad_splash_click", "provider=" + providerId); break;
                case 5: Statistics.logEvent("ad_native_click", "provider=" + providerId); break;
            }
        }

        // Delivered on the GL view's thread rather than the caller's.
        App.getInstance().getActivity().queueGLViewEvent(new CallbackTask(displayType, state, providerId));
    }

    public static String providerName(int providerId)
    {
        return "_AD_" + providerId;
    }

    public static void setNativeViewFrame(View view, KeyValueConfig config, int[] adIds) {
        DisplayMetrics metrics = new DisplayMetrics();
        App.getInstance().getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        BELog.d("Ads.setNativeViewFrame metrics.density = " + metrics.density);

        WindowSize viewSize = new WindowSize(view.getLayoutParams().width, view.getLayoutParams().height);
        WindowSize screenSize = Device.getWindowSize();

        // Config keys x and y place the centre as fractions of the screen (defaults 0.5 and 0.3);
        // w and h give the target size as fractions (defaults 1.0 and 0.0).
        Point center = new Point((int) (screenSize.width * config.getFloat("x", 0.5f)), (int) (screenSize.height * config.getFloat("y", 0.3f)));
        WindowSize windowSize = new WindowSize((int) (screenSize.width * config.getFloat("w", 1.0f)), (int) (screenSize.height * config.getFloat("h", 0.0f)));
        // A zero dimension keeps the view's aspect ratio: a screen 1080 wide, a 300x250 view, w
        // 1.0 and h 0 give 1080x900. When both are zero the view's own size is kept.
        if (windowSize.width == 0 && windowSize.height == 0) {
            windowSize = viewSize;
        }
        else if (windowSize.height == 0) {
            windowSize.height = (int) ((float) windowSize.width / viewSize.width * viewSize.height);
        }
        else if (windowSize.width == 0) {
            windowSize.width = (int) ((float) windowSize.height / viewSize.height * viewSize.width);
        }
        BELog.d("setNativeViewFrame scree=" + screenSize + " view=" + viewSize + " -> " + windowSize);

        // For a larger target the frame itself is resized and only the children whose ids are in
        // adIds are scaled. In the 1080x900 example with centre (540, 576), the margins are 126
        // top and 0 left, and the children scale 3.6 on both axes.
        if (windowSize.width > viewSize.width) // magnify
        {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(windowSize.width, windowSize.height);
            params.topMargin = center.y - windowSize.height / 2;
            params.leftMargin = center.x - windowSize.width / 2;

            view.setLayoutParams(params);

            List<View> viewList = collectViewsByIds(view, adIds);
            for (View child : viewList)
            {
                child.setScaleX((float) windowSize.width / (float) viewSize.width);
                child.setScaleY((float) windowSize.height / (float) viewSize.height);
            }

            // Corner radius is 5 dp converted to pixels with the display density.
            setViewCornerRadius(view, windowSize, (int) (5.0f * metrics.density));
        }
        else // scale
        {
            // Otherwise the frame keeps the view's layout size, centred on the point, and the
            // whole view is scaled to the target size.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewSize.width, viewSize.height);
            params.topMargin = center.y - viewSize.height / 2;
            params.leftMargin = center.x - viewSize.width / 2;

            view.setLayoutParams(params);
            view.setScaleX((float) windowSize.width / (float) viewSize.width);
            view.setScaleY((float) windowSize.height / (float) viewSize.height);

            setViewCornerRadius(view, viewSize, (int) (5.0f * metrics.density));
        }
    }

    public static void setViewCornerRadius(View view, WindowSize windowSize, int radius) {
        // View outlines exist only from API 21 (Lollipop); older devices keep square corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        view.setOutlineProvider(new RoundRectOutline(windowSize, radius));
        view.setClipToOutline(true);
    }

    public static boolean shouldShowPACButton()
    {
        return false;
    }

    public static void showAd(int provider, int displayType)
    {
        showAd(provider, displayType, 0);
    }

    public static void showAd(int provider, int displayType, int style)
    {
        showAd(provider, displayType, style, "");
    }

    public static void showAd(int provider, int displayType, int style, String position)
    {
        if(providers[provider] != null)
        {
            // Posting happens only when the slot reports ready; otherwise a warning with the
            // placement name is logged and nothing is shown.
            if(!providers[provider].isReady(displayType))
            {
                BELog.w(AdSlot.buildPlacementName(provider, displayType) + " is not ready!");
                return;
            }

            App.getInstance().getActivity().runOnUiThread(new ShowTask(provider, displayType, style, position));
        }
    }

    public static void showPACForm() {

    }
}
