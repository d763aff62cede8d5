/*
 * Parses remote settings JSON into a new RemoteConfig stored in the shared static field config;
 * the input is either a single object or an array of one or two objects. Each top-level section
 * (request, filter, cache, banner, syncsdk) is read as a string and reparsed into its own
 * JSONObject. Only the keys present are copied into local variables that start as null or false.
 * The RemoteConfig is built only after every read succeeds, so a JSONException before that point
 * is printed and the previous config stays in place.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigParser {

    /**
     * Null until a parse first reaches its build step. Each later successful parse replaces the
     * reference with a fresh object instead of updating the old one.
     */
    public static RemoteConfig config = null;

    public RemoteConfigParser() {
    }

    /**
     * With two array entries the second overrides the first key by key; otherwise only entry 0 is
     * read. Null or empty input returns at once and leaves config as it was.
     */
    public static void parseConfigArray(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                // Text that is not a JSON array throws JSONException here, which is caught at the
                // end of the method.
                JSONArray jsonArray = new JSONArray(s);
                String endpoint = null;
                // Absent keys keep these defaults, null for strings and false for booleans, so a
                // missing section yields null or false in the built config.
                boolean filterBoolean = false;
                String tryMaxRequests = null;
                String unknownPausePeriod = null;
                boolean refreshBoolean = false;
                String refreshPeriod = null;
                String cache = null;
                String configExpiryDate = null;
                boolean syncBoolean = false;
                String syncString = null;

                // Exactly two entries take the merge path; lengths 0, 1 and 3 or more take the
                // else branch. There, length 0 throws on getJSONObject(0) and entries past the
                // first are ignored.
                if (jsonArray.length() == 2) {
                    JSONObject jsonObjectRemote = jsonArray.getJSONObject(0);
                    if (jsonObjectRemote.has("request")) {
                        // getString coerces a nested object to its JSON text, so re-parsing here
                        // accepts the section either as an object or as a string holding JSON. A
                        // section whose text is not a JSON object throws and abandons the whole
                        // parse.
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("request"));
                        if (object != null && object.has("endpoint")) {
                            endpoint = object.getString("endpoint");
                        }
                    }
                    if (jsonObjectRemote.has("filter")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("filter"));
                        if (object != null) {
                            if (object.has("enabled")) {
                                // getBoolean throws JSONException for a value that is neither a
                                // boolean nor a true/false string, which abandons the parse with
                                // config unchanged.
                                filterBoolean = object.getBoolean("enabled");
                            }
                            if (object.has("try_max_requests")) {
                                // getString coerces a JSON number to its text, so a value of 5
                                // arrives here as "5".
                                tryMaxRequests = object.getString("try_max_requests");
                            }
                            if (object.has("unknown_pause_period")) {
                                unknownPausePeriod = object.getString("unknown_pause_period");
                            }
                        }
                    }

                    if (jsonObjectRemote.has("cache")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("cache"));
                        // getJSONObject throws if raw_creative_cache is missing or not an object,
                        // ending the parse. A missing cache_period only gives optString's empty
                        // string, so cache becomes "" rather than null.
                        JSONObject optObject = object.getJSONObject("raw_creative_cache");
                        cache = optObject.optString("cache_period");
                    }
                    if (jsonObjectRemote.has("banner")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("banner"));
                        if (object != null) {
                            if (object.has("autorefresh")) {
                                refreshBoolean = object.getBoolean("autorefresh");
                            }
                            if (object.has("autorefresh_period")) {
                                refreshPeriod = object.getString("autorefresh_period");
                            }
                        }
                    }
                    if (jsonObjectRemote.has("syncsdk")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("syncsdk"));
                        if (object != null) {
                            if (object.has("enabled")) {
                                syncBoolean = object.getBoolean("enabled");
                            }
                            if (object.has("integrationid")) {
                                syncString = object.getString("integrationid");
                            }
                        }
                    }
                    if (jsonObjectRemote.has("config_expires")) {
                        // Copied as raw text; this method does no date parsing.
                        configExpiryDate = jsonObjectRemote.getString("config_expires");
                    }

                    // Values present in the second entry override those from the first.
                    jsonObjectRemote = jsonArray.getJSONObject(1);
                    // Example: if entry 0 sets endpoint A and entry 1 has no request section, A is
                    // kept. If entry 1's request carries endpoint B, B replaces A.
                    if (jsonObjectRemote.has("request")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("request"));
                        if (object != null && object.has("endpoint")) {
                            endpoint = object.getString("endpoint");
                        }
                    }
                    if (jsonObjectRemote.has("filter")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("filter"));
                        if (object != null) {
                            if (object.has("enabled")) {
                                filterBoolean = object.getBoolean("enabled");
                            }
                            if (object.has("try_max_requests")) {
                                tryMaxRequests = object.getString("try_max_requests");
                            }
                            if (object.has("unknown_pause_period")) {
                                unknownPausePeriod = object.getString("unknown_pause_period");
                            }
                        }
                    }

                    // A cache section in the second entry replaces the first entry's cache period
                    // even when cache_period is missing there, because optString then yields an
                    // empty string.
                    if (jsonObjectRemote.has("cache")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("cache"));
                        JSONObject optObject = object.getJSONObject("raw_creative_cache");
                        cache = optObject.optString("cache_period");
                    }
                    if (jsonObjectRemote.has("banner")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("banner"));
                        if (object != null) {
                            if (object.has("autorefresh")) {
                                refreshBoolean = object.getBoolean("autorefresh");
                            }
                            if (object.has("autorefresh_period")) {
                                refreshPeriod = object.getString("autorefresh_period");
                            }
                        }
                    }
                    if (jsonObjectRemote.has("syncsdk")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("syncsdk"));
                        if (object.has("enabled")) {
                            syncBoolean = object.getBoolean("enabled");
                        }
                        if (object.has("integrationid")) {
                            syncString = object.getString("integrationid");
                        }
                    }
                    if (jsonObjectRemote.has("config_expires")) {
                        configExpiryDate = jsonObjectRemote.getString("config_expires");
                    }
                } else {
                    // Reads the same sections as each entry of the two-entry path, from entry 0
                    // only.
                    JSONObject jsonObjectRemote = jsonArray.getJSONObject(0);
                    if (jsonObjectRemote.has("request")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("request"));
                        if (object != null && object.has("endpoint")) {
                            endpoint = object.getString("endpoint");
                        }
                    }

                    if (jsonObjectRemote.has("filter")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("filter"));
                        if (object != null) {
                            if (object.has("enabled")) {
                                filterBoolean = object.getBoolean("enabled");
                            }
                            if (object.has("try_max_requests")) {
                                tryMaxRequests = object.getString("try_max_requests");
                            }
                            if (object.has("unknown_pause_period")) {
                                unknownPausePeriod = object.getString("unknown_pause_period");
                            }
                        }
                    }
                    if (jsonObjectRemote.has("cache")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("cache"));
                        JSONObject optObject = object.getJSONObject("raw_creative_cache");
                        if (optObject != null) {
                            cache = optObject.optString("cache_period");
                        }
                    }
                    if (jsonObjectRemote.has("banner")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("banner"));
                        if (object != null) {
                            if (object.has("autorefresh")) {
                                refreshBoolean = object.getBoolean("autorefresh");
                            }
                            if (object.has("autorefresh_period")) {
                                refreshPeriod = object.getString("autorefresh_period");
                            }
                        }
                    }
                    if (jsonObjectRemote.has("syncsdk")) {
                        JSONObject object = new JSONObject(jsonObjectRemote.getString("syncsdk"));
                        if (object != null) {
                            if (object.has("enabled")) {
                                syncBoolean = object.getBoolean("enabled");
                            }
                            if (object.has("integrationid")) {
                                syncString = object.getString("integrationid");
                            }
                        }
                    }
                    if (jsonObjectRemote.has("config_expires")) {
                        configExpiryDate = jsonObjectRemote.getString("config_expires");
                    }
                }

                // Reached only when every read above succeeded, so input that fails partway never
                // replaces the previous config.
                config = new RemoteConfig();
                config.setEndpoint(endpoint);
                config.setFilterEnabled(filterBoolean);
                // A NumberFormatException from setTryMaxRequests is printed and swallowed, so the
                // remaining fields are still set and the new config is kept.
                try {
                    config.setTryMaxRequests(tryMaxRequests);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                config.setUnknownPausePeriod(unknownPausePeriod);
                config.setCachePeriod(cache);
                config.setAutoRefresh(refreshBoolean);
                config.setAutoRefreshPeriod(refreshPeriod);
                config.setSyncEnabled(syncBoolean);
                config.setIntegrationId(syncString);
                config.setConfigExpires(configExpiryDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same field mapping as one array entry, for input given as a single JSON object.
     * There is no empty check, so an empty string fails to parse and is caught below like any
     * other JSONException.
     */
    public static void parseConfigObject(String s) {
        try {
            JSONObject jsonObjectLBE = new JSONObject(s);
            String endpoint = null;
            boolean filterBoolean = false;
            String tryMaxRequests = null;
            String unknownPausePeriod = null;
            boolean refreshBoolean = false;
            String refreshPeriod = null;
            String cache = null;
            String configExpiryDate = null;
            boolean syncBoolean = false;
            String syncString = null;


            if (jsonObjectLBE.has("request")) {
                // As in parseConfigArray, the section is re-parsed from its string form, so both a
                // nested object and a JSON string work.
                JSONObject object = new JSONObject(jsonObjectLBE.getString("request"));
                if (object.has("endpoint")) {
                    endpoint = object.getString("endpoint");
                }
            }

            if (jsonObjectLBE.has("filter")) {
                JSONObject object = new JSONObject(jsonObjectLBE.getString("filter"));
                if (object.has("enabled")) {
                    filterBoolean = object.getBoolean("enabled");
                }
                if (object.has("try_max_requests")) {
                    tryMaxRequests = object.getString("try_max_requests");
                }
                if (object.has("unknown_pause_period")) {
                    unknownPausePeriod = object.getString("unknown_pause_period");
                }
            }

            if (jsonObjectLBE.has("cache")) {
                JSONObject object = new JSONObject(jsonObjectLBE.getString("cache"));
                // As above, a missing raw_creative_cache throws and abandons the parse, while a
                // missing cache_period leaves cache as an empty string.
                JSONObject optObject = object.getJSONObject("raw_creative_cache");
                cache = optObject.optString("cache_period");
            }
            if (jsonObjectLBE.has("banner")) {
                JSONObject object = new JSONObject(jsonObjectLBE.getString("banner"));
                if (object.has("autorefresh")) {
                    refreshBoolean = object.getBoolean("autorefresh");
                }
                if (object.has("autorefresh_period")) {
                    refreshPeriod = object.getString("autorefresh_period");
                }
            }

            if (jsonObjectLBE.has("syncsdk")) {
                JSONObject object = new JSONObject(jsonObjectLBE.getString("syncsdk"));
                if (object.has("enabled")) {
                    syncBoolean = object.getBoolean("enabled");
                }
                if (object.has("integrationid")) {
                    syncString = object.getString("integrationid");
                }
            }
            if (jsonObjectLBE.has("config_expires")) {
                configExpiryDate = jsonObjectLBE.getString("config_expires");
            }

            // Replaces config only after all reads above succeeded. The try below keeps a
            // NumberFormatException from setTryMaxRequests from skipping the later setters.
            config = new RemoteConfig();
            config.setEndpoint(endpoint);
            config.setFilterEnabled(filterBoolean);
            try {
                config.setTryMaxRequests(tryMaxRequests);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            config.setUnknownPausePeriod(unknownPausePeriod);
            config.setCachePeriod(cache);
            config.setAutoRefresh(refreshBoolean);
            config.setAutoRefreshPeriod(refreshPeriod);
            config.setSyncEnabled(syncBoolean);
            config.setIntegrationId(syncString);
            config.setConfigExpires(configExpiryDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
