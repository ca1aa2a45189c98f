/*
 * Hands out downloaders by repository type. Only spigotmc is known, and its downloader is built
 * once with the Spiget address from config.json.
 */
package party.morino.mpm.infrastructure.downloader

import kotlinx.serialization.json.Json
import party.morino.mpm.api.domain.config.MpmConfig
import party.morino.mpm.api.domain.config.PluginDirectory
import party.morino.mpm.api.domain.downloader.DownloaderRepository
import party.morino.mpm.api.domain.downloader.PluginDownloader
import party.morino.mpm.infrastructure.downloader.spigot.SpigotDownloader
import java.io.File

/**
 * リポジトリの種類ごとのダウンローダー。Spiget のアドレスは config.json から読む
 */
class DownloaderRepositoryImpl(
    private val pluginDirectory: PluginDirectory,
) : DownloaderRepository {
    /**
     * Built on the first spigotmc request and then kept, so later edits to config.json reach only
     * a new instance.
     */
    private val spigotDownloader by lazy {
        val configFile = File(pluginDirectory.getRootDirectory(), "config.json")
        val config = if (configFile.exists()) Json.decodeFromString<MpmConfig>(configFile.readText()) else MpmConfig()
        SpigotDownloader(config.spigetBaseUrl)
    }

    /**
     * Any other type gives null, which callers report as unsupported.
     */
    override fun getDownloader(type: String): PluginDownloader? =
        when (type) {
            "spigotmc" -> spigotDownloader
            else -> null
        }
}
