/*
 * Logs ad events as the event name followed by a property map through AppLogger. Every map starts
 * with code_id and ad_type, and the error and eCPM variants append their own fields after these.
 */
package tracking;

import com.dexun.wz.thinkevent.AdType;

import java.util.LinkedHashMap;
import java.util.Map;

import logging.AppLogger;

/**
 * Reports ad events: each event with its properties goes out as one line through AppLogger.
 */
public final class AdEventReporter {

    public static void reportEvent(String event, String codeId, AdType adType) {
        report(event, properties(codeId, adType));
    }

    /**
     * Always logged under the event name dx_ad_error, whatever the ad kind.
     */
    public static void reportError(String codeId, AdType adType, String message, int code) {
        Map<String, Object> properties = properties(codeId, adType);
        properties.put("error_msg", message);
        properties.put("error_code", code);
        report("dx_ad_error", properties);
    }

    public static void reportEcpmEvent(String event, String codeId, AdType adType, String ecpm,
                                       String sdkName, String slotId, String requestId, String label) {
        Map<String, Object> properties = properties(codeId, adType);
        properties.put("ecpm", ecpm);
        properties.put("sdk_name", sdkName);
        properties.put("slot_id", slotId);
        properties.put("request_id", requestId);
        properties.put("label", label);
        report(event, properties);
    }

    /**
     * LinkedHashMap keeps insertion order, so the logged text is stable, for example dx_ad_error
     * {code_id=103329642, ad_type=3, error_msg=no fill, error_code=40000}, which the tests match
     * by prefix.
     */
    private static Map<String, Object> properties(String codeId, AdType adType) {
        Map<String, Object> properties = new LinkedHashMap<>();
        properties.put("code_id", codeId);
        // adType must not be null. Its number is logged, not its name.
        properties.put("ad_type", adType.value);
        return properties;
    }

    private static void report(String event, Map<String, Object> properties) {
        AppLogger.log(event + " " + properties);
    }
}
