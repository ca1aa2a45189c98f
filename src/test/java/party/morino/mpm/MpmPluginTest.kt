/*
 * Runs whole /mpm commands through the real MpmPlugin inside a console server rooted in a temp
 * folder, with a local Spiget server fed from jars written into the same folder. start rebuilds
 * both for every test. run returns the lines sent back, or the completions for a tab line.
 */
package party.morino.mpm

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import stubs.ConsoleServer
import stubs.SpigetServer
import java.io.File

/** The jobs as an admin runs them: the real main class in the console server stand-in, against the Spiget stand-in. */
class MpmPluginTest {
    @TempDir
    lateinit var folder: File
    private lateinit var spiget: SpigetServer
    private lateinit var server: ConsoleServer
    private val plugins get() = File(folder, "server/plugins")

    @BeforeEach
    fun start() {
        // Sample gets two versions, both with api-version 1.20, which the 1.21.4 server accepts.
        listOf("1.0.0", "v1.2.0").forEach { writePluginJar(File(folder, "spiget/1001/$it.jar"), "name: Sample\napi-version: '1.20'\n") }
        // Other has only api-version 1.99, newer than the server, so installing it is refused.
        writePluginJar(File(folder, "spiget/2002/2.0.jar"), "name: Other\napi-version: '1.99'\n")
        spiget = SpigetServer(File(folder, "spiget"))
        File(plugins, "mpm/repository").mkdirs()
        File(plugins, "mpm/repository/Sample.json").writeText("""{"type":"spigotmc","id":"1001"}""")
        File(plugins, "mpm/repository/Other.json").writeText("""{"type":"spigotmc","id":"2002"}""")
        // Written before the server starts, so the downloader reads this address instead of the
        // default.
        File(plugins, "mpm/config.json").writeText("""{"spigetBaseUrl":"${spiget.baseUrl}"}""")
        server = ConsoleServer(File(folder, "server"))
    }

    @AfterEach
    fun stop() {
        server.stop()
        spiget.stop()
    }

    @Test
    fun `install puts the named or the newest version into plugins and records it`() {
        assertEquals(listOf("プラグイン 'Sample' のバージョン 1.0.0 をインストールしました。"), server.run("mpm install Sample 1.0.0"))
        assertTrue(File(plugins, "Sample-1.0.0.jar").isFile)
        // No version means Latest: v1.2.0 is the newest, and its normalized form 1.2.0 names the
        // jar.
        assertEquals(listOf("プラグイン 'Sample' のバージョン v1.2.0 をインストールしました。"), server.run("mpm install Sample"))
        assertTrue(File(plugins, "Sample-1.2.0.jar").isFile)
        // The record keeps the raw spelling of the installed version.
        assertTrue(File(plugins, "mpm/metadata/Sample.json").readText().contains("\"v1.2.0\""))
        assertEquals(listOf("§cプラグイン 'Sample' のバージョン '9.9' は見つかりませんでした。"), server.run("mpm install Sample 9.9"))
        // 1.99 gives 1099 against the server's 1021, so the check refuses it and the download is
        // deleted.
        assertEquals(listOf("§capi-version 1.99 はサーバーのバージョン 1.21.4 より新しいため導入できません。"), server.run("mpm install Other"))
        assertFalse(File(plugins, "Other-2.0.jar").exists())
    }

    @Test
    fun `install completes offered plug-ins and their versions and refuses an unknown one`() {
        assertEquals(listOf("Other", "Sample"), server.run("tab mpm install"))
        // Versions come newest first, followed by the latest keyword.
        assertEquals(listOf("v1.2.0", "1.0.0", "latest"), server.run("tab mpm install Sample"))
        assertEquals(listOf("§cプラグイン 'Nope' はリポジトリに見つかりませんでした。"), server.run("mpm install Nope"))
    }

    @Test
    fun `uninstall backs up then removes the jar and the record of managed plug-ins only`() {
        server.run("mpm install Sample")
        assertEquals(listOf("Sample"), server.run("tab mpm uninstall"))
        // Other is offered by the repository but was never installed, so there is no record to
        // uninstall.
        assertEquals(listOf("§cプラグイン 'Other' はインストールされていません。"), server.run("mpm uninstall Other"))
        assertEquals(listOf("プラグイン 'Sample' をアンインストールしました。"), server.run("mpm uninstall Sample"))
        assertFalse(File(plugins, "Sample-1.2.0.jar").exists())
        assertFalse(File(plugins, "mpm/metadata/Sample.json").exists())
        // The zip name is read from the index, and that zip must exist beside it.
        val backup = Regex("backup-\\d+\\.zip").find(File(plugins, "mpm/backups/index.json").readText())!!.value
        assertTrue(File(plugins, "mpm/backups/$backup").isFile)
        // With the record gone, there is nothing left to offer.
        assertEquals(emptyList<String>(), server.run("tab mpm uninstall"))
    }
}
