/*
 * Glide cache settings: a size of 10*1000*1000*15 = 150,000,000, plus the cache folder name.
 */
package cn.welbedor.global.utils;

public class GlideCatchConfig {
    /**
     * 缓存大小
     */
    public static final int GLIDE_CATCH_SIZE = 10 * 1000 * 1000 * 15;
    /**
     * 缓存数据的文件夹
     */
    public static final String GLIDE_CARCH_DIR = "image_catch";
}
