/*
 * Holds one gateway file's bookkeeping. Gson fills the type, file name and update date from JSON,
 * the date through a custom deserializer, while the downloaded flag is set in code or read back
 * from the table. Identity rests on type and file name only, so an entry with a newer update time
 * or another flag still equals the stored one and hashes the same.
 */
package download;

import calendar.etnet.com.data.Util.JsonDeserializer.StringToDateDeserializer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Objects;

/**
 * Entity for the EventDataMetafile table: one gateway file per event type, with the time it was
 * last updated and whether its download succeeded. Two entries are equal when type and file are.
 */
public class DownloadEntry {
    @Expose
    @SerializedName("typeId")
    private int typeId;
    @Expose
    @SerializedName("fileName")
    private String fileName;
    @Expose
    @SerializedName("updateDate")
    @JsonAdapter(StringToDateDeserializer.class)
    private Date lastUpdateTime;
    /**
     * Without Expose, Gson set to honour that annotation leaves this false when reading JSON.
     */
    private boolean downloaded;

    public DownloadEntry(int typeId, String fileName, Date lastUpdateTime, boolean downloaded) {
        this.typeId = typeId;
        this.fileName = fileName;
        this.lastUpdateTime = lastUpdateTime;
        this.downloaded = downloaded;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getFileName() {
        return fileName;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    /**
     * The Boolean is unboxed into the primitive field, so passing null throws a
     * NullPointerException.
     */
    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadEntry)) {
            return false;
        }
        DownloadEntry other = (DownloadEntry) o;
        return typeId == other.typeId && Objects.equals(fileName, other.fileName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(typeId, fileName);
    }
}
