// Stands in for the news API behind Constants.API_ROOT (articles/, article/?id=, slices/, weather/),
// which can't be reached here. It answers on 127.0.0.1 from the JSON files and images in
// stubs/news-server/; "{base}" in the data becomes this server's base URL.
package com.galnorex.groningen112.newsserver

import com.squareup.moshi.JsonReader
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import okio.Buffer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLConnection
import java.net.URLDecoder

/**
 * Port 0 takes a free port. [dataDir] is read on each request, relative to the working directory
 * (the project root under Maven).
 */
class NewsServer(port: Int = 0, private val dataDir: File = File("stubs/news-server")) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    /**
     * "http://127.0.0.1:PORT/", the value for the groningen112.api system property.
     */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start(): NewsServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
        }
        val path = exchange.requestURI.path
        val file = File(dataDir, path.removePrefix("/"))
        when {
            path == "/articles/" -> {
                val category = query["category"]
                val articles = select(data("articles.json")) { category == null || category in it["category"] as List<*> }
                json(exchange, 200, articles.joinToString(",", "[", "]"))
            }
            path == "/article/" -> {
                val id = query["id"]?.toIntOrNull()
                val article = select(data("article-details.json")) { (it["id"] as Double).toInt() == id }.firstOrNull()
                if (article == null) notFound(exchange) else json(exchange, 200, article)
            }
            path == "/slices/" -> json(exchange, 200, data("slices.json"))
            path == "/weather/" -> json(exchange, 200, data("weather.json"))
            path.startsWith("/images/") && file.isFile ->
                send(exchange, 200, URLConnection.guessContentTypeFromName(file.name), file.readBytes())
            else -> notFound(exchange)
        }
    }

    private fun data(name: String) = File(dataDir, name).readText().replace("{base}", baseUrl)

    /**
     * The objects of the JSON array [json] that [keep] accepts, each as the text it has in the file.
     */
    private fun select(json: String, keep: (Map<*, *>) -> Boolean): List<String> {
        val reader = JsonReader.of(Buffer().writeUtf8(json))
        val kept = mutableListOf<String>()
        reader.beginArray()
        while (reader.hasNext()) {
            val item = reader.peekJson().readJsonValue() as Map<*, *>
            val text = reader.nextSource().use { it.readUtf8() }
            if (keep(item)) kept += text
        }
        reader.endArray()
        return kept
    }

    private fun json(exchange: HttpExchange, status: Int, body: String) =
        send(exchange, status, "application/json; charset=utf-8", body.toByteArray())

    private fun notFound(exchange: HttpExchange) =
        send(exchange, 404, "text/plain; charset=utf-8", "Not found".toByteArray())

    private fun send(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", contentType)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }
}
