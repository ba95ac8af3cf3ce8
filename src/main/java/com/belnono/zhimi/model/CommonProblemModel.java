package com.belnono.zhimi.model;

/**
 * One question and its answer in the help list.
 */
public class CommonProblemModel {

    private String title;
    private String content;

    public CommonProblemModel(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
