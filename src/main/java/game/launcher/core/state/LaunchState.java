package game.launcher.core.state;

/** Where the launcher's resource check stands. */
public enum LaunchState {
    Version_Loading, Update_Tip, Res_Downloading, Restart_Tip, Load_Error, Game_Running
}
