package com.telteza.base;

/**
 * Runs on the UI thread and hands the purchase to billing when the token is non-empty.
 */
final class PayResultTask implements Runnable {
    final GooglePlayPartner partner;
    final String token;
    final int code;
    final String message;
    final int first;
    final int second;
    final String data;
    final long time;

    PayResultTask(GooglePlayPartner partner, String token, int code, String message, int first, int second, String data, long time) {
        this.partner = partner;
        this.token = token;
        this.code = code;
        this.message = message;
        this.first = first;
        this.second = second;
        this.data = data;
        this.time = time;
    }

    @Override
    public final void run() {
        // A null or empty token fails the purchase with code 1001 instead of calling billing.
        if (this.token != null && this.token.length() != 0) {
            this.partner.billing.pay(this.time, this.code, this.message, this.first, this.second, this.data, this.token);
            return;
        }

        Purchase.payCallbackOfFail_2(1001, this.code, this.message, this.first, this.second, this.data);
    }
}
