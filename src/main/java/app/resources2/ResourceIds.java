package app.resources2;

/**
 * The constant is a compile-time constant, so callers inline its value; changing it means
 * recompiling every class that reads it.
 */
public final class ResourceIds {
    // Raw value of a generated resource id
    public static final int resourceId = 2131296879;
}
