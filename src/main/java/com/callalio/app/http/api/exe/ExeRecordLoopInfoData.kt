package com.callalio.app.http.api.exe

import if_.c_2

/**
 * Fields are val and start null, so only deserialization fills them.
 */
class ExeRecordLoopInfoData {
    @c_2("a")
    val a: String? = null

    @c_2("c")
    val c: String? = null

    @c_2("n")
    val n: String? = null

    @c_2("u")
    val u: String? = null
}
