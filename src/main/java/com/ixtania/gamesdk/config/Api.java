/*
 * Declares the server endpoints the SDK calls for startup config, login, account binding,
 * passwords, email codes and Google Play payments. Each method pairs a path annotation with a
 * RequestTask typed by the response entity it expects, and each @Query names the request field
 * that carries the argument. All the binding, bind-info, password-change and payment calls, plus
 * requestUserLogin, take a session_id field. Config, new-user, social, mail login, password reset
 * and the email-code calls take none.
 */
package com.ixtania.gamesdk.config;

import com.ixtania.gamesdk.entity.GET;
import com.ixtania.gamesdk.entity.InitConfig;
import com.ixtania.gamesdk.entity.POST;
import com.ixtania.gamesdk.entity.PayResult;
import com.ixtania.gamesdk.entity.Query;
import com.ixtania.gamesdk.entity.User;
import com.ixtania.gamesdk.entity.UserBindInfo;

import app.net.RequestTask;

public interface Api {

    @POST("/system/config")
    RequestTask<InitConfig> requestInit();

    @POST("/user/login/getUser")
    RequestTask<User> requestLoginGetUser();

    @POST("/user/login")
    RequestTask<User> requestUserLogin(@Query("session_id") String session_id);

    @POST("/user/login/newUser")
    RequestTask<User> requestNewUserLogin();

    @GET("/user/login/getSocialId")
    RequestTask<User> requestUserLoginGetSocialId(@Query("pass") String pass, @Query("type") int type);

    /**
     * Sent as a POST form, so the password stays out of the URL.
     */
    @POST("/user/login/getMailUser")
    RequestTask<User> requestUserLoginGetMailUser(@Query("email") String email, @Query("password") String password);

    @POST("/user/account/bind")
    RequestTask<String> requestUserAccountBind(@Query("session_id") String session_id, @Query("pass") String pass, @Query("type") int type);

    /**
     * The Java parameter named code is sent under the field name email_code_key.
     */
    @POST("/user/account/bindMail")
    RequestTask<String> requestUserAccountMailBind(@Query("session_id") String session_id, @Query("email") String email, @Query("password") String password, @Query("email_code_key") String code);

    @POST("/user/account/getBindInfo")
    RequestTask<UserBindInfo> requestUserAccountGetBindInfo(@Query("session_id") String session_id);

    /**
     * The path keeps the spelling udpPassword. The call sends both the current password and
     * new_password for the email account of the session.
     */
    @POST("/user/account/udpPassword")
    RequestTask<String> requestUserAccountUdpPassword(@Query("session_id") String session_id, @Query("email") String email,
                                                      @Query("password") String password, @Query("new_password") String new_password);

    /**
     * Needs no session_id; the email code in email_code_key is sent with the new password instead.
     */
    @POST("/user/account/resetPassword")
    RequestTask<String> requestUserAccountResetPassword(@Query("email") String email, @Query("password") String password, @Query("email_code_key") String code);

    @POST("/system/email/sendCode")
    RequestTask<String> requestSystemEmailSendCode(@Query("email") String email, @Query("type") int type);

    /**
     * Sends the same email and type fields as sendCode, plus the code the user received.
     */
    @POST("/system/email/checkCode")
    RequestTask<String> requestSystemEmailCheckCode(@Query("email") String email, @Query("type") int type, @Query("code") String code);

    @POST("/system/email/checkMail")
    RequestTask<Boolean> requestSystemEmailCheckMail(@Query("email") String email);

    /**
     * Amount and currency are sent as strings, and the String result is the response value for the
     * created order.
     */
    @POST("/pay/trade/orderId")
    RequestTask<String> requestPayTradeOrderId(@Query("session_id") String session_id, @Query("cp_order_id") String cp_order_id,
                                               @Query("goods") String goods, @Query("currency") String currency, @Query("amount") String amount,
                                               @Query("product_id") String product_id, @Query("ext_data") String ext_data);

    @POST("/pay/trade/consumeGoogle")
    RequestTask<String> requestConsumeGoogle(@Query("session_id") String session_id, @Query("g_order_id") String g_order_id,
                                               @Query("product_id") String product_id, @Query("order_token") String order_token);

    /**
     * Differs from consumeGoogle by also sending the SDK order_id and by returning a PayResult
     * rather than a String.
     */
    @POST("/pay/trade/verifyGoogle")
    RequestTask<PayResult> requestVerifyGoogle(@Query("session_id") String session_id, @Query("g_order_id") String g_order_id,
                                                @Query("order_id") String order_id, @Query("product_id") String product_id, @Query("order_token") String order_token);
}
