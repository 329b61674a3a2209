/*
 * Records each request that reaches a route in hits, then replies with whatever that route's
 * function returns; json covers the common 200 JSON reply. The server binds port 0 so the OS picks
 * a free port, which url reads back, and close stops it at once. waitUntil lets tests wait for
 * work finishing on other threads while still running the main looper.
 */
package com.ellenix

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** A local HTTP server on 127.0.0.1 for tests; each route answers (status, content type, body). */
class TestServer : AutoCloseable {
    class Hit(val method: String, val uri: String, val body: String) {
        /** A multipart/form-data field's value. */
        fun field(name: String) =
            Regex("name=\"$name\"[^\\n]*\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").find(body)?.groupValues?.get(1)
    }

    /**
     * The server's handler thread appends here while the test thread reads, so a copy-on-write
     * list is used.
     */
    val hits = CopyOnWriteArrayList<Hit>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply { start() }
    val url get() = "http://127.0.0.1:${server.address.port}"

    fun route(path: String, answer: (Hit) -> Triple<Int, String, ByteArray>) = apply {
        server.createContext(path) { ex ->
            val hit = Hit(ex.requestMethod, ex.requestURI.toString(), ex.requestBody.readBytes().toString(Charsets.UTF_8))
            hits += hit
            val (status, type, body) = answer(hit)
            ex.responseHeaders.add("Content-Type", type)
            // For sendResponseHeaders, -1 means no body; 0 would mean a chunked body of unknown
            // length.
            ex.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
    }

    fun json(path: String, answer: (Hit) -> String) =
        route(path) { Triple(200, "application/json", answer(it).toByteArray()) }

    override fun close() = server.stop(0)

    companion object {
        /** Lets the main looper run (20 ms steps) until [done] holds; fails after about 10 s. */
        fun waitUntil(what: String, done: () -> Boolean) {
            // idleFor only advances the looper's simulated clock, so the 20 ms sleep gives other
            // threads real time. 500 rounds therefore take about 10 s of wall time.
            repeat(500) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                if (done()) return
                Thread.sleep(20)
            }
            throw AssertionError("timed out waiting for $what")
        }
    }
}
