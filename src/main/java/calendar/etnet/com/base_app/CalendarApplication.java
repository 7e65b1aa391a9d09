package calendar.etnet.com.base_app;

import app.base.BaseApplication;

/**
 * The application the manifest names.
 */
public class CalendarApplication extends BaseApplication {
}
