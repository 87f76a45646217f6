/*
 * A Gson TypeToken that captures UserData as a generic type for deserialization.
 */
package com.callalio.app.ui.vm

import com.callalio.app.http.api.user.UserData
import com.google.gson.reflect.TypeToken

class UserDataTypeToken : TypeToken<UserData>()
