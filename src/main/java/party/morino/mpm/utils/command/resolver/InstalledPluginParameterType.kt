/*
 * Turns one command argument into an InstalledPlugin, accepting it only when it exactly matches a
 * name that PluginInfoService lists under the MANAGED filter, and offers the same names as
 * completions. Parsing and suggestions both block on that suspend call and query it again on every
 * use, so nothing is cached.
 */
package party.morino.mpm.utils.command.resolver

import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import party.morino.mpm.api.application.model.PluginFilter
import party.morino.mpm.api.application.plugin.PluginInfoService
import party.morino.mpm.api.model.plugin.InstalledPlugin
import revxrsal.commands.autocomplete.SuggestionProvider
import revxrsal.commands.bukkit.actor.BukkitCommandActor
import revxrsal.commands.exception.CommandErrorException
import revxrsal.commands.node.ExecutionContext
import revxrsal.commands.parameter.ParameterType
import revxrsal.commands.stream.MutableStringStream

/**
 * MPMでインストールされたプラグインを解析するためのパラメータタイプ
 */
class InstalledPluginParameterType : ParameterType<BukkitCommandActor, InstalledPlugin>, KoinComponent {
    /**
     * Resolved lazily from Koin, so PluginInfoService must be registered before the first parse or
     * completion.
     */
    private val infoService: PluginInfoService by inject()

    override fun parse(
        input: MutableStringStream,
        context: ExecutionContext<BukkitCommandActor>
    ): InstalledPlugin {
        val pluginId = input.readString()
        
        // インストール済みプラグインの確認
        val installedPlugins = runBlocking { infoService.list(PluginFilter.MANAGED).map { it.name } }
        // The match is case-sensitive, so "Foo" is rejected when only "foo" is managed.
        if (!installedPlugins.contains(pluginId)) {
            throw CommandErrorException("プラグイン '$pluginId' はインストールされていません。")
        }

        return InstalledPlugin(pluginId)
    }
    
    override fun defaultSuggestions(): SuggestionProvider<BukkitCommandActor> {
        return SuggestionProvider { _ ->
            runBlocking { infoService.list(PluginFilter.MANAGED).map { it.name } }
        }
    }
}
