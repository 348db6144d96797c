/*
 * Gson maps the JSON keys send_status and is_send onto these two String fields.
 */
package com.xy.adsdk.data;

import com.google.gson.annotations.SerializedName;

public class XYChannelLog {
    @SerializedName("send_status")
    public String send_status;
    @SerializedName("is_send")
    public String is_send;
}
