/*
 * Defines /mpm install and /mpm uninstall. Each converts its argument to a PluginName and calls
 * PluginLifecycleService. A Left is sent to the sender as an error, and a success as a reply.
 */
package party.morino.mpm.ui.command

import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import party.morino.mpm.api.application.plugin.PluginLifecycleService
import party.morino.mpm.api.domain.plugin.model.PluginName
import party.morino.mpm.api.domain.plugin.model.VersionSpecifier
import party.morino.mpm.api.model.plugin.InstalledPlugin
import party.morino.mpm.api.model.plugin.RepositoryPlugin
import revxrsal.commands.annotation.Command
import revxrsal.commands.annotation.Optional
import revxrsal.commands.annotation.Subcommand
import revxrsal.commands.bukkit.actor.BukkitCommandActor

/**
 * /mpm install <plugin> [version] と /mpm uninstall <plugin>
 */
@Command("mpm")
class MpmCommand : KoinComponent {
    /**
     * Injected lazily, so Koin is asked only on the first command.
     */
    private val lifecycleService: PluginLifecycleService by inject()

    @Subcommand("install")
    fun install(
        actor: BukkitCommandActor,
        plugin: RepositoryPlugin,
        @Optional version: VersionSpecifier?,
    ) {
        // runBlocking holds the calling thread until the install, including the download, is done.
        // An omitted version means Latest, and the reply shows the raw name, such as v1.2.0.
        runBlocking { lifecycleService.install(PluginName(plugin.pluginId), version ?: VersionSpecifier.Latest) }.fold(
            { actor.error(it) },
            { actor.reply("プラグイン '${plugin.pluginId}' のバージョン ${it.raw} をインストールしました。") },
        )
    }

    @Subcommand("uninstall")
    fun uninstall(
        actor: BukkitCommandActor,
        plugin: InstalledPlugin,
    ) {
        runBlocking { lifecycleService.uninstall(PluginName(plugin.pluginId)) }.fold(
            { actor.error(it) },
            { actor.reply("プラグイン '${plugin.pluginId}' をアンインストールしました。") },
        )
    }
}
