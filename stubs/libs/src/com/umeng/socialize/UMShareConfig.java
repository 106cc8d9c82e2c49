// Stand-in for the Umeng share SDK's UMShareConfig: takes the options and keeps none; they change nothing.
package com.umeng.socialize;

public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
