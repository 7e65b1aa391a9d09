package version;

import settings.SettingsEntity;

/**
 * Reads the DBVersion table, which PrepopulatedMigration seeds with one row.
 */
public interface DBVersionDao {
    /**
     * The latest DBVersion row, or null when the table is empty.
     */
    SettingsEntity get();
}
