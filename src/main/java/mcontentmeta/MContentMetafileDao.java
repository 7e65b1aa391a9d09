package mcontentmeta;

import content.ContentEntry;

import java.util.List;

/**
 * Bookkeeping of the content download (table MContentDataMetafile), one entry per variant.
 */
public interface MContentMetafileDao {

    List<ContentEntry> getAllContentEntries();

    /**
     * Entries are written in one transaction, replacing rows that clash on a key.
     */
    void insertContentEntries(ContentEntry... entries);
}
