package common;

/**
 * A string resource of play-services-basement, whose package ResourceUtils looks up.
 */
public final class CommonResourceIds {
    /**
     * Only this id's package matters, so any string resource from that library would do.
     */
    public static final int resourceId = com.google.android.gms.common.R.string.common_google_play_services_unknown_issue;
}
