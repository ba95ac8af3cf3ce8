/*
 * Holds the user id and token strings from a login reply as public fields.
 */
package com.belnono.zhimi.model;

public class LoginReponse {

    public String user_id;
    public String token;

    @Override
    public String toString() {
        return "LoginReponse{" +
                "user_id='" + user_id + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}
