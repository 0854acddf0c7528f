/*
 * Offers stateless helpers for JSON searches, package and WebView presence checks, numeric and
 * version comparisons, and list building. The two JSON searches walk the same kind of nested
 * structure depth-first, but one returns a value and the other returns the object that contains
 * the key's holder. isWebViewInstalled builds on isPackageEnabled and adds a runtime probe of the
 * CookieManager. runCatchingLogged wraps a block in a Result and sends any failure to ErrorLogger.
 * The only shared value is a coroutine exception handler.
 */
package p.haeg.adnetwork

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.CookieManager
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineExceptionHandler
import org.json.JSONArray
import org.json.JSONObject

internal object CommonUtils {
    /**
     * Ignores both the context and the throwable, so a coroutine that uses this handler fails
     * without any report.
     */
    val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }

    internal fun isBase64(str: String?): Boolean {
        // A null input fails the first test, because null == 0 is false. The regex needs at least
        // one final group of four characters, so an empty string is rejected. For example, "QQ=="
        // passes, and "QQ=" fails the length check.
        return str?.length?.rem(4) == 0 && str.matches(Regex("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$"))
    }

    /**
     * Always returns a list with exactly one element.
     */
    fun toStringList(strData: String): List<String> = listOf(strData)

    fun isPackageEnabled(context: Context, packageName: String?): Boolean {
        // Any throwable gives false, including a missing package, a null packageName hitting !!,
        // or a null applicationInfo.
        return try {
            // Android 13 and later use the PackageInfoFlags overload, and older versions use the
            // int-flags overload.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(packageName!!, PackageManager.PackageInfoFlags.of(0))
            } else {
                context.packageManager.getPackageInfo(packageName!!, 0)
            }
            packageInfo.applicationInfo.enabled
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Searches depth-first: it checks this level first, then each nested object, then each object
     * inside an array. It returns the first non-null hit. Arrays nested directly inside arrays are
     * not searched. For example, {"a":{"b":1}} with key "b" yields 1.
     */
    fun <T> findValueByKey(obj: JSONObject?, targetKey: String): T? {
        if (obj == null || targetKey.isEmpty()) return null

        // Direct check at this level
        if (obj.has(targetKey)) {
            val value = obj.get(targetKey)
            return value as? T
        }

        // Iterate over keys to support nested structures
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = obj.get(key)

            when (value) {
                is JSONObject -> {
                    // Recursive search in nested objects
                    val result = findValueByKey<T>(value, targetKey)
                    if (result != null) return result
                }
                is JSONArray -> {
                    // Iterate over array items to find JSON objects
                    for (i in 0 until value.length()) {
                        val item = value.get(i)
                        if (item is JSONObject) {
                            val result = findValueByKey<T>(item, targetKey)
                            if (result != null) return result
                        }
                    }
                }
            }
        }
        return null
    }

    fun isWebViewInstalled(context: Context): Boolean {
        // Checks run in order and stop at the first success. The last check passes if getting the
        // CookieManager instance does not throw.
        return isPackageEnabled(context, "com.google.android.webview") ||
                isPackageEnabled(context, "com.android.webview") ||
                runCatching { CookieManager.getInstance() }.isSuccess
    }

    /**
     * Computes the population deviation by dividing by n, not n-1, and truncates the result toward
     * zero. For example, [2,4,4,4,5,5,7,9] has mean 5 and variance 32/8=4, so the result is 2.
     */
    fun standardDeviation(listOfNumbers: List<Long>): Long {
        if (listOfNumbers.isEmpty()) {
            return 0
        }
        val mean = listOfNumbers.sum().toDouble() / listOfNumbers.size
        val variance = listOfNumbers.sumOf { (it - mean) * (it - mean) } / listOfNumbers.size
        return sqrt(variance).toLong()
    }

    /**
     * Compares dot-separated parts as integers. A part that is not a number throws
     * NumberFormatException. When one version is a prefix of the other, the longer one is greater,
     * so "1.2" compared with "1.2.0" gives -1. Comparing "1.10" with "1.9" gives 1.
     */
    fun compareVersions(firstVersion: String, secondVersion: String): Int {
        // Identical strings return 0 before any parsing, so even non-numeric versions compare
        // equal here.
        if (firstVersion == secondVersion) {
            return 0
        }

        val versionPartsA = firstVersion.split(".")
        val versionPartsB = secondVersion.split(".")

        val size = minOf(versionPartsA.size, versionPartsB.size)
        for (i in 0 until size) {
            val partA = versionPartsA[i].toInt()
            val partB = versionPartsB[i].toInt()

            if (partA > partB) return 1
            if (partA < partB) return -1
        }

        if (versionPartsA.size > versionPartsB.size) return 1
        if (versionPartsA.size < versionPartsB.size) return -1

        return 0
    }

    /**
     * A null package name is inserted as the literal text "null".
     */
    fun playStoreUrl(packageName: String?) =
        "https://play.google.com/store/apps/details?id=$packageName"

    /**
     * Builds a List<String> from the given item(s).
     * Usage: stringListOf("a") or stringListOf("a", "b", "c")
     */
    fun stringListOf(vararg listOfStrings: String): List<String> = listOf(*listOfStrings)

    // Recursive search for the object whose nested object holds the key
    internal fun findParentObject(obj: JSONObject?, targetKey: String?): JSONObject? {
        // Returns the object one level above the holder of the key. For {"a":{"k":1}}, it returns
        // the outer object. A key directly in obj is not matched, and arrays are not searched.
        if (obj == null || targetKey == null) return null
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = obj.get(key)
            if (value is JSONObject) {
                if (value.has(targetKey)) return obj
                val found = findParentObject(value, targetKey)
                if (found != null) return found
            }
        }
        return null
    }

    /**
     * A failure is logged and still returned as a failed Result. A success passes through
     * unchanged.
     */
    inline fun <R> runCatchingLogged(block: () -> R): Result<R> = runCatching {
        block()
    }.onFailure {
        ErrorLogger.log(it)
    }
}
