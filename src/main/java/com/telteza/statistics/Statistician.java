/*
 * Contract for each analytics back end. Statistics creates the implementations, keeps those whose
 * onCreate returns true and passes every log call to each of them.
 */
package com.telteza.statistics;

import com.telteza.BEApplication;

import java.util.Properties;

public interface Statistician
{
    void logEvent(String event_id, Properties params);

    void logLevel(int level_id, int type, Properties params);

    void logProperty(int type, int index, String id, int count, int extra, Properties params);

    void logPurchase(int type, int product_id, String product_name, int money);

    void logRegistration(String method);

    void logUserLevel(int user_level);

    boolean onCreate(BEApplication application);
}
