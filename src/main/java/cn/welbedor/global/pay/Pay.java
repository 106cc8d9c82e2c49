/*
 * Payment channel codes, each held as an int and as the matching numeric string.
 */
package cn.welbedor.global.pay;

public class Pay {
    public static final int ZFB_ID=1;//ZFB
    public static final String ZFB="1";

    public static final int WX_ID=4;//WX
    public static final String WX="4";

    public static final int YL_ID=7;//银联
    public static final String YL="7";
}
