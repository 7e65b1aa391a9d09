/*
 * Holds one shared instance that deserializes gateway JSON into GatewayResponse with a lenient
 * Gson that maps only @Expose fields and leaves HTML characters unescaped; any failure yields null
 * instead of an exception.
 */
package app.calendar;

import com.google.gson.GsonBuilder;

import gateway.GatewayResponse;

class GatewayResponseParser {

    private static final GatewayResponseParser INSTANCE = new GatewayResponseParser();

    private GatewayResponseParser() {

    }

    static GatewayResponseParser getInstance() {
        return INSTANCE;
    }

    /**
     * Deserializes the JSON response into a GatewayResponse, or returns null on failure.
     */
    public GatewayResponse parse(String response) {
        try {
            com.google.gson.Gson gson = new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping().create();
            return gson.fromJson(response, GatewayResponse.class);
        } catch (Exception ex) {

        }
        return null;
    }

}
