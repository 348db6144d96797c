package game.launcher.core.config;

/** Resource types looked up by name; the names are the resource type names. */
public enum ResType {
    layout, id
}
