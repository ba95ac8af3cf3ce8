package com.belnono.zhimi.model;

/**
 * One row of the friend and ranking lists.
 */
public class FriendModel {

    private String name;

    public FriendModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
