package com.brarenor.nativekit.reactmodules.updateManager

import java.net.URI
import java.net.URISyntaxException

object util {
    /** True when the string parses as a URI with a scheme and something after it. */
    fun isValidURI(uri: String): Boolean = try {
        val parsed = URI(uri)
        parsed.scheme != null && !parsed.schemeSpecificPart.isNullOrEmpty()
    } catch (exception: URISyntaxException) {
        false
    }
}
