package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

/** Stand-in for the game-center SDK's role report. */
public class ReportUserGameInfoParam {
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String realmId;
    public String realmName;
    public String chapter;
    public Map<String, Number> pointValue;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId,
            String realmName, String chapter, Map<String, Number> pointValue) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
        this.pointValue = pointValue;
    }
}
