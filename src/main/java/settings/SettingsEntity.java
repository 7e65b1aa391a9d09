package settings;

/**
 * Entity for the DBVersion table: the major and minor version of the stored data.
 */
public class SettingsEntity {
    /**
     * version holds DBVersion's major and calendarVersion its minor, as DBVersionDaoImpl reads
     * them.
     */
    private final int version;
    private final int calendarVersion;

    public SettingsEntity(int version, int calendarVersion) {
        this.version = version;
        this.calendarVersion = calendarVersion;
    }

    public int getVersion() {
        return version;
    }

    public int getCalendarVersion() {
        return calendarVersion;
    }
}
