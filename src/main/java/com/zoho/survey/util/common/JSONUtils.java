/*
 * Helpers that convert, filter, reorder and query org.json arrays and objects for list screens,
 * survey filters, question counts and portal and department lookups. Each method catches its own
 * exceptions, logs them through LoggerUtil and falls back to a default such as null, the input
 * itself, an empty collection, zero or false. Callers therefore never see an exception but must
 * handle those fallbacks. The methods share no state and can be called in any order.
 * sortFilterArray works on objects shaped like those from getCustomFilterObj, whose userCreated
 * flag decides where each filter ends up.
 */
package com.zoho.survey.util.common;

import com.zoho.survey.core.util.LoggerUtil;
import com.zoho.survey.core.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONUtils {

  /**
   * Copies each element that is a JSONObject into a new list; an element that is not an object is
   * logged and skipped, so the result can be shorter than the array. A null array gives an empty
   * list, not null.
   */
  public static ArrayList<JSONObject> jsonArrayToJSONList (JSONArray jsonArray) {
    ArrayList<JSONObject> jsonObjList = null;
    try {
      jsonObjList = new ArrayList<>();
      if (jsonArray != null) {
        for (int i = 0; i < jsonArray.length(); i++) {
          try {
            jsonObjList.add(jsonArray.getJSONObject(i));
          } catch (Exception e) {
            LoggerUtil.logException(e);
          }
        }
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
      jsonObjList = null;
    }
    return jsonObjList;
  }

  /**
   * Null counts as empty and gives true; false comes back for a non-empty array, and also when
   * length() itself throws.
   */
  public static boolean isEmptyJSONArr(JSONArray jsonArray) {
    boolean isEmpty = true;
    if(jsonArray != null) {
      try {
        isEmpty = jsonArray.length() == 0;
      } catch (Exception e) {
        LoggerUtil.logException(e);
        isEmpty = false;
      }
    }
    return isEmpty;
  }

  /**
   * Matches a case-insensitive substring of the string value at key. An empty search returns the
   * same list instance unfiltered. If the scan fails part-way, for example on a null list, the
   * matches found so far are returned. Example: searching "sur" over names "Survey" and "Poll"
   * keeps only "Survey".
   */
  public static List<JSONObject> searchJSONList (List<JSONObject> jsonObjectList, String key, String searchStr) {
    try {
      if(!StringUtils.isEmpty(searchStr)) {
        List<JSONObject> resultArray = new ArrayList<>();
        try {
          for (int i = 0; i < jsonObjectList.size(); i++) {
            JSONObject jsonObject = jsonObjectList.get(i);
            // optString gives "" for a missing key, so such objects never match a non-empty
            // search, and the scan continues.
            String strVal = jsonObject.optString(key).toLowerCase();
            if (strVal.contains(searchStr.toLowerCase())) {
              resultArray.add(jsonObject);
            }
          }
        } catch (Exception e) {
          LoggerUtil.logException(e);
        }
        return resultArray;
      } else {
        return jsonObjectList;
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
    return new ArrayList<>();
  }

  /**
   * Matches the same way as searchJSONList but over a JSONArray; an element that is not an object
   * stops the scan, and the matches collected before it are returned.
   */
  public static JSONArray searchJSONArray(JSONArray sourceArray, String searchKey, String searchStr) {
    try {
      if (!StringUtils.isEmpty(searchStr)) {
        JSONArray resultArray = new JSONArray();
        try {
          for (int i = 0; i < sourceArray.length(); i++) {
            JSONObject jsonObject = sourceArray.getJSONObject(i);
            String strVal = jsonObject.optString(searchKey).toLowerCase();
            if (strVal.contains(searchStr.toLowerCase())) {
              resultArray.put(jsonObject);
            }
          }
        } catch (Exception e) {
          LoggerUtil.logException(e);
        }
        return resultArray;
      } else {
        return sourceArray;
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
    return new JSONArray();
  }

  /**
   * Builds a new reversed array only for two or more elements. Null, empty and single-element
   * arrays, or one holding a non-object element, come back as the original instance.
   */
  public static JSONArray reverseJSONArray(JSONArray sourceArray) {
    try {
      if (sourceArray != null && sourceArray.length() > 1) {
        JSONArray reverseArray = new JSONArray();
        for(int i=sourceArray.length()-1 ; i >= 0; --i ) {
          reverseArray.put(sourceArray.getJSONObject(i));
        }
        return reverseArray;
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
    return sourceArray;
  }

  /**
   * Marks the filter as user-created so that sortFilterArray moves it after the built-in filters;
   * returns null if a put fails.
   */
  public static JSONObject getCustomFilterObj (String id, String name) {
    JSONObject customFilterObj = new JSONObject();
    try {
      customFilterObj.put("id", id);
      customFilterObj.put("name", name);
      customFilterObj.put("userCreated", true);
    } catch (Exception e) {
      LoggerUtil.logException(e);
      customFilterObj = null;
    }
    return customFilterObj;
  }

  /**
   * Does a stable partition: filters without userCreated=true keep their order first, then the
   * user-created ones follow. Example: [A, C1, B, C2] becomes [A, B, C1, C2], with B flagged
   * isLastDefaultFilter.
   */
  public static JSONArray sortFilterArray (JSONArray sourceArray) {
    try {
      JSONArray orderedArray = new JSONArray();
      JSONArray customFilterArray = new JSONArray();
      for (int i = 0; i < sourceArray.length(); i++) {
        JSONObject filterObj = sourceArray.getJSONObject(i);
        if (!filterObj.optBoolean("userCreated")) {
          orderedArray.put(filterObj);
        } else {
          customFilterArray.put(filterObj);
        }
      }
      // The flag is put on the same object held in sourceArray. With no default filters the index
      // is -1, the call throws, and the method returns sourceArray unchanged.
      orderedArray.getJSONObject(orderedArray.length()-1).put("isLastDefaultFilter", true);
      for (int i = 0; i < customFilterArray.length(); i++) {
        orderedArray.put(customFilterArray.getJSONObject(i));
      }
      return orderedArray;
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
    return sourceArray;
  }

  /**
   * Counts non-trashed questions across all pages; pages without a questions key add nothing.
   * Example: pages with 3 and 2 questions, one of them trashed, give 4. Any malformed page or
   * question resets the total to 0.
   */
  public static int getQuestionCount (JSONArray pageArray) {
    int questionCount = 0;
    try {
      for (int i = 0; i < pageArray.length(); i++) {
        JSONObject page = pageArray.getJSONObject(i);
        if (page.has("questions")) {
          JSONArray questionArray = page.getJSONArray("questions");
          for (int j = 0; j < questionArray.length(); j++) {
            JSONObject questionObj = questionArray.getJSONObject(j);
            if (!questionObj.optBoolean("trashed")) {
              questionCount++;
            }
          }
        }
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
      questionCount = 0;
    }
    return questionCount;
  }

  /**
   * Returns the first portal whose portalId string equals searchId, or null. An element lacking
   * portalId before the match throws and ends the search with null.
   */
  public static JSONObject findPortalObject (JSONArray portalArray, String searchId) {
    JSONObject portalObject = null;
    try {
      for (int i = 0; i < portalArray.length(); i++) {
        if (portalArray.getJSONObject(i).getString("portalId").equals(searchId)) {
          portalObject = portalArray.getJSONObject(i);
          break;
        }
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
    return portalObject;
  }

  /**
   * Looks up groupUniqueId inside the portal's departments array, such as a portal returned by
   * findPortalObject; a null portal or one without departments gives null.
   */
  public static JSONObject findDepartmentObject (JSONObject portalObject, String searchId) {
    JSONObject departmentObject = null;
    try {
      if (portalObject != null && portalObject.has("departments")) {
        JSONArray departmentArray = portalObject.getJSONArray("departments");
        for (int i = 0; i < departmentArray.length(); i++) {
          if (departmentArray.getJSONObject(i).getString("groupUniqueId").equals(searchId)) {
            departmentObject = departmentArray.getJSONObject(i);
            break;
          }
        }
      }
    } catch (Exception e) {
      LoggerUtil.logException(e);
    }
    return departmentObject;
  }
}
