// Stand-in for the Umeng share SDK's UMWeb: a web link to share, with its title; description and thumb are dropped.
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) { this.title = title; }

    public void setDescription(String description) { }

    public void setThumb(UMImage thumb) { }

    public String toUrl() { return url; }

    public String getTitle() { return title; }
}
