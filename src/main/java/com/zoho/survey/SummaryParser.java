/*
 * Reads and writes the display settings of a survey summary JSON object. These live under its
 * "representation" key as optional "graph", "stats" and "table" sub-objects, each with an
 * "enabled" flag, and the graph also has a "type". The builders create or replace that object. The
 * readers all go through hasRepresentation and return false or "" instead of throwing when keys
 * are absent or malformed.
 */
package com.zoho.survey;

import com.zoho.survey.core.util.LoggerUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SummaryParser {

    /**
     * Returns the nested representation object. Returns null when the key is missing, when its
     * value is not an object, or when responseObj is null, because the resulting exception is
     * caught.
     */
    public static JSONObject hasRepresentation(JSONObject responseObj) {
        try {
            if (responseObj.has("representation")) {
                return responseObj.getJSONObject("representation");
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Attaches an enabled graph of the given type only to an existing representation; if
     * summaryObj has none, the call changes nothing.
     */
    public static void createGraphObj(String chartType, JSONObject summaryObj) {
        try {
            JSONObject graphObj = new JSONObject();

            graphObj.put("type", chartType);
            graphObj.put("enabled", true);

            JSONObject representationObj = hasRepresentation(summaryObj);
            if(representationObj != null) {
                representationObj.put("graph", graphObj);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Builds a new representation; for example ("pie", false, true) yields
     * {"graph":{"type":"pie","enabled":true},"table":{"enabled":true}}. A null or empty chartType
     * leaves out the graph, and a false flag leaves out its section instead of storing
     * enabled=false.
     */
    public static JSONObject createRepresentationObj(String chartType, boolean isStatsEnabled, boolean isTableEnabled) {
        JSONObject representationObj = new JSONObject();
        try {
            if (chartType != null && chartType.length() > 0) {
                JSONObject graphObj = new JSONObject();
                graphObj.put("type", chartType);
                graphObj.put("enabled", true);
                representationObj.put("graph", graphObj);
            }

            if (isStatsEnabled) {
                JSONObject statsObj = new JSONObject();
                statsObj.put("enabled", true);
                representationObj.put("stats", statsObj);
            }

            if (isTableEnabled) {
                JSONObject tableObj = new JSONObject();
                tableObj.put("enabled", true);
                representationObj.put("table", tableObj);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return representationObj;
    }

    /**
     * Replaces any existing representation on summaryObj with a newly built one.
     */
    public static void createRepresentationObj(JSONObject summaryObj, String chartType, boolean isStatsEnabled, boolean isTableEnabled) {
        try {
            summaryObj.put("representation", createRepresentationObj(chartType, isStatsEnabled, isTableEnabled));
        } catch (JSONException e) {
        }
    }

    /**
     * Stores repObj as given, overwriting the previous representation.
     */
    public static void createRepresentationObj(JSONObject responseObj, JSONObject repObj) {
        try {
            responseObj.put("representation", repObj);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the graph type only while the chart is enabled and "" otherwise; optString also
     * gives "" when the type key is absent.
     */
    public static String getChartType(JSONObject summaryObj) {
        try {
            if (isChartEnabled(summaryObj)) {
                return summaryObj.getJSONObject("representation").getJSONObject("graph").optString("type");
            }
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * False when the representation or graph is missing, when graph is not an object, or when
     * enabled is absent or not boolean-like, which is optBoolean's default.
     */
    public static boolean isChartEnabled(JSONObject summaryObj) {
        try {
            JSONObject representationObj = hasRepresentation(summaryObj);
            if (representationObj == null) {
                return false;
            } else {
                if (representationObj.has("graph")) {
                    return representationObj.getJSONObject("graph").optBoolean("enabled");
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isTableEnabled(JSONObject summaryObj) {
        try {
            JSONObject representationObj = hasRepresentation(summaryObj);
            if (representationObj == null) {
                return false;
            } else {
                if (representationObj.has("table")) {
                    return representationObj.getJSONObject("table").optBoolean("enabled");
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isStatsEnabled(JSONObject summaryObj) {
        try {
            JSONObject representationObj = hasRepresentation(summaryObj);
            if (representationObj == null) {
                return false;
            } else {
                if (representationObj.has("stats")) {
                    return representationObj.getJSONObject("stats").optBoolean("enabled");
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * True exactly when isChartEnabled is false; the stats and table flags play no part.
     */
    public static boolean isDefRepresentationReq(JSONObject summaryObj) {
        try {
            if (!isChartEnabled(summaryObj)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
