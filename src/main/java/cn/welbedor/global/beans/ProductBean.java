/*
 * Shared product row used by the Main and Subject lists. pro_id is filled from either "pro_id" or
 * "product_id".
 */
package cn.welbedor.global.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductBean implements Serializable{
    @SerializedName(value = "pro_id", alternate = "product_id")
    public String pro_id;
    public String shop_id;
    public String product_logo;
    public String product_title;
    public String product_price;
}
