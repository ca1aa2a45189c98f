/*
 * Checks SpigotDownloader against a stub Spiget server that serves three plugin jars from the temp
 * folder: the versions must come back newest first, with the leading "v" dropped from the second
 * value, and one chosen version must download byte for byte.
 */
package party.morino.mpm.infrastructure.downloader.spigot

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import party.morino.mpm.api.domain.plugin.dto.RepositoryInfo
import party.morino.mpm.api.domain.plugin.dto.VersionDetailDto
import party.morino.mpm.writePluginJar
import stubs.SpigetServer
import java.io.File

class SpigotDownloaderTest {
    @TempDir
    lateinit var folder: File

    @Test
    fun `versions come newest first without a leading v and one version downloads`() {
        // 1.10.0 must sort above 1.9.0, which only a numeric comparison gives, since comparing as
        // text would put 1.9.0 first.
        listOf("1.0.0", "v1.10.0", "1.9.0").forEach { writePluginJar(File(folder, "42/$it.jar"), "name: Sample\nversion: $it\n") }
        val spiget = SpigetServer(folder)
        try {
            val downloader = SpigotDownloader(spiget.baseUrl)
            val repositoryInfo = RepositoryInfo("spigotmc", "42")
            val versions = runBlocking { downloader.getVersions(repositoryInfo) }
            assertEquals(listOf(VersionDetailDto("v1.10.0", "1.10.0"), VersionDetailDto("1.9.0", "1.9.0"), VersionDetailDto("1.0.0", "1.0.0")), versions)
            // Picking versions[1] (1.9.0) checks that the download follows the version passed in
            // rather than the newest one.
            val jar = runBlocking { downloader.downloadByVersion(repositoryInfo, versions[1]) }!!
            assertArrayEquals(File(folder, "42/1.9.0.jar").readBytes(), jar.readBytes())
        } finally {
            // Stopping in finally shuts the stub server even when an assertion fails.
            spiget.stop()
        }
    }
}
