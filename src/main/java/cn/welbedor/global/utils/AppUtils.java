/*
 * Holds one private constant, the launcher's install-shortcut broadcast action.
 */
package cn.welbedor.global.utils;

public class AppUtils {

    private final static String SHORTCUT_INSTALL =
            "com.android.launcher.action.INSTALL_SHORTCUT";

}
