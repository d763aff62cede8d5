/*
 * Builds AdError2 values and flattens them into short strings. Client-side codes map to fixed
 * messages in createError, while vendor-side failures all carry code 90 with a details map keyed
 * by vendor name. The sub-codes 1 to 3 used by buildNetworkError overlap numerically with client
 * codes 1 to 3 but only choose a message; they never become an AdError2 code. describe turns any
 * error into a string of at most 35 characters.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AdErrors {

    // client error code
    static final int ERROR_LOAD_WITHOUT_LISTENER_OR_COUNT = 1;
    static final int ERROR_INVALID_PLACEMENT_OR_INACTIVE = 2;
    static final int ERROR_NO_AD_ITEM = 3;
    static final int ERROR_LOAD_TIMEOUT = 4;
    static final int ERROR_ADAPTER_NOT_FOUND_OR_INIT_FAILED = 11;
    static final int ERROR_NETWORK_UNREACHABLE = 12;
    static final int ERROR_NETWORK_NOT_ALLOWED = 13;
    static final int ERROR_REACH_LOAD_CAP = 14;
    static final int ERROR_CHECK_INFO = 15;
    static final int ERROR_BANNER_SIZE_INVALID = 16;
    static final int ERROR_MEDIATE_VENDOR_INVALID = 17;
    static final int ERROR_ADAPTER_ALREADY_LOADED = 18;
    static final int ERROR_ADAPTER_LOAD_TIMEOUT = 19;
    static final int ERROR_LOAD_FINISHED_WITHOUT_AD = 20;
    static final int ERROR_NATIVE_AD_RESOURCE_ERROR = 21;
    static final int ERROR_ADAPTER_INIT_FAILED = 22;

    // network error
    static final int ERROR_NETWORK_ERROR = 90;

    // network error code
    static final int ERROR_NETWORK_ERROR_INVALID_REQUEST = 1;
    /**
     * Only ever passed as the code argument of buildNetworkError, so the clash with client codes 1
     * and 2 never reaches an AdError2.
     */
    static final int ERROR_NETWORK_ERROR_NETWORK_ERROR = 2;
    static final int ERROR_NETWORK_ERROR_NO_FILL_ERROR = 3;

    /**
     * Maps a client code to its fixed message; any code without a case, such as 5 or 90, gets an
     * empty message rather than an exception.
     */
    public static AdError2 createError(int errorCode) {
        String msg = null;
        switch (errorCode) {
            case ERROR_LOAD_WITHOUT_LISTENER_OR_COUNT:
                msg = "Calling load() method with null listener or count <= 0";
                break;
            case ERROR_INVALID_PLACEMENT_OR_INACTIVE:
                msg = "Placement name not found or is deactivated";
                break;
            case ERROR_NO_AD_ITEM:
                msg = "No adItem found in placement";
                break;
            case ERROR_LOAD_TIMEOUT:
                msg = "Loader loads timeout";
                break;
            case ERROR_ADAPTER_NOT_FOUND_OR_INIT_FAILED:
                msg = "Adapter not imported or initialize failed";
                break;
            case ERROR_NETWORK_UNREACHABLE:
                msg = "Network not reachable";
                break;
            case ERROR_NETWORK_NOT_ALLOWED:
                msg = "Network type forbidden";
                break;
            case ERROR_REACH_LOAD_CAP:
                msg = "Reach the frequency cap";
                break;
            case ERROR_CHECK_INFO:
                msg = "App id or Ad id setting incorrect";
                break;
            case ERROR_BANNER_SIZE_INVALID:
                msg = "Unsupported banner AdSize";
                break;
            case ERROR_MEDIATE_VENDOR_INVALID:
                msg = "Invalid mediateVendor config";
                break;
            case ERROR_ADAPTER_ALREADY_LOADED:
                msg = "Adapter already loaded";
                break;
            case ERROR_ADAPTER_LOAD_TIMEOUT:
                msg = "Adapter request timeout";
                break;
            case ERROR_LOAD_FINISHED_WITHOUT_AD:
                msg = "Request finished but no ad returned";
                break;
            case ERROR_NATIVE_AD_RESOURCE_ERROR:
                msg = "NativeAd resource load failed";
                break;
            case ERROR_ADAPTER_INIT_FAILED:
                msg = "Adapter is initialize failed";
                break;
            default:
                msg = "";
        }
        return createErrorWithMessage(errorCode, msg);
    }

    public static AdError2 createErrorWithMessage(int errorCode, String message) {
        return new AdError2(errorCode, message);
    }

    /**
     * Uses code 22 like createError but with its own message carrying the vendor name; a null or
     * empty name leaves the message ending in "vendorName : ".
     */
    public static AdError2 buildVendorError(String vendorName) {
        return AdErrors.createErrorWithMessage(ERROR_ADAPTER_INIT_FAILED, "Adapter is initia failed ======> vendorName : " + (TextUtils.isEmpty(vendorName) ? "" : vendorName));
    }

    /**
     * @param vendor sdk name
     * @param code   1: invalid request; 2: network error; 3: no fill; otherwise internal error
     * @return error object
     */
    public static AdError2 buildNetworkError(String vendor, int code) {
        // Any sub-code other than 1, 2 or 3 becomes "Internal error". For example, vendor "x" with
        // code 3 yields code 90, message "3rd SDK internal error" and details {x: "No fill"}.
        String errorMessage;
        switch (code) {
            case ERROR_NETWORK_ERROR_INVALID_REQUEST:
                errorMessage = "Invalid request";
                break;

            case ERROR_NETWORK_ERROR_NETWORK_ERROR:
                errorMessage = "Network error";
                break;

            case ERROR_NETWORK_ERROR_NO_FILL_ERROR:
                errorMessage = "No fill";
                break;
            default:
                errorMessage = "Internal error";
                break;
        }

        HashMap<String, Object> errorDetails = new HashMap<>();
        errorDetails.put(vendor, errorMessage);
        return new AdError2(ERROR_NETWORK_ERROR, "3rd SDK internal error", errorDetails);
    }

    public static AdError2 buildKeyedError(String vendor, String msg) {
        // With a null or empty vendor the details map stays null, so describe prints only the
        // code, "90". A non-empty vendor maps to msg as given, even null.
        HashMap<String, Object> errors = null;
        if (!TextUtils.isEmpty(vendor)) {
            errors = new HashMap<>();
            errors.put(vendor, msg);
        }
        return new AdError2(ERROR_NETWORK_ERROR, "3rd SDK internal error", errors);
    }

    /**
     * Starts with the numeric code; only for code 90 with non-empty details appends each value as
     * "@#" plus at most 30 characters, then cuts the whole string to 35. Example: code 90 with {v:
     * "No fill"} gives "90@#No fill"; a 40-character value gives "90@#" plus its first 30
     * characters, 34 in all. Entries come in HashMap iteration order, so with several vendors
     * which ones survive the cap is not fixed.
     */
    public static String describe(AdError2 error) {
        int MESSAGE_MAX_LENGTH = 35;
        int ERROR_MESSAGE_MAX_LENGTH = 30;
        StringBuilder builder = new StringBuilder();

        builder.append(error.getCode());
        if (error.getDetails() != null && !error.getDetails().isEmpty() && error.getCode() == ERROR_NETWORK_ERROR) {
            Set<Map.Entry<String, Object>> entrySet = error.getDetails().entrySet();
            for (Map.Entry<String, Object> entry : entrySet) {
                Object message = entry.getValue();
                if (message == null) {
                    builder.append("@#").append("null");
                } else if (message.toString().length() >= ERROR_MESSAGE_MAX_LENGTH) {
                    builder.append("@#").append(message.toString(), 0, ERROR_MESSAGE_MAX_LENGTH);
                } else {
                    builder.append("@#").append(message);
                }
            }
        }

        // The final cap also truncates the code itself when many details push the string past 35
        // characters.
        if (builder.toString().length() >= MESSAGE_MAX_LENGTH) {
            return builder.toString().substring(0, MESSAGE_MAX_LENGTH);
        } else {
            return builder.toString();
        }

    }

}
