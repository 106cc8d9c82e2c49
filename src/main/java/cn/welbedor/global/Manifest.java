package cn.welbedor.global;

/**
 * 常量清单类，统一管理清单文件常量
 */
public final class Manifest {

    /**
     * 权限名称
     */
    public static final class permission {

        /**
         * 极光推送权限自定义广播
         */
        public static final String JPUSH_MESSAGE = "cn.welbedor.global.permission.JPUSH_MESSAGE";

    }
}
