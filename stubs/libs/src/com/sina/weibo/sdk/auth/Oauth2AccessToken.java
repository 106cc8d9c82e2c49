// Stand-in for the Sina Weibo SDK's Oauth2AccessToken: the type alone, for the app's field of it.
// Nothing is read from or sent to Weibo.
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}
