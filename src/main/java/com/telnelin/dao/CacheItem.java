package com.telnelin.dao;

/**
 * One cached response: the content address it was fetched from and its body.
 */
public class CacheItem {

    private String url;

    private String body;

    public CacheItem(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
