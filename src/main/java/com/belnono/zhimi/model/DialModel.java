/*
 * Describes one dial option: id, band type, display style, dial number, two drawable ids, display
 * color, time position, pointer style and a selection flag. It is a mutable bean with no checks;
 * nothing here keeps only one dial selected or ties bandType to the drawables.
 */
package com.belnono.zhimi.model;

public class DialModel {
    /**
     * A primitive int, unlike the nullable Long _id in other models here, so it reads 0 until set.
     */
    private int id;
    private int bandType;                     //手环类型
    private int showType;                     //显示样式
    private int number;                       //表盘编号
    /**
     * Holds an int resource id; 0, the default, is never a valid Android resource id, so an unset
     * value can be detected.
     */
    private int darwableId;                   //drawable资源id
    private int darwableBandId;               //表盘bandid
    private int color;                        //表盘显示颜色
    private int timePosition;                 //时间大小相对位置
    private int pointerType;                  //指针样式
    /**
     * False by default; setSelected changes only this instance, so a caller selecting a dial must
     * clear the flag on the others itself.
     */
    private boolean isSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBandType() {
        return bandType;
    }

    public void setBandType(int bandType) {
        this.bandType = bandType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public int getPointerType() {
        return pointerType;
    }

    public void setPointerType(int pointerType) {
        this.pointerType = pointerType;
    }

    public int getDarwableId() {
        return darwableId;
    }

    public void setDarwableId(int darwableId) {
        this.darwableId = darwableId;
    }

    public int getDarwableBandId() {
        return darwableBandId;
    }

    public void setDarwableBandId(int darwableBandId) {
        this.darwableBandId = darwableBandId;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, unquoted, for logging.
        return "DialModel{" +
                "id=" + id +
                ", bandType=" + bandType +
                ", showType=" + showType +
                ", number=" + number +
                ", darwableId=" + darwableId +
                ", darwableBandId=" + darwableBandId +
                ", color=" + color +
                ", timePosition=" + timePosition +
                ", pointerType=" + pointerType +
                ", isSelected=" + isSelected +
                '}';
    }
}
