/*
 * Callback for each value of type T and for the error that ends the stream.
 */
package com.belnono.zhimi.network;

public interface ObserverOnNextListener<T> {
    void onNext(T t);

    void onError(Throwable e);
}
