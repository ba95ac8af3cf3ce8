/*
 * Holds one home screen card entry: nullable id, type id, name, display order and hidden flag.
 * Nothing here sorts entries or checks that order values are unique, so duplicate orders are
 * accepted.
 */
package com.belnono.zhimi.model;

public class HomeOrderModel {

    private Long _id;
    private int typeId;
    private String name;
    private int order;
    /**
     * Read through getIsHide and written through setIsHide; false unless set.
     */
    private boolean isHide;

    public HomeOrderModel() {
    }

    /**
     * Arguments follow field order; typeId and order are both int, so swapping them compiles
     * without error.
     */
    public HomeOrderModel(Long _id, int typeId, String name, int order, boolean isHide) {
        this._id = _id;
        this.typeId = typeId;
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

    public boolean getIsHide() {
        return isHide;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    @Override
    public String toString() {
        return "HomeOrderModel{" +
                "_id=" + _id +
                ", typeId=" + typeId +
                ", name='" + name + '\'' +
                ", order=" + order +
                ", isHide=" + isHide +
                '}';
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
