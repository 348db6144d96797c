package com.nearme.game.sdk.common.model.biz;

/** Stand-in for the game-center SDK's user-info request: the signed-in token and ssoid. */
public class ReqUserInfoParam {
    public String token;
    public String ssoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.token = token;
        this.ssoid = ssoid;
    }
}
