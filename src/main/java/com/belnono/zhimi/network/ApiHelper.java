/*
 * Starts the app's HTTP calls and delivers their results to the caller's Observer on the Android
 * main thread. Each named method gets an Observable from the matching method of Api.getService(),
 * then applies one fixed chain: the upstream work runs on the io scheduler, disposal also happens
 * on io, and emissions are observed on the main thread. ApiSubscribe applies the same chain to any
 * Observable the caller has already built. The methods return nothing, so the caller can only
 * cancel through the Disposable its Observer receives in onSubscribe.
 */
package com.belnono.zhimi.network;

import com.belnono.zhimi.model.AppInfo;
import com.belnono.zhimi.model.BaseReponse;
import com.belnono.zhimi.model.FirmwareInfo;
import com.belnono.zhimi.model.LoginReponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ApiHelper {

    public ApiHelper() {

    }

    /**
     * Uses raw types, so the compiler does not check that the observer accepts the observable's
     * element type.
     */
    public static void ApiSubscribe(Observable observable, Observer observer) {
        // subscribeOn sends the upstream work, such as a network call, off the main thread, while
        // observeOn moves only the onNext, onError and onComplete calls onto the main thread,
        // where the observer may touch views.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * description 获取app升级的信息
     *
     * @param observer
     * @param app_name
     * @param app_type
     */
    public static void get_app_info(Observer<BaseReponse<AppInfo>> observer, String app_name, int app_type) {
        // Same scheduler chain as ApiSubscribe; only the source call differs.
        Api.getService().get_app_info(app_name, app_type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * description 获取固件升级的信息
     *
     * @param observer
     * @param type
     */
    public static void get_firmware_info(Observer<BaseReponse<FirmwareInfo>> observer, int type) {
        Api.getService().get_firmware_info(type).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * description 发送手机验证码
     *
     * @param observer
     * @param telphone
     */
    public static void doSendSmsCode(Observer<BaseReponse> observer, String telphone) {
        // Any error from the request reaches observer.onError on the main thread, and no onNext
        // follows it.
        Api.getService().doSendSmsCode(telphone).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * description 发送email验证码
     *
     * @param observer
     * @param email
     */
    public static void doSendEmailCode(Observer<BaseReponse> observer, String email) {
        Api.getService().doSendEmailCode(email).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * description 注册接口
     *
     * @param observer
     * @param account
     * @param verify_code
     * @param password
     * @param password2
     */
    public static void doRegister(Observer<BaseReponse<LoginReponse>> observer, String account, String verify_code, String password, String password2) {
        // Both password and password2 are forwarded unchanged, and they are not compared before
        // the request is sent.
        Api.getService().doRegister(account, verify_code, password, password2).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * description 登录
     *
     * @param observer
     * @param account
     * @param password
     */
    public static void doLogin(Observer<BaseReponse<LoginReponse>> observer, String account, String password) {
        Api.getService().doLogin(account, password).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * description 上传用户信息的接口
     *
     * @param observer
     * @param name
     * @param token
     * @param profile_image_url
     */
    public static void upload_user_info(Observer<BaseReponse> observer, String name, String token, String profile_image_url) {
        // Calls the service's upload_user_info, which ApiService maps to the upThirdUserInfo
        // endpoint.
        Api.getService().upload_user_info(name, token, profile_image_url).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
