/*
 * Robolectric unit tests for shared helper extensions and small utilities: JSON round trips
 * through two serializers, number, string and collection helpers, nested file creation and
 * deletion, chained await wrappers, a cancellable coroutine scope, the bitmap cache budget, and
 * Bundle-to-JSON with Base64 stream encoding. Each test builds its own inputs, and Robolectric
 * supplies the Android Bundle used in the last one.
 */
package com.brinobex.product

import android.os.Bundle
import com.brinobex.product.ext.compliance
import com.brinobex.product.ext.createFile
import com.brinobex.product.ext.deleteAll
import com.brinobex.product.ext.hasPosition
import com.brinobex.product.ext.isNull
import com.brinobex.product.ext.notNullAndBlank
import com.brinobex.product.ext.toBinary
import com.brinobex.product.ext.toDiv
import com.brinobex.product.ext.toFastJson
import com.brinobex.product.ext.toFastJsonParse
import com.brinobex.product.ext.toHex
import com.brinobex.product.ext.toMoshiParse
import com.brinobex.product.ext.toMoshiString
import com.brinobex.product.base.PCoroutineScope
import com.brinobex.product.util.BitmapCache
import com.brinobex.product.util.IAwait
import com.brinobex.product.util.add
import com.brinobex.product.util.distinctTo
import com.igexin.push.extension.distribution.gbd.k.Base64OutputStream
import cn.brinobex.product.util.JUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.util.Base64

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor; data-class
 * equality on name and id is what lets a parsed copy be compared with a fresh instance.
 */
data class Watch(val name: String = "", val id: Int = 0)

@RunWith(RobolectricTestRunner::class)
class KotlinHelpersTest {

    @Test
    fun jsonHelpersRoundTripTypedValues() {
        val json = Watch("kid", 3).toFastJson()
        val parsed: Watch? = json.toFastJsonParse<Watch>()
        assertEquals(Watch("kid", 3), parsed)
        // Malformed input is expected to come back as null rather than throw.
        assertNull("{bad".toFastJsonParse<Watch>())
        assertEquals(Watch("kid", 3), Watch("kid", 3).toMoshiString().toMoshiParse<Watch>())
    }

    @Test
    fun numberAndNullHelpers() {
        // Division by zero yields 0 instead of throwing, while 7 by 2 truncates 3.5 to 3.
        assertEquals(0, 7.toDiv(0))
        assertEquals(3, 7.toDiv(2))
        assertEquals("1234", 0x1234.toHex(2))
        assertEquals("00000101", 5.toBinary())
        // 12 lies above the range 0 to 10, so it is clamped to the upper bound 10.
        assertEquals(10, 12.compliance(0, 10))
        assertTrue(listOf(1, 2).hasPosition(1))
        assertFalse(listOf(1, 2).hasPosition(2))
        assertTrue(emptyList<Int>().isNull())
        assertFalse(" ".notNullAndBlank())
    }

    @Test
    fun fileHelpersCreateAndDelete() {
        val dir = Files.createTempDirectory("ext").toFile()
        val file = File(dir, "a/b/c.txt")
        // Neither a nor b exists yet, so createFile has to make the parent directories first;
        // deleteAll then has to remove the whole non-empty tree.
        file.createFile()
        assertTrue(file.isFile)
        dir.deleteAll()
        assertFalse(dir.exists())
    }

    @Test
    fun awaitHelpersChain() = runBlocking {
        val source = object : IAwait<MutableList<Int>> {
            // Each await call returns a new list, so the add below does not change what distinctTo
            // later receives.
            override suspend fun await(): MutableList<Int> = mutableListOf(1, 2, 2)
        }
        assertEquals(listOf(1, 2, 2, 3), source.add(3).await())
        @Suppress("UNCHECKED_CAST")
        val distinct = (source as IAwait<Iterable<Int>>).distinctTo(mutableListOf(1)).await()
        assertEquals(listOf(1, 2), distinct)
    }

    @Test
    fun coroutineScopeCancelsWhatWasLaunchedInIt() {
        val scope = PCoroutineScope()
        // The one-minute delay keeps the job suspended, so it is still active when the scope's
        // children are cancelled.
        val job = scope.launch { delay(60_000) }
        scope.cancleChildren()
        assertTrue(job.isCancelled)
    }

    @Test
    fun bitmapCacheHasAPositiveBudget() {
        assertTrue(BitmapCache.maxSize() > 0)
    }

    @Test
    fun bundleToJsonAndBase64() {
        val bundle = Bundle().apply { putString("k", "v"); putInt("n", 2) }
        val json = JUtil.bundleToJSON(bundle)
        assertEquals("v", json.getString("k"))
        assertEquals(2, json.getIntValue("n"))

        val out = ByteArrayOutputStream()
        // The comparison runs after use has closed the stream, so nothing is still buffered; 11
        // bytes make 3 full groups plus 2 bytes, which is 16 characters with one padding sign in
        // standard Base64.
        Base64OutputStream(out, 76).use { it.write("hello watch".toByteArray()) }
        assertEquals(Base64.getEncoder().encodeToString("hello watch".toByteArray()), out.toString())
    }
}
