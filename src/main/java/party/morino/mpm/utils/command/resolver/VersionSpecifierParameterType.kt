/*
 * Parses a command argument into a VersionSpecifier and offers version strings for tab completion.
 * Suggestions read the RepositoryPlugin already resolved in the same command, fetch its versions
 * from the Koin-injected info service, and always end with "latest".
 */
package party.morino.mpm.utils.command.resolver

import arrow.core.Either
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import party.morino.mpm.api.application.plugin.PluginInfoService
import party.morino.mpm.api.domain.plugin.model.PluginName
import party.morino.mpm.api.domain.plugin.model.VersionSpecifier
import party.morino.mpm.api.domain.plugin.model.VersionSpecifierParser
import party.morino.mpm.api.model.plugin.RepositoryPlugin
import revxrsal.commands.autocomplete.SuggestionProvider
import revxrsal.commands.bukkit.actor.BukkitCommandActor
import revxrsal.commands.node.ExecutionContext
import revxrsal.commands.parameter.ParameterType
import revxrsal.commands.stream.MutableStringStream

class VersionSpecifierParameterType :
    ParameterType<BukkitCommandActor, VersionSpecifier>,
    KoinComponent {
    /**
     * Resolved lazily from Koin on first use, so Koin must be started before suggestions are
     * requested.
     */
    private val infoService: PluginInfoService by inject()

    override fun parse(
        input: MutableStringStream,
        context: ExecutionContext<BukkitCommandActor>,
    ): VersionSpecifier {
        // Consumes one token from the stream; how that string is read and rejected is left to
        // VersionSpecifierParser.
        val versionString = input.readString()
        return VersionSpecifierParser.parse(versionString)
    }

    override fun defaultSuggestions(): SuggestionProvider<BukkitCommandActor> =
        SuggestionProvider { ctx ->
            val plugin =
                ctx.getResolvedArgumentOrNull(
                    RepositoryPlugin::class.java,
                )

            // 取得に失敗した場合は "latest" のみを候補とする
            val versions =
                if (plugin != null) {
                    // Blocks the completing thread until the lookup returns, because the provider
                    // must hand back a plain list.
                    runBlocking {
                        when (val result = infoService.getVersions(PluginName(plugin.pluginId))) {
                            is Either.Right -> result.value.map { it.raw }
                            is Either.Left -> emptyList()
                        }
                    }
                } else {
                    // With no plugin argument resolved yet there is nothing to look up.
                    emptyList()
                }

            // Fetched versions keep their order and "latest" is appended, so ["1.0", "1.1"]
            // becomes ["1.0", "1.1", "latest"]; duplicates are not removed.
            versions + listOf("latest")
        }
}
