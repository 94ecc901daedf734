/*
 * Holds one shared, observable tag list for whichever department or shared survey is currently
 * selected. Callers call startLoading with a key, then deliver results through setTags with the
 * same key. Results for any other key are dropped, so a late response cannot replace the tags of a
 * newer selection.
 */
package com.zoho.survey.surveylist.util

import com.zoho.survey.surveylist.domain.model.Tag
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class TagsHolder @Inject constructor() {

    companion object {
        /**
         * Example: portal "p1" and department "d2" give "dept:p1/d2". The prefixes keep department
         * keys distinct from shared-survey keys.
         */
        fun departmentKey(portalId: String, departmentId: String): String =
            "dept:$portalId/$departmentId"

        fun sharedKey(surveyId: String): String =
            "shared:$surveyId"
    }

    private val _tags = MutableStateFlow<List<Tag>>(emptyList())
    val tags: StateFlow<List<Tag>> = _tags.asStateFlow()

    /**
     * The key whose tags are currently wanted; setTags accepts only this key.
     */
    @Volatile
    private var currentKey: String? = null

    /**
     * Set only after a matching setTags, so it stays null while a load is pending or after
     * clearing.
     */
    @Volatile
    private var loadedKey: String? = null

    @Synchronized
    fun startLoading(key: String) {
        currentKey = key
        loadedKey = null
        _tags.value = emptyList()
    }

    @Synchronized
    fun setTags(key: String, list: List<Tag>) {
        if (key != currentKey) return
        _tags.value = list
        loadedKey = key
    }

    @Synchronized
    fun clearIfCurrent(key: String) {
        if (key == currentKey) {
            currentKey = null
            loadedKey = null
            _tags.value = emptyList()
        }
    }

    @Synchronized
    fun clear() {
        currentKey = null
        loadedKey = null
        _tags.value = emptyList()
    }

    /**
     * This check is not synchronized; it relies on the volatile read of loadedKey.
     */
    fun isLoaded(key: String): Boolean = key == loadedKey

    fun currentTags(): List<Tag> = _tags.value

    fun getTagById(id: String): Tag? = _tags.value.firstOrNull { it.id == id }
}
