/*
 * Maps both folders onto the JavaPlugin data folder.
 */
package party.morino.mpm.infrastructure.config

import org.bukkit.plugin.java.JavaPlugin
import party.morino.mpm.api.domain.config.PluginDirectory
import java.io.File

/**
 * JavaPlugin のデータフォルダと、その親であるサーバーの plugins/ フォルダ
 */
class PluginDirectoryImpl(
    private val plugin: JavaPlugin,
) : PluginDirectory {
    override fun getRootDirectory(): File = plugin.dataFolder

    /**
     * absoluteFile comes first, so the parent is found even when dataFolder is a relative path.
     */
    override fun getPluginsDirectory(): File = plugin.dataFolder.absoluteFile.parentFile
}
