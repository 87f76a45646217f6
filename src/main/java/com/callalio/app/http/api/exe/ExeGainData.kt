package com.callalio.app.http.api.exe

import if_.c_2

/**
 * diff is held as a nullable String, not a number.
 */
class ExeGainData {
    @c_2("diff")
    var diff: String? = null
}
