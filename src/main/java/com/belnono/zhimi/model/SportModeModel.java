/*
 * Describes one sport-mode entry: a nullable boxed id, an int sport id, a name, an int sort
 * position and a hidden flag, with plain getters and setters.
 */
package com.belnono.zhimi.model;

public class SportModeModel {

    private Long _id;           //id
    private int sportId;           //运动ID
    private String name;    //运动名称
    /**
     * Plain int with no uniqueness check, so two entries may share the same value.
     */
    private int order;        //排序
    private boolean isHide;             //是否隐藏

    public SportModeModel() {
    }

    public SportModeModel(Long _id, int sportId, String name, int order, boolean isHide) {
        this._id = _id;
        this.sportId = sportId;
        this.name = name;
        this.order = order;
        this.isHide = isHide;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getSportId() {
        return sportId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Named getIsHide rather than isHide(), so code that looks for the isX form of a boolean
     * getter will not find it.
     */
    public boolean getIsHide() {
        return isHide;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    /**
     * sportId is left out of the text, so two entries that differ only in sportId print the same.
     */
    @Override
    public String toString() {
        return "SportModeModel{" +
                "_id=" + _id +
                ", name='" + name + '\'' +
                ", order=" + order +
                ", isHide=" + isHide +
                '}';
    }
}
