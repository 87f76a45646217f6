/*
 * Gson type token capturing nullable UserData for the cached-user read in initialize.
 */
package com.callalio.app.ui.vm.fingerlogin

import com.callalio.app.http.api.user.UserData
import com.google.gson.reflect.TypeToken

class UserDataTypeToken : TypeToken<UserData?>() {
    // 内部无需实现任何代码，保持为空即可
}
