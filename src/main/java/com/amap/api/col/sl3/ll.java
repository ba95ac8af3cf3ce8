/*
 * Tracks a per-day usage count stored under key b and decides whether another use is allowed. a()
 * compares the stored "day|count" record with the daily limit f, a(int) adds to that record, and
 * b() reports a count limit, raised to the downstream a's limit when one is set. When is.q(c)
 * returns 1, a() always passes and a(int) records nothing.
 */
package com.amap.api.col.sl3;

import android.content.Context;
import android.text.TextUtils;

public final class ll extends lo {
    private Context c;
    /**
     * 是否限制每天的
     */
    private boolean d;
    /**
     * 限制的次数
     */
    private int e;
    /**
     * 每天限制的次数
     */
    private int f;
    /**
     * 对应的key
     */
    private String b = "iKey";
    /*
    默认上限
     */
    private int g = 0;

    /**
     *
     * @param context 上下文
     * @param limitEnabled 是否支持限制
     * @param countLimit 限制次数
     * @param key 存储key
     */
    public ll(Context context, boolean limitEnabled, int countLimit, int dailyLimit, String key) {
        // Passes 0 as the default limit, so b() falls back to Integer.MAX_VALUE whenever the count
        // limit e is not used.
        a(context, limitEnabled, countLimit, dailyLimit, key, 0);
    }

    public ll(Context context, boolean limitEnabled, int countLimit, int dailyLimit, String key, int defaultDailyLimit) {
        a(context, limitEnabled, countLimit, dailyLimit, key, defaultDailyLimit);
    }

    /**
     * @param context 上下文
     * @param enabled 是否限制
     * @param countLimit 限制次数
     * @param key 存储key
     * @param defaultLimit 未限制的情况下默认的Limit
     */
    private void a(Context context, boolean enabled, int countLimit, int dailyLimit, String key, int defaultLimit) {
        this.c = context;
        this.d = enabled;
        this.e = countLimit;
        this.f = dailyLimit;
        this.b = key;
        this.g = defaultLimit;
    }

    @Override
    protected final boolean a() {
        if(is.q(c) == 1) {
            return true;
        }
        // 没开启
        if(!d) {
            return false;
        }

        // 读取已存储的记录
        String storeDate = jn.a(c, b);

        if(TextUtils.isEmpty(storeDate)) {
            return true;
        }


        String[] strs = storeDate.split("\\|");
        // A record without a '|' part is passed to jn.b and the check passes, so a malformed entry
        // does not block use.
        if(strs == null || strs.length < 2) {
            jn.b(c, b);
            return true;
        }
        String day = strs[0];
        String currentDay = iz.a(System.currentTimeMillis(), "yyyyMMdd");
        // Passes on a new day or while today's count is below f: with today D and f = 5, "D|3"
        // passes and "D|5" fails; a non-numeric count throws NumberFormatException.
        return !currentDay.equals(day) || Integer.parseInt(strs[1]) < f;
    }

    @Override
    public final int b() {
        int max = Integer.MAX_VALUE;
        // e counts only when positive and is.q(c) is not 1, else a positive g, else no cap; e = 0,
        // g = 10 and a downstream limit of 20 give 20.
        if (is.q(c) != 1 && e > 0) {
            max = e;
        } else {
            if (g > 0 && g < max) {
                max = g;
            }
        }


        // 与下游的上限取较大值
        if(a != null) {
            return Math.max(max, a.b());
        }
        return max;
    }

    @Override
    public final void a(int num) {
        if(is.q(c) == 1) {
            return;
        }
        String currentDay = iz.a(System.currentTimeMillis(), "yyyyMMdd");

        // 读取已存储的记录
        String storeDate = jn.a(c, b);

        if(!TextUtils.isEmpty(storeDate)) {

            String[] strs = storeDate.split("\\|");

            if(strs == null || strs.length < 2) {
                jn.b(c, b);
            } else {
                String day = strs[0];
                if(currentDay.equals(day)) {
                    // 同一天
                    int count = Integer.parseInt(strs[1]);
                    // 存储次数累加
                    num += count;
                }
            }
        }

        // Saved even when d is false; with today D, record "D|3" and num = 2 this saves "D|5",
        // while a record from another day saves "D|2".
        jn.a(c, b, currentDay + "|" + num);
    }
}
