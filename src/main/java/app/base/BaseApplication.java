/*
 * Application base class whose onCreate runs the superclass setup first, then AppInitializer, then
 * AppDataManager, each given this application.
 */
package app.base;

import app.core.BaseApp;
import settings.AppDataManager;
import app.init.AppInitializer;

public abstract class BaseApplication extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.initialize(this);
        AppDataManager.init(this);
    }
}
