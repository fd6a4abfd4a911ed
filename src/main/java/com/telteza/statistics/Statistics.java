/*
 * Passes every analytics call on to a list of back ends. initialize creates each class in
 * implement_classes and keeps those whose onCreate returns true. It then registers the kept ones
 * that are LifecycleListeners with LifecycleDispatcher. addStatistician appends to the same list
 * directly. The log methods parse the string parameters and call each back end in list order; with
 * an empty list they do nothing.
 */
package com.telteza.statistics;

import com.telteza.BEApplication;
import com.telteza.BELog;
import com.telteza.base.LifecycleDispatcher;
import com.telteza.base.LifecycleListener;
import com.telteza.base.PropertiesParser;

import java.util.ArrayList;
import java.util.List;

public class Statistics
{
    private static List<Statistician> statisticians = new ArrayList<Statistician>();

    public static void addStatistician(Statistician statistician) {
        statisticians.add(statistician);
    }

    private static Class[] implement_classes = new Class[] {
            com.telteza.statistics.UMengStatistician.class,
            com.telteza.statistics.FirebaseStatistician.class
    };

    public static void initialize(BEApplication application) {
        for (Class implement_cls : implement_classes) {
            try {
                Statistician statistician = (Statistician) implement_cls.newInstance();
                if (statistician.onCreate(application))
                    statisticians.add(statistician);
            } catch (Exception ex) {
                // A class that cannot be created or whose onCreate throws is logged and left out;
                // the remaining classes are still tried.
                BELog.e(Statistics.class.getSimpleName(), "", ex);
            }
        }
        // This loop covers the whole list, so a statistician added through addStatistician before
        // initialize is registered here too.
        for (Statistician statistician : statisticians) {
            if (statistician instanceof LifecycleListener)
                LifecycleDispatcher.addListener((LifecycleListener)statistician);
        }
    }

    public static void logEvent(String event_id, String params) {
        for (Statistician statistician : statisticians) {
            // The parameter string is parsed inside the loop, once for each back end.
            statistician.logEvent(event_id, PropertiesParser.parse(params));
        }
    }

    public static void logLevel(int level_id, int type, String params) {
        for (Statistician statistician : statisticians) {
            statistician.logLevel(level_id, type, PropertiesParser.parse(params));
        }
    }

    public static void logProperty(int type, int index, String id, int count, int extra, String params) {
        for (Statistician statistician: statisticians) {
            statistician.logProperty(type, index, id, count, extra, PropertiesParser.parse(params));
        }
    }

    public static void logPurchase(int type, int product_id, String product_name, int money) {
        for (Statistician statistician : statisticians) {
            statistician.logPurchase(type, product_id, product_name, money);
        }
    }

    public static void logRegistration(String method) {
        for (Statistician statistician : statisticians) {
            statistician.logRegistration(method);
        }
    }

    public static void logUserLevel(int user_level) {
        for (Statistician statistician : statisticians) {
            statistician.logUserLevel(user_level);
        }
    }
}
