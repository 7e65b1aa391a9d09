package app.clock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The serialized names may differ from the Java names, for example "group_id" for groupId.
 * Renaming a field does not change the JSON key, and changing the key breaks parsing of existing
 * payloads.
 */
public class EventTypeGroup {

    @SerializedName("group_id")
    @Expose
    private int groupId=0;
    @SerializedName("displayTc")
    @Expose
    private String displayTc="";
    @SerializedName("displaySc")
    @Expose
    private String displaySc="";
    @SerializedName("displayEng")
    @Expose
    private String displayEng="";

    public String getDisplayEng() {
        return displayEng;
    }

    public String getDisplaySc() {
        return displaySc;
    }

    public String getDisplayTc() {
        return displayTc;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setDisplayEng(String displayEng) {
        this.displayEng = displayEng;
    }

    public void setDisplaySc(String displaySc) {
        this.displaySc = displaySc;
    }

    public void setDisplayTc(String displayTc) {
        this.displayTc = displayTc;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
