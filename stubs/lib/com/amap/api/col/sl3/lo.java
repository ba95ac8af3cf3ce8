/*
 * Small stand-in for AMap's internal com.amap.api.col.sl3 classes, written for this app (called
 * members only).
 */
package com.amap.api.col.sl3;

/**
 * A request limiter in a chain: a() says whether a request may go now, a(int) counts requests that
 * went, and b() is the largest count allowed. Field a is the next limiter downstream, or null.
 */
public abstract class lo {
    protected lo a;

    public lo() {
    }

    protected abstract boolean a();

    public abstract void a(int num);

    public abstract int b();
}
