/*
 * Declares the server endpoints as Retrofit methods, each returning an Observable that yields the
 * decoded BaseReponse body. POST methods send form-encoded fields and GET methods send query
 * parameters, with each path resolved against the Retrofit instance's base URL.
 */
package com.belnono.zhimi.network;

import com.belnono.zhimi.model.AppInfo;
import com.belnono.zhimi.model.BaseReponse;
import com.belnono.zhimi.model.FirmwareInfo;
import com.belnono.zhimi.model.LoginReponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @FormUrlEncoded
    @POST("doSendSmsCode")
    Observable<BaseReponse> doSendSmsCode(@Field("telphone") String telphone);

    @FormUrlEncoded
    @POST("doSendEmailCode")
    Observable<BaseReponse> doSendEmailCode(@Field("email") String email);

    @FormUrlEncoded
    @POST("doRegister")
    Observable<BaseReponse<LoginReponse>> doRegister(@Field("account") String account, @Field("verify_code") String verify_code,
                                                     @Field("password") String password, @Field("password2") String password2);

    @FormUrlEncoded
    @POST("doLogin")
    Observable<BaseReponse<LoginReponse>> doLogin(@Field("account") String account, @Field("password") String password);

    @GET("get_app_info")
    Observable<BaseReponse<AppInfo>> get_app_info(@Query("app_name") String app_name, @Query("app_type") int app_type);

    @GET("get_firmware_info")
    Observable<BaseReponse<FirmwareInfo>> get_firmware_info(@Query("type") int type);

    /**
     * The Java name differs from the path, so this method posts to upThirdUserInfo.
     */
    @FormUrlEncoded
    @POST("upThirdUserInfo")
    Observable<BaseReponse> upload_user_info(@Field("name") String name, @Field("token") String token, @Field("profile_image_url") String profile_image_url);

}
