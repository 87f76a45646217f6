/*
 * Creates or writes files under the app's cache directory on the IO dispatcher, so callers can
 * suspend from the main thread. Both methods return the File for the given name whatever happened
 * on disk.
 */
package com.ixrevan.sns.core.data.source.cache

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.goldze.mvvmhabit.utils.KLog
import logging.getLogTag

class CacheRepositoryImpl(private val context: Context) : CacheRepository {

    override suspend fun createNewFile(name: String): File {
        return withContext(Dispatchers.IO) {
            File(context.cacheDir, name).apply {
                try {
                    // An existing file is left untouched, and a failure is only logged, so the
                    // returned File may not exist on disk.
                    createNewFile()
                } catch (e: Exception) {
                    KLog.e(this@withContext.getLogTag(), e.message.orEmpty(), e)
                }
            }
        }
    }

    override suspend fun addFileToCache(name: String, data: ByteArray): File {
        return withContext(Dispatchers.IO) {
            File(context.cacheDir, name).also {
                // Opening the stream truncates any existing file, and a failing open throws to the
                // caller; if write fails, finally still closes the stream.
                FileOutputStream(it).run {
                    try {
                        write(data)
                    } finally {
                        flush()
                        close()
                    }
                }
            }
        }
    }

}
