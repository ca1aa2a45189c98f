/*
 * Starts the plug-in. onEnable fills a global Koin context with one instance per service, each
 * bound to its interface. It then builds the Lamp command handler with argument types for
 * installed plug-ins, repository plug-ins and version specifiers, and registers MpmCommand on it.
 * The service implementations find one another through that context, so the context has to exist
 * before any command runs. onDisable stops the context so that the next onEnable can start it
 * again.
 */
package party.morino.mpm

import org.bukkit.plugin.java.JavaPlugin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import party.morino.mpm.api.application.plugin.PluginInfoService
import party.morino.mpm.api.application.plugin.PluginLifecycleService
import party.morino.mpm.api.domain.backup.ServerBackupManager
import party.morino.mpm.api.domain.compatibility.ApiVersionChecker
import party.morino.mpm.api.domain.config.PluginDirectory
import party.morino.mpm.api.domain.downloader.DownloaderRepository
import party.morino.mpm.api.domain.plugin.model.VersionSpecifier
import party.morino.mpm.api.domain.plugin.service.PluginMetadataManager
import party.morino.mpm.api.domain.repository.RepositoryManager
import party.morino.mpm.api.model.plugin.InstalledPlugin
import party.morino.mpm.api.model.plugin.RepositoryPlugin
import party.morino.mpm.application.plugin.PluginInfoServiceImpl
import party.morino.mpm.application.plugin.PluginLifecycleServiceImpl
import party.morino.mpm.infrastructure.backup.ServerBackupManagerImpl
import party.morino.mpm.infrastructure.compatibility.ApiVersionCheckerImpl
import party.morino.mpm.infrastructure.config.PluginDirectoryImpl
import party.morino.mpm.infrastructure.downloader.DownloaderRepositoryImpl
import party.morino.mpm.infrastructure.plugin.PluginMetadataManagerImpl
import party.morino.mpm.infrastructure.repository.RepositoryManagerImpl
import party.morino.mpm.ui.command.MpmCommand
import party.morino.mpm.utils.command.resolver.InstalledPluginParameterType
import party.morino.mpm.utils.command.resolver.RepositoryPluginParameterType
import party.morino.mpm.utils.command.resolver.VersionSpecifierParameterType
import revxrsal.commands.bukkit.BukkitLamp
import revxrsal.commands.bukkit.actor.BukkitCommandActor
import revxrsal.commands.command.Potential
import revxrsal.commands.exception.ExpectedLiteralException
import revxrsal.commands.node.FailureHandler

/**
 * プラグインのメインクラス。Koin のサービスと /mpm コマンドを用意する
 */
class MpmPlugin : JavaPlugin() {
    override fun onEnable() {
        val plugin = this
        // startKoin sets a single global context and fails if one is already running, which is why
        // onDisable pairs it with stopKoin.
        startKoin {
            modules(
                module {
                    // The JavaPlugin instance is the root of the graph: PluginDirectoryImpl takes
                    // it through get(), and the other file-based implementations take
                    // PluginDirectory.
                    single<JavaPlugin> { plugin }
                    single<PluginDirectory> { PluginDirectoryImpl(get()) }
                    single<PluginMetadataManager> { PluginMetadataManagerImpl(get()) }
                    single<RepositoryManager> { RepositoryManagerImpl(get()) }
                    single<DownloaderRepository> { DownloaderRepositoryImpl(get()) }
                    single<ApiVersionChecker> { ApiVersionCheckerImpl() }
                    single<ServerBackupManager> { ServerBackupManagerImpl(get()) }
                    // These two are built with no arguments, because the classes set up their own
                    // collaborators lazily.
                    single<PluginInfoService> { PluginInfoServiceImpl() }
                    single<PluginLifecycleService> { PluginLifecycleServiceImpl() }
                },
            )
        }
        val lamp =
            BukkitLamp
                .builder(this)
                .parameterTypes {
                    // Each parameter type turns one command argument into the type that
                    // MpmCommand's methods take.
                    it.addParameterType(InstalledPlugin::class.java, InstalledPluginParameterType())
                    it.addParameterType(RepositoryPlugin::class.java, RepositoryPluginParameterType())
                    it.addParameterType(VersionSpecifier::class.java, VersionSpecifierParameterType())
                }.dispatcherSettings {
                    // /mpm install and /mpm uninstall are tried for every /mpm line; report the one whose
                    // subcommand matched, so that the argument types' messages reach the sender
                    it.failureHandler(
                        FailureHandler<BukkitCommandActor> { _, attempts: List<Potential<BukkitCommandActor>>, _ ->
                            attempts.sortedBy { attempt -> attempt.error() is ExpectedLiteralException }.first().handleException()
                        },
                    )
                }.build()
        // This runs after Koin has started, since MpmCommand injects PluginLifecycleService from
        // it.
        lamp.register(MpmCommand())
    }

    override fun onDisable() {
        // Without this, a reload would call startKoin while the old context is still in place.
        stopKoin()
    }
}
