/*
 * Builds the user-info query string from the current Visitor: the visitor id under the IDFA= key
 * and the visit id under Email_Sha1=, in that order. setSession must be called first, because
 * toQueryString reads session.
 */
package app.traffic.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceIdentifiers extends ContextMessage {
    public final String imeiKey = "IMEI=";
    public final String phoneNumberKey = "Phone_Number=";
    public final String simSerialNumberKey = "SIM_Serial_Number=";
    public final String idfaKey = "IDFA=";
    public final String emailSha1Key = "Email_Sha1=";

    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        // LinkedHashMap keeps insertion order, so IDFA comes first. With visitor id v1 and a null
        // visit id the result is IDFA=v1; with both null it is empty.
        Map<String, String> params = new LinkedHashMap<>();
        params.put(idfaKey, session.getVisitorId());
        params.put(emailSha1Key, session.getVisitId());

        // Only non-null values are appended, joined with '&'
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String value = entry.getValue();
            if (value != null) {
                if (sb.length() > 0) sb.append("&");
                sb.append(entry.getKey());
                sb.append(value);
            }
        }

        return sb.toString();
    }
}
