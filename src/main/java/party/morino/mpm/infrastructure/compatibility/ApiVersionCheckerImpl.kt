/*
 * Reads plugin.yml from the jar and takes the first api-version line. It compares major*1000+minor
 * from that value with the same figure from the server version.
 */
package party.morino.mpm.infrastructure.compatibility

import arrow.core.Either
import arrow.core.left
import arrow.core.right
import party.morino.mpm.api.domain.compatibility.ApiVersionChecker
import java.io.File
import java.util.zip.ZipFile

/**
 * plugin.yml の api-version とサーバーのバージョンを major.minor で比べる。api-version がなければ通す
 */
class ApiVersionCheckerImpl : ApiVersionChecker {
    /**
     * Matches at the start of a line, with an optional quote: api-version: '1.20' yields 1.20.
     */
    private val apiVersionPattern = Regex("""^api-version:\s*['"]?([\d.]+)""", RegexOption.MULTILINE)

    override fun check(jarFile: File, serverVersion: String): Either<String, Unit> {
        val pluginYml = ZipFile(jarFile).use { zip -> zip.getEntry("plugin.yml")?.let { zip.getInputStream(it).reader().readText() } }
        // With no plugin.yml or no api-version line there is nothing to compare, so the jar
        // passes.
        val apiVersion = pluginYml?.let { apiVersionPattern.find(it)?.groupValues?.get(1) } ?: return Unit.right()
        // With server 1.21.4-R0.1-SNAPSHOT (1021), 1.21.9 gives 1021 and passes, while 1.22 gives
        // 1022 and is refused.
        return if (majorMinor(apiVersion) > majorMinor(serverVersion)) {
            "api-version $apiVersion はサーバーのバージョン ${serverVersion.substringBefore('-')} より新しいため導入できません。".left()
        } else {
            Unit.right()
        }
    }

    // "1.21.4-R0.1-SNAPSHOT" -> 1 * 1000 + 21
    private fun majorMinor(version: String): Int =
        version.substringBefore('-').split('.').let { it[0].toInt() * 1000 + (it.getOrNull(1)?.toIntOrNull() ?: 0) }
}
