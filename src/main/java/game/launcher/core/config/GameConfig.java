package game.launcher.core.config;

import android.content.pm.PackageInfo;

import game.launcher.core.state.LaunchState;

/** Launcher-wide settings: the chosen game, the package resources come from, the CPU ABI. */
public class GameConfig {
    /** "HJ" or "WZ", picked on the version screen. */
    public static String gameName;
    public static String packageName;
    public static String cpuAbi;
    public static LaunchState launchState;
    /** The installed app; its versionCode is the resource version until an update is stored. */
    public static PackageInfo appInfo;
}
