/*
 * Singleton logger that writes to the Android log under the tag "AppLog" and prefixes each message
 * with the calling class's simple name and line number. Each level method first compares the
 * shared static logLevel with its own level, then asks getFunctionName to find the caller on the
 * current stack.
 */
package cn.welbedor.global.utils;

import android.util.Log;

public class LogUtil {


  private static final String TAG = "AppLog";
  /**
   * Lowest level still printed; since Log.VERBOSE < DEBUG < INFO < WARN < ERROR, the default ERROR
   * lets only the e methods through.
   */
  public static int logLevel = Log.ERROR;

  private static LogUtil logger = new LogUtil();

  public static LogUtil getInstance() {
    return logger;
  }

  private LogUtil() {

  }

  private String getFunctionName() {

    String result = null;
    StackTraceElement[] sts = Thread.currentThread().getStackTrace();
    if (null != sts) {
      // Skipping native frames, Thread's own getStackTrace frame and LogUtil's frames leaves the
      // caller as the first remaining frame.
      for (StackTraceElement st : sts) {
        if (st.isNativeMethod()) {
          continue;
        }
        if (st.getClassName().equals(Thread.class.getName())) {
          continue;
        }
        if (st.getClassName().equals(this.getClass().getName())) {
          continue;
        }
        result = "[ 类名:" + st.getClassName().substring(st.getClassName().lastIndexOf(".") + 1, st.getClassName().length()) + ":第" + st.getLineNumber() + " 行]";
        break;
      }
    }

    return result;
  }

  public void i(Object str) {
    if (logLevel <= Log.INFO) {

      String name = getFunctionName();
      if (name != null) {
        Log.i(TAG, name + " - " + str);
      } else {
        Log.i(TAG, str.toString());
      }

    }
  }

  public void v(Object str) {
    if (logLevel <= Log.VERBOSE) {

      String name = getFunctionName();
      if (name != null) {
        Log.v(TAG, name + " - " + str);
      } else {
        Log.v(TAG, str.toString());
      }

    }
  }


  public void w(Object str) {
    if (logLevel <= Log.WARN) {

      String name = getFunctionName();
      if (name != null) {
        Log.w(TAG, name + " - " + str);
      } else {
        Log.w(TAG, str.toString());
      }

    }
  }

  public void e(Object str) {
    if (logLevel <= Log.ERROR) {

      String name = getFunctionName();
      if (name != null) {
        Log.e(TAG, name + " - " + str);
      } else {
        Log.e(TAG, str.toString());
      }

    }
  }

  public void e(Exception ex) {
    if (logLevel <= Log.ERROR) {
      // Logs the exception with its stack trace but without the caller prefix.
      Log.e(TAG, "error", ex);
    }
  }

  public void d(Object str) {
    if (logLevel <= Log.DEBUG) {

      String name = getFunctionName();
      if (name != null) {
        Log.d(TAG, name + " - " + str);
      } else {
        Log.d(TAG, str.toString());
      }

    }
  }
}
