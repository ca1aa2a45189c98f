// Stand-in for Spiget (the SpigotMC API, v2) on this machine: serves resources/{id},
// resources/{id}/versions and resources/{id}/versions/{versionId}/download from a folder of jars,
// <folder>/<resourceId>/<version>.jar; the resource name is read from the newest jar's plugin.yml.
package stubs

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonPrimitive
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.zip.ZipFile

/** The value of a top-level key of plugin.yml, such as "name" or "main". */
fun pluginYmlValue(yml: String, key: String): String? =
    Regex("""^$key:\s*['"]?([^'"\s]+)""", RegexOption.MULTILINE).find(yml)?.groupValues?.get(1)

class SpigetServer(
    private val folder: File,
    port: Int = 0,
) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val baseUrl get() = "http://localhost:${server.address.port}"

    // Oldest first, so a version's id is its place in this list plus one, as Spiget's ids grow with time
    private fun versions(resourceId: String): List<File> =
        File(folder, resourceId).listFiles { file -> file.extension == "jar" }.orEmpty().sortedBy {
            it.nameWithoutExtension.replace(Regex("""\d+""")) { number -> number.value.padStart(9, '0') }
        }

    init {
        // Only the path is read and the query string is ignored, so Spiget's size, page and sort
        // parameters have no effect and every version comes back in one list.
        server.createContext("/resources/") { exchange ->
            val path = exchange.requestURI.path.removePrefix("/resources/").split("/")
            val versions = versions(path[0])
            val body: ByteArray? =
                when {
                    versions.isEmpty() -> null
                    path.size == 1 -> {
                        // Only id and name are sent, where Spiget's resource object carries many
                        // more fields.
                        val yml = ZipFile(versions.last()).use { zip -> zip.getInputStream(zip.getEntry("plugin.yml")).reader().readText() }
                        """{"id":${path[0]},"name":${JsonPrimitive(pluginYmlValue(yml, "name"))}}""".toByteArray()
                    }
                    path.size == 2 && path[1] == "versions" ->
                        versions.withIndex().joinToString(",", "[", "]") { (index, jar) ->
                            """{"id":${index + 1},"name":${JsonPrimitive(jar.nameWithoutExtension)}}"""
                        }.toByteArray()
                    path.size == 4 && path[1] == "versions" && path[3] == "download" ->
                        path[2].toIntOrNull()?.let { versions.getOrNull(it - 1) }?.readBytes()
                    else -> null
                }
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            exchange.responseBody.use { it.write(body ?: ByteArray(0)) }
        }
        server.start()
    }

    fun stop() = server.stop(0)
}

fun main(args: Array<String>) {
    val spiget = SpigetServer(File(args[0]), args.getOrNull(1)?.toInt() ?: 8765)
    println("Spiget stand-in: ${spiget.baseUrl} serving ${File(args[0]).absolutePath}")
}
