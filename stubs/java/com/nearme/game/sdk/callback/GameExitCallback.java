package com.nearme.game.sdk.callback;

/** Stand-in for the game-center SDK's exit-dialog callback: the player chose "exit". */
public interface GameExitCallback {
    void exitGame();
}
