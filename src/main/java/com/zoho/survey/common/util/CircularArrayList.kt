/*
 * An ArrayList whose indexed reads wrap around its length; other operations behave as in
 * ArrayList.
 */
package com.zoho.survey.common.util

import java.util.ArrayList

class CircularArrayList<E> : ArrayList<E>() {
    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): E {
        return super.removeAt(index)
    }

    override operator fun get(index: Int): E {
        return try {
            // Index 5 on a three-item list reads item 2.
            super.get(index % size)
        } catch (e: Exception) {
            // On an empty list the modulo divides by zero, so this plain lookup raises the index
            // error.
            super.get(index)
        }
    }
}
