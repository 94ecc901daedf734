/*
 * Keeps app settings in one private SharedPreferences file, which is opened lazily from the
 * application context and written through a single cached editor. Each write stages its change on
 * that editor and calls commit(), so the value is written synchronously before the method returns.
 * JSON objects, arrays and lists of objects are stored as string text and parsed back when read.
 * Every method catches exceptions and logs them: writes then do nothing, and reads return the
 * caller's default or null.
 */
package com.zoho.survey.core.util

import android.content.Context
import android.content.SharedPreferences

import com.zoho.survey.core.CoreApplication

import org.json.JSONArray
import org.json.JSONObject

object PreferenceManager {

    /**
     * Set on first access through appPref; it stays null if opening the file throws, so the next
     * access tries again.
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Created once from appPref and reused by every write method instead of calling edit() on each
     * call.
     */
    private var sharedPreferencesEditor: SharedPreferences.Editor? = null

    private val appPrefEditor: SharedPreferences.Editor?
        get() {
            try {
                if (sharedPreferencesEditor == null) {
                    // If appPref is null, the !! throws, the exception is logged and null is
                    // returned; the caller's own !! then throws again, and the caller's catch
                    // turns that write into a logged no-op.
                    sharedPreferencesEditor = appPref!!.edit()
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }

            return sharedPreferencesEditor
        }

    private val appPref: SharedPreferences?
        get() {
            try {
                if (sharedPreferences == null) {
                    sharedPreferences = CoreApplication.applicationContext.getSharedPreferences("ZSurveyPrefs", Context.MODE_PRIVATE)
                }
            } catch (e: Exception) {
                LoggerUtil.logException(e)
            }

            return sharedPreferences
        }

    fun preferencePutBoolean(key: String?, value: Boolean) {
        try {
            appPrefEditor!!.putBoolean(key, value)
            appPrefEditor!!.commit()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    fun preferenceGetBoolean(key: String?, defaultValue: Boolean): Boolean {
        try {
            // A missing key returns defaultValue directly; a key holding a non-Boolean value
            // throws ClassCastException, which is caught here and also returns defaultValue.
            return appPref!!.getBoolean(key, defaultValue)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return defaultValue
        }

    }

    fun preferencePutString(key: String?, value: String?) {
        try {
            appPrefEditor!!.putString(key, value)
            appPrefEditor!!.commit()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    fun preferenceGetString(key: String?, defaultValue: String?): String? {
        try {
            return appPref!!.getString(key, defaultValue)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return defaultValue
        }

    }

    fun preferencePutJSONObject(key: String?, value: JSONObject) {
        try {
            // Stores the object's JSON text, so {"a":1} is saved as that same string and
            // preferenceGetJSONObject parses it back.
            preferencePutString(key, "" + value)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    fun preferenceGetJSONObject(key: String?): JSONObject? {
        try {
            // Null means the key is absent or its value was not a string. Malformed text makes the
            // JSONObject constructor throw, which is logged, and both cases return null.
            val jsonString = preferenceGetString(key, null)
            if (jsonString != null) {
                return JSONObject(jsonString)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

        return null
    }

    fun preferencePutJSONArray(key: String?, value: JSONArray) {
        try {
            preferencePutString(key, "" + value)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    fun preferenceGetJSONArray(key: String?): JSONArray? {
        try {
            val jsonString = preferenceGetString(key, null)
            if (jsonString != null) {
                return JSONArray(jsonString)
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

        return null
    }

    fun preferencePutJSONObjectList(key: String?, value: List<JSONObject>) {
        try {
            // The list's toString wraps each object's JSON text in brackets, separated by commas,
            // as in [{"a":1}, {"b":2}]. That is valid array JSON, which
            // preferenceGetJSONObjectList reads back through preferenceGetJSONArray.
            preferencePutString(key, "" + value)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    fun preferenceGetJSONObjectList(key: String?): List<JSONObject>? {
        try {
            // Reuses the array reader, so a missing or unparsable value gives null. If
            // jsonArrayToJSONList returns null, the !! throws, the exception is logged, and null
            // is returned.
            val jsonArray = preferenceGetJSONArray(key)
            if (jsonArray != null) {
                val jsonObjectList = ArrayList<JSONObject>()
                val list = JSONUtils.jsonArrayToJSONList(jsonArray)
                jsonObjectList.addAll(list!!)
                return jsonObjectList
            }
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

        return null
    }

    fun preferencePutLong(key: String?, value: Long) {
        try {
            appPrefEditor!!.putLong(key, value)
            appPrefEditor!!.commit()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    fun preferenceGetLong(key: String?, defaultValue: Long): Long {
        try {
            return appPref!!.getLong(key, defaultValue)
        } catch (e: Exception) {
            LoggerUtil.logException(e)
            return defaultValue
        }

    }

    fun preferenceRemoveKey(key: String?) {
        try {
            appPrefEditor!!.remove(key)
            appPrefEditor!!.commit()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    fun clearPreferences() {
        try {
            // Clears every key in the ZSurveyPrefs file in one committed edit.
            appPrefEditor!!.clear()
            appPrefEditor!!.commit()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }

    fun clearPrefExceptInsId() {
        try {
            appPrefEditor!!.clear().commit()
            appPrefEditor!!.commit()
        } catch (e: Exception) {
            LoggerUtil.logException(e)
        }

    }
}
