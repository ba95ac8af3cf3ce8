/*
 * Holds the single profile row: name, sex, birth date and age, body measures, skin colour, avatar
 * url and the daily step goal. It is a plain bean with an empty constructor, one taking every
 * field, a getter and setter per field, and a toString of all twelve fields. It keeps no rule
 * linking age to the birth date, so code that changes one must update the other.
 */
package com.belnono.zhimi.model;

/**
 * The user profile; the app keeps a single row (row id 1). Sex is "0" or "1" as the profile
 * screens store it; height in cm and weight in kg; target_step 0 means the default goal.
 */
public class UserInfo {

    /**
     * Boxed Long, so it may be null before it is set to the profile's id.
     */
    private Long _id;
    private String name;
    /**
     * Kept as text such as "0" or "1", so comparisons must use equals rather than ==.
     */
    private String sex;
    /**
     * Stored beside year, month and day rather than computed from them.
     */
    private int age;
    /**
     * year, month and day are separate ints; whether month counts from 0 or from 1 depends on the
     * code that sets it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Floats, so a height of 172.5 cm or a weight of 65.3 kg keeps its fraction.
     */
    private float height;
    private float weight;
    private int skinColor;
    private String img_url;
    /**
     * 0 stands for the default goal, so readers must map 0 to that default rather than show a goal
     * of 0 steps.
     */
    private int target_step;

    public UserInfo() {
    }

    public UserInfo(Long _id, String name, String sex, int age, int year, int month, int day, float height, float weight, int skinColor, String img_url, int target_step) {
        this._id = _id;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.year = year;
        this.month = month;
        this.day = day;
        this.height = height;
        this.weight = weight;
        this.skinColor = skinColor;
        this.img_url = img_url;
        this.target_step = target_step;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getSkinColor() {
        return skinColor;
    }

    public void setSkinColor(int skinColor) {
        this.skinColor = skinColor;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getTarget_step() {
        return target_step;
    }

    public void setTarget_step(int target_step) {
        this.target_step = target_step;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "_id=" + _id +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", age=" + age +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", height=" + height +
                ", weight=" + weight +
                ", skinColor=" + skinColor +
                ", img_url='" + img_url + '\'' +
                ", target_step=" + target_step +
                '}';
    }
}
