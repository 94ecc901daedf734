/*
 * Helpers for org.json data: turning a JSONArray into a list of JSONObjects, case-insensitive
 * substring search over lists and arrays, reversing, building and ordering filter objects,
 * counting questions across pages, and finding a portal or department by id. Every method is
 * static and stands alone, and no state is kept between calls. Each one catches exceptions, logs
 * them through LoggerUtil and falls back to a fixed value (null, empty, zero or the input) instead
 * of throwing. getCustomFilterObj sets userCreated on a filter, and sortFilterArray reads that
 * flag to place such filters after the default ones.
 */
package com.zoho.survey.core.util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Elements that are not JSON objects are logged and skipped one at a time, so [obj, 5, obj]
     * yields a two-item list. A null array gives an empty list, not null.
     */
    public static ArrayList<JSONObject> jsonArrayToJSONList(JSONArray jsonArray) {
        try {
            ArrayList<JSONObject> jsonList = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        jsonList.add(jsonArray.getJSONObject(i));
                    } catch (Exception e) {
                        LoggerUtil.logException(e);
                    }
                }
            }
            return jsonList;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * True for null or zero length. The false fallback is reached only if length() itself throws.
     */
    public static boolean isEmptyJSONArr(JSONArray jsonArray) {
        try {
            return (jsonArray == null || jsonArray.length() == 0);
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return false;
    }

    /**
     * An empty search text returns jsonList itself, unfiltered. Both sides are lowercased before
     * matching, so searching "sat" keeps an object whose key value is "Customer Satisfaction".
     */
    public static List<JSONObject> searchJSONList(List<JSONObject> jsonList, String key, String searchText) {
        try {
            if (!StringUtils.isEmpty(searchText)) {
                List<JSONObject> updatedJSONList = new ArrayList<>();
                // One try covers the whole loop, so an object missing the key, or a null list,
                // ends the search and returns only the matches found so far.
                try {
                    for (int i = 0; i < jsonList.size(); i++) {
                        JSONObject obj = jsonList.get(i);
                        String name = obj.getString(key);
                        if (name.toLowerCase().contains(searchText.toLowerCase())) {
                            updatedJSONList.add(obj);
                        }
                    }
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
                return updatedJSONList;
            }
            return jsonList;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return new ArrayList<>();
    }

    /**
     * Unlike searchJSONList, a missing key reads as an empty string through optString, which fails
     * to match a non-empty search, so the scan goes on. An empty search text returns jsonArray
     * itself.
     */
    public static JSONArray searchJSONArray(JSONArray jsonArray, String key, String searchText) {
        try {
            if (!StringUtils.isEmpty(searchText)) {
                JSONArray updatedJSONArray = new JSONArray();
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String name = obj.optString(key);
                        if (name.toLowerCase().contains(searchText.toLowerCase())) {
                            updatedJSONArray.put(obj);
                        }
                    }
                } catch (Exception e) {
                    LoggerUtil.logException(e);
                }
                return updatedJSONArray;
            }
            return jsonArray;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return new JSONArray();
    }

    /**
     * Null, empty and single-element arrays come back as the same instance. Otherwise a new array
     * is filled from last to first, so [a, b, c] becomes [c, b, a]. A non-object element aborts
     * the copy, and the original array is returned.
     */
    public static JSONArray reverseJSONArray(JSONArray jsonArray) {
        try {
            if (jsonArray != null && jsonArray.length() > 1) {
                JSONArray reverseJSONArray = new JSONArray();
                for (int i = jsonArray.length() - 1; i >= 0; i--) {
                    reverseJSONArray.put(jsonArray.getJSONObject(i));
                }
                return reverseJSONArray;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return jsonArray;
    }

    public static JSONObject getCustomFilterObj(String id, String name) {
        JSONObject filterObj = new JSONObject();
        try {
            filterObj.put("id", id);
            filterObj.put("name", name);
            filterObj.put("userCreated", true);
            return filterObj;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * A stable partition: defaults keep their relative order and custom filters follow them, so
     * [A, C*, B] with C user-created gives [A, B, C*]. The last default object is flagged
     * isLastDefaultFilter in place, so the flag also shows on that object in the caller's array.
     */
    public static JSONArray sortFilterArray(JSONArray filterArray) {
        try {
            JSONArray defaultFilterArr = new JSONArray();
            JSONArray customFilterArr = new JSONArray();
            for (int i = 0; i < filterArray.length(); i++) {
                JSONObject obj = filterArray.getJSONObject(i);
                if (!obj.optBoolean("userCreated")) {
                    defaultFilterArr.put(obj);
                } else {
                    customFilterArr.put(obj);
                }
            }
            // With no default filters this reads index -1, which throws; the catch then returns
            // filterArray unchanged and no flag is set.
            JSONObject lastDefaultFilterObj = defaultFilterArr.getJSONObject(defaultFilterArr.length() - 1);
            lastDefaultFilterObj.put("isLastDefaultFilter", true);
            for (int i = 0; i < customFilterArr.length(); i++) {
                defaultFilterArr.put(customFilterArr.getJSONObject(i));
            }
            return defaultFilterArr;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return filterArray;
    }

    /**
     * Counts questions across all pages, skipping pages without a questions key and questions
     * whose trashed flag is true. A question with no trashed flag is counted. Any failure returns
     * 0, not the partial count.
     */
    public static int getQuestionCount(JSONArray pages) {
        try {
            int count = 0;
            for (int i = 0; i < pages.length(); i++) {
                JSONObject page = pages.getJSONObject(i);
                if (page.has("questions")) {
                    JSONArray questions = page.getJSONArray("questions");
                    for (int j = 0; j < questions.length(); j++) {
                        JSONObject question = questions.getJSONObject(j);
                        if (!question.optBoolean("trashed"))
                            count++;
                    }
                }
            }
            return count;
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return 0;
    }

    /**
     * Returns the first portal whose portalId equals portalId, or null. An entry lacking portalId
     * throws, which ends the search with null.
     */
    public static JSONObject findPortalObject(JSONArray portals, String portalId) {
        try {
            for (int i = 0; i < portals.length(); i++) {
                if (portals.getJSONObject(i).getString("portalId").equals(portalId))
                    return portals.getJSONObject(i);
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }

    /**
     * The same first-match search over groupObj's departments array, keyed by groupUniqueId. A
     * null group, or one without departments, gives null.
     */
    public static JSONObject findDepartmentObject(JSONObject groupObj, String unqiueId) {
        try {
            if (groupObj != null && groupObj.has("departments")) {
                JSONArray departments = groupObj.getJSONArray("departments");
                for (int i = 0; i < departments.length(); i++) {
                    if (departments.getJSONObject(i).getString("groupUniqueId").equals(unqiueId))
                        return departments.getJSONObject(i);
                }
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return null;
    }
}
