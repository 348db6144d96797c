package com.ys.soul.model;

import java.util.LinkedHashMap;

/** Request parameters in insertion order; a later put of the same key replaces the value. */
public class HttpParams {

    public LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
    }
}
