package contentevent;

import download.DownloadEntry;

/**
 * Bookkeeping of the gateway download (table EventDataMetafile), one entry per event type.
 */
public interface GatewayDao {

    void insertDownloadEntries(DownloadEntry... entries);

    /**
     * Returns null when no entry is stored for this type.
     */
    DownloadEntry getDownloadEntry(int typeId);
}
