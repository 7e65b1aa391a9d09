package content;

import java.util.Date;

/**
 * Entity for the MContentDataMetafile table: the server filter of one content variant (0 IPO,
 * 1 financial statistics, 2 result/dividend) and the time it was last downloaded.
 */
public class ContentEntry {
    /**
     * variantId and filterId are fixed at construction; only the download time changes.
     */
    private final int variantId;
    private final String filterId;
    private Date lastUpdateTime;

    public ContentEntry(int variantId, String filterId, Date lastUpdateTime) {
        this.variantId = variantId;
        this.filterId = filterId;
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getVariantId() {
        return variantId;
    }

    public String getFilterId() {
        return filterId;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * This changes the entry in memory only, and the table row changes when the entry is written
     * back.
     */
    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
