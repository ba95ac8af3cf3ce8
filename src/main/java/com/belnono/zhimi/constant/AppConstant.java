/*
 * Shared constants: eleven consecutive integer codes from 0 to 10, and a set of string
 * identifiers, each written as three colon-separated hex octets. Address gathers all of the string
 * identifiers into one array so they can be scanned together.
 */
package com.belnono.zhimi.constant;

public class AppConstant {

    /**
     * Because the codes run without gaps from 0, they can serve as indexes into an 11-slot array.
     */
    public static final int STEP = 0;
    public static final int HR = 1;
    public static final int SLEEP = 2;
    public static final int BP = 3;
    public static final int DRINK = 4;
    public static final int WEIGHT = 5;
    public static final int SPORT = 6;
    public static final int WOMAN_HEALTH = 7;
    public static final int MINDFUL = 8;
    public static final int SEDENTARY = 9;
    public static final int BO = 10;

    public static final String ZM12 = "C5:AA:CB";
    public static final String ZM08 = "C4:A2:2C";
    public static final String H30 = "C3:A3:0D";
    public static final String HR30 = "11:58:4E";
    public static final String MTB030 = "14:0A:EA";
    public static final String ZM07 = "14:3A:68";
    public static final String S5 = "1C:A2:63";
    public static final String Z80_3 = "13:0A:2A";
    public static final String Z80_2 = "13:0A:29";
    public static final String Z13 = "13:0A:86";
    public static final String I1S = "A1:0A:A2";
    public static final String G_01 = "12:12:A8";
    public static final String Y_10 = "14:83:81";
    public static final String Q1_1 = "11:72:28";
    public static final String Q1_2 = "11:78:C8";
    public static final String Q7 = "A0:76:A0";
    public static final String D20 = "04:8A:4E";
    public static final String D20S = "14:8A:4E";
    public static final String T10 = "13:1A:A6";
    public static final String MTB0302 = "13:0A:EA";
    public final static String MI3 = "04:8A:42";
    public static final String MI4 = "04:8A:41";
    public static final String MI5 = "04:8A:43";
    public static final String I2_NEW = "C3:1A:43";
    public static final String A5 = "A5:08:E0";
    public static final String A5_2 = "A5:03:40";
    public static final String FANTASY = "B3:13:C0";
    public static final String BY1S = "B3:12:E0";
    /**
     * Z80 has the same value as MTB0302, so comparing a string against these constants cannot tell
     * the two apart.
     */
    public static final String Z80 = "13:0A:EA";
    /**
     * Lists all 29 string constants in no sorted order; because MTB0302 and Z80 share a value,
     * that value appears twice and a scan counting matches finds two.
     */
    public static final String[] Address = {MI3, MI4, MI5, A5, A5_2, I1S, G_01, FANTASY, Y_10,
            Q1_1, Q1_2, Q7, MTB0302, Z80_2, Z80_3, BY1S, HR30, S5, H30, ZM08, ZM12, Z13, T10,
            I2_NEW, ZM07, D20, D20S, MTB030, Z80};
}
