/*
 * Serializes work on one lock file. acquire takes an in-process lock that every FileLock for the
 * same path shares and, when asked, an exclusive file lock through a channel so that other
 * processes wait too. release closes the channel and frees the in-process lock, so calls must pair
 * acquire then release on the same thread.
 */
package lock

import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Lock for a "<name>.lck" file: an in-process lock shared per file path, optionally combined
 * with a file lock held on the channel to guard against other processes.
 */
class FileLock(name: String, lockDirectory: File, private val processLock: Boolean) {
    private val lockFile: File
    private val lock: Lock
    /**
     * Null until acquire gets a file lock, and reset to null when taking the file lock fails.
     */
    private var channel: FileChannel? = null

    fun acquire(processLock: Boolean = this.processLock) {
        this.lock.lock()
        if (processLock) {
            var channel: FileChannel? = null
            try {
                this.lockFile.parentFile?.mkdirs()
                channel = FileOutputStream(this.lockFile).channel
                channel.lock()
                this.channel = channel
            } catch (e: IOException) {
                try {
                    channel?.close()
                } catch (ignored: IOException) {
                }
                // On failure only the in-process lock stays held, and acquire still returns
                // normally.
                this.channel = null
                Log.w("SupportSQLiteLock", "Unable to grab file lock.", e)
            }
        }
    }

    fun release() {
        try {
            // Closing the channel also releases the file lock
            channel?.close()
        } catch (ignored: IOException) {
        }
        lock.unlock()
    }

    init {
        lockFile = File(lockDirectory, "${name}.lck")
        // The lock is keyed by absolute path, so FileLocks with the same directory and name share
        // one lock. For example, name db gives db.lck in that directory.
        lock = LockRegistry.lockFor(lockFile.absolutePath)
    }

    private object LockRegistry {
        fun lockFor(key: String): Lock {
            return getOrCreate(key)
        }

        private fun getOrCreate(key: String): Lock {
            val map = locks
            // Synchronizing on the map makes concurrent first calls for a key get a single lock,
            // and entries are never removed.
            synchronized(map) {
                var result = map[key]
                if (result == null) {
                    result = ReentrantLock()
                    map[key] = result
                }
                return result
            }
        }
    }

    companion object {
        private val locks: MutableMap<String, Lock> = HashMap()
    }
}
