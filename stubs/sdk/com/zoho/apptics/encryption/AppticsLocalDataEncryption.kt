// Stand-in for the outside analytics SDK: local data encryption switch (it stores no data).
package com.zoho.apptics.encryption

object AppticsLocalDataEncryption {
    var isEnabled = false
        private set

    fun enable() {
        isEnabled = true
    }
}
