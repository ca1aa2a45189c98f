/*
 * Turns one command argument into a RepositoryPlugin, accepting it only when
 * RepositoryManager.getAvailablePlugins contains it, and offers that same list as completions.
 * Both paths block the calling thread on the suspend call, so a slow repository lookup delays
 * argument parsing and tab completion alike.
 */
package party.morino.mpm.utils.command.resolver

import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import party.morino.mpm.api.domain.repository.RepositoryManager
import party.morino.mpm.api.model.plugin.RepositoryPlugin
import revxrsal.commands.autocomplete.SuggestionProvider
import revxrsal.commands.bukkit.actor.BukkitCommandActor
import revxrsal.commands.exception.CommandErrorException
import revxrsal.commands.node.ExecutionContext
import revxrsal.commands.parameter.ParameterType
import revxrsal.commands.stream.MutableStringStream

/**
 * リポジトリから利用可能なプラグインを解析するためのパラメータタイプ
 */
class RepositoryPluginParameterType : ParameterType<BukkitCommandActor, RepositoryPlugin>, KoinComponent {

    /**
     * Lazily injected from Koin on first use, so a RepositoryManager binding must exist before
     * this type parses or suggests anything.
     */
    private val repositoryManager: RepositoryManager by inject()

    override fun parse(
        input: MutableStringStream,
        context: ExecutionContext<BukkitCommandActor>
    ): RepositoryPlugin {
        val pluginId = input.readString()
        
        // リポジトリから利用可能プラグインの確認
        val availablePlugins = runBlocking { repositoryManager.getAvailablePlugins() }
        // The comparison is exact, and an empty repository list rejects every input.
        if (!availablePlugins.contains(pluginId)) {
            throw CommandErrorException("プラグイン '$pluginId' はリポジトリに見つかりませんでした。")
        }

        // Only the raw token is kept; no other repository data is attached here.
        return RepositoryPlugin(pluginId)
    }
    
    override fun defaultSuggestions(): SuggestionProvider<BukkitCommandActor> {
        // The context is ignored; each completion request fetches the repository list anew.
        return SuggestionProvider { _ ->
            runBlocking { repositoryManager.getAvailablePlugins() }
        }
    }
}
