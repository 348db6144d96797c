package com.ys.soul.model;

import java.util.LinkedHashMap;

/** Request headers in insertion order; a later put of the same name replaces the value. */
public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        headersMap.putAll(headers.headersMap);
    }
}
