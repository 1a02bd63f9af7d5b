/*
 * get builds a new provider on every call, and providers made with the same name read and write
 * the same files. put serializes a value into the file named by its key, and getObject
 * deserializes it back.
 */
package app.util

import android.content.Context
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * A named disk cache of Serializable objects: one folder per name under the app's cache dir, one
 * file per key, written with Java serialization.
 */
class PrefsProvider private constructor(private val dir: File) {

    fun put(key: String, value: Serializable) {
        dir.mkdirs()
        // An existing file for the key is overwritten, and the key must be usable as a file name.
        ObjectOutputStream(File(dir, key).outputStream()).use { it.writeObject(value) }
    }

    /**
     * The object stored under key, or null when there is none or it cannot be read back.
     */
    fun getObject(key: String): Any? = try {
        ObjectInputStream(File(dir, key).inputStream()).use { it.readObject() }
    } catch (e: Exception) {
        null
    }

    companion object {
        fun get(context: Context, name: String): PrefsProvider = PrefsProvider(File(context.cacheDir, name))
    }
}
