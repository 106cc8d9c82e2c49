/*
 * Holds one Banner.ObjectBean in a lazily created singleton, so one screen can store the data and
 * another can read it later; reading before any set returns null.
 */
package cn.welbedor.global.utils;

import cn.welbedor.global.beans.Banner;

/**
 * 地区管理器：保存首页最近一次取到的 Banner 数据（含地区分类），供商品页建标签
 */
public class TerritoryManager {

    private static TerritoryManager territoryManager;
    /**
     * Null until the home page has loaded its banner data once.
     */
    private Banner.ObjectBean objectBean;

    private TerritoryManager() {
    }

    public static TerritoryManager getInstance() {
        // The lock is taken only while no instance exists, and the second null check inside it
        // stops two threads from both creating one.
        if (territoryManager == null) {
            synchronized (TerritoryManager.class) {
                if (territoryManager == null)
                    territoryManager = new TerritoryManager();
            }
        }
        return territoryManager;
    }

    public Banner.ObjectBean getObjectBean() {
        return objectBean;
    }

    public void setObjectBean(Banner.ObjectBean objectBean) {
        this.objectBean = objectBean;
    }
}
