package com.zoho.survey.resources.utils

import java.util.ArrayList

/**
 * Array list with an extended getter that allows to
 * iterate continuously
 */
class CircularArrayList<E> : ArrayList<E>() {

    override val size: Int
        get() = super.size

    /**
     * Index 5 on a 3-item list reads item 2; an empty list or a negative index still throws.
     */
    override fun get(index: Int): E {
        return try {
            super.get(index.rem(size))
        } catch (e: Exception) {
            super.get(index)
        }
    }

}
