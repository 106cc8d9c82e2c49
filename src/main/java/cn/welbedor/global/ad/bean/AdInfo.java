/*
 * Serializable holder for one popup page, carrying only the activity image address that AdManager
 * loads.
 */
package cn.welbedor.global.ad.bean;

import java.io.Serializable;

/**
 * 活动弹窗的一页：只有活动图片地址
 */
public class AdInfo implements Serializable {

    private String activityImg;

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }
}
