package app.calendar;

import com.google.gson.GsonBuilder;

import gateway.GatewayResponse;

class ResponseParser2 {

    private static final ResponseParser2 INSTANCE = new ResponseParser2();

    private ResponseParser2() {

    }

    static ResponseParser2 getInstance() {
        return INSTANCE;
    }

    /**
     * Deserializes the JSON response into a GatewayResponse, or returns null on failure.
     */
    public GatewayResponse parse(String response) {
        // Any exception, malformed input included, is swallowed and null is returned, so callers
        // must check for null.
        try {
            com.google.gson.Gson printGson = new GsonBuilder().setLenient().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping().create();
            return printGson.fromJson(response, GatewayResponse.class);
        } catch (Exception ex) {

        }
        return null;
    }

}
