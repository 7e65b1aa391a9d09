/*
 * Describes one event category as read from JSON through Gson: its id, sort position, group,
 * display names in three variants, icon, colour components and a status string. The colour getters
 * turn a missing component into 0, and isActive reports whether the status is "active" in any
 * letter case.
 */
package app.clock;

import calendar.etnet.com.data.Util.JsonDeserializer.EmptyStringToMinusOneDeserializer;
import calendar.etnet.com.data.Util.JsonDeserializer.EmptyStringToZeroDeserializer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventType implements Serializable {
	@Expose
	@SerializedName("typeId")
	@JsonAdapter(EmptyStringToMinusOneDeserializer.class)
	private Integer typeId;
	@Expose
	@SerializedName("position")
	@JsonAdapter(EmptyStringToMinusOneDeserializer.class)
	private int position;
	@Expose
	@SerializedName("groupId")
	@JsonAdapter(EmptyStringToZeroDeserializer.class)
	private int groupId;
	@Expose
	@SerializedName("displayTc")
	private String displayTc;
	@Expose
	@SerializedName("displaySc")
	private String displaySc;
	@Expose
	@SerializedName("displayEng")
	private String displayEn;
	@Expose
	@SerializedName("icon")
	private String icon;
	@Expose
	@SerializedName("colorRed")
	@JsonAdapter(EmptyStringToZeroDeserializer.class)
	private Integer colorRed;
	@Expose
	@SerializedName("colorGreen")
	@JsonAdapter(EmptyStringToZeroDeserializer.class)
	private Integer colorGreen;
	@Expose
	@SerializedName("colorBlue")
	@JsonAdapter(EmptyStringToZeroDeserializer.class)
	private Integer colorBlue;
	@Expose
	@SerializedName("status")
	private String status;

	/**
	 * An empty instance starts with id -1 and with position and group 0. Gson keeps these values
	 * for any field the JSON leaves out.
	 */
	public EventType() {
		this.typeId = -1;
		this.position = 0;
		this.groupId = 0;
	}

	/**
	 * groupId is not a parameter here, so it stays 0 until setGroupId changes it.
	 */
	public EventType(Integer typeId, int position, String displayTc, String displaySc, String displayEn, String icon, Integer colorRed, Integer colorGreen, Integer colorBlue, String status) {
		this.groupId = 0;
		this.typeId = typeId;
		this.position = position;
		this.displayTc = displayTc;
		this.displaySc = displaySc;
		this.displayEn = displayEn;
		this.icon = icon;
		this.colorRed = colorRed;
		this.colorGreen = colorGreen;
		this.colorBlue = colorBlue;
		this.status = status;
	}

	/**
	 * A null component reads as 0, so a type with no colours set yields 0 from all three colour
	 * getters.
	 */
	public Integer getColorBlue() {
		return colorBlue == null ? 0 : colorBlue;
	}

	public Integer getColorGreen() {
		return colorGreen == null ? 0 : colorGreen;
	}

	public Integer getColorRed() {
		return colorRed == null ? 0 : colorRed;
	}

	public String getDisplayEn() {
		return displayEn;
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

	public String getIcon() {
		return icon;
	}

	public int getPosition() {
		return position;
	}

	public String getStatus() {
		return status;
	}

	public Integer getTypeId() {
		return typeId;
	}

	/**
	 * The match ignores case, so "ACTIVE" and "Active" both count; a null status or any other text
	 * gives false.
	 */
	public boolean isActive() {
		return status != null && "active".equalsIgnoreCase(status);
	}

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
