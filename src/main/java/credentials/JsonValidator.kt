/*
 * Reports whether a string parses as a JSON object with org.json. Empty input, any parse
 * exception, or a JSON array gives false.
 */
package credentials

import org.json.JSONObject

class JsonValidator {
    companion object {
        /**
         * 验证字符串是否为合法的Json对象
         */
        fun isValidJson(jsonString: String): Boolean {
            if (jsonString.isEmpty()) return false
            try {
                JSONObject(jsonString)
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }

}
