package com.belnono.zhimi.network;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one ApiHelper request: hands the result or the failure to the listener.
 */
public class MyObserver<T> implements Observer<T> {

    private final ObserverOnNextListener<T> listener;

    public MyObserver(ObserverOnNextListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        listener.onError(e);
    }

    @Override
    public void onComplete() {
    }
}
