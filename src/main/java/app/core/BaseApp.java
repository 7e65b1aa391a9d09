package app.core;

import android.app.Application;

/**
 * The root of the app's Application classes.
 */
public class BaseApp extends Application {
}
