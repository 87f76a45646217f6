/*
 * Deep-copies a Serializable object by writing it to an in-memory byte array and reading it back,
 * so every object it reaches must be serializable.
 */
package com.callalio.app.Utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

// 通过序列化再反序列化得到对象的深拷贝
@Suppress("UNCHECKED_CAST")
fun <T : Serializable> T.deepCopy(obj: T?): T? {
    if (obj == null) {
        return null
    }
    val byteOut = ByteArrayOutputStream()
    val objectOut = ObjectOutputStream(byteOut)
    objectOut.writeObject(obj)
    objectOut.close()
    val byteIn = ByteArrayInputStream(byteOut.toByteArray())
    return ObjectInputStream(byteIn).readObject() as T
}
