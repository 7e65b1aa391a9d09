/*
 * Extends the base event with descriptions in three variants, a stock code and a data source
 * address, which Gson reads from JSON or the event queries fill row by row. setCode stores a
 * zero-padded form of at least five digits, or null when the text is not an integer.
 */
package app.clock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Locale;

public class EventDetail extends BaseEvent {

	@Expose
	@SerializedName("descTc")
	private String descriptionTc;
	@Expose
	@SerializedName("descSc")
	private String descriptionSc;
	@Expose
	@SerializedName("descEng")
	private String descriptionEn;
	@Expose
	@SerializedName("code")
	private String code;
	@Expose
	@SerializedName("dataSourceAddress")
	private String dataSourceAddress;

	protected EventDetail() {
		super();
	}

	public EventDetail(String eventId, String descriptionTc, String descriptionSc, String descriptionEn,
					   Date startTime, Date endTime, boolean isDateOnly, Integer eventTypeId, String code,
					   String dataSourceAddress) {
		super(eventId, eventTypeId, startTime, endTime, isDateOnly);
		this.descriptionTc = descriptionTc;
		this.descriptionSc = descriptionSc;
		this.descriptionEn = descriptionEn;
		this.code = code;
		this.dataSourceAddress = dataSourceAddress;
	}

	public String getDataSourceAddress() {
		return dataSourceAddress;
	}

	public String getDescriptionEn() {
		return descriptionEn;
	}

	public String getDescriptionSc() {
		return descriptionSc;
	}

	public String getDescriptionTc() {
		return descriptionTc;
	}

	/**
	 * Reparses the stored code, so a value already padded by setCode comes back unchanged: '00700'
	 * parses to 700 and formats as '00700'. Text that is not an integer, or null, gives null.
	 */
	public String getFormattedCode() {
		try {
			return String.format(Locale.US, "%05d", Integer.parseInt(code));
		} catch (Exception e) {
			return null;
		}
	}

	public void setDataSourceAddress(String dataSourceAddress) {
		this.dataSourceAddress = dataSourceAddress;
	}

	public void setDescriptionEn(String descriptionEn) {
		this.descriptionEn = descriptionEn;
	}

	public void setDescriptionSc(String descriptionSc) {
		this.descriptionSc = descriptionSc;
	}

	public void setDescriptionTc(String descriptionTc) {
		this.descriptionTc = descriptionTc;
	}

	/**
	 * %05d pads to at least five characters and never truncates: '5' gives '00005', while '123456'
	 * stays '123456'.
	 */
	public void setCode(String code) {
		try {
			this.code = String.format(Locale.US, "%05d", Integer.parseInt(code));
		} catch (Exception e) {
			this.code = null;
		}
	}
}
