package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.domain.downloader.DownloaderRepository

/**
 * As a Function0, an instance fits any () -> DownloaderRepository slot, and each invoke resolves
 * it again.
 * Each invoke repeats the lookup, so a definition that builds new objects gives a new
 * DownloaderRepository each time.
 */
class InjectDownloaderRepository(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<DownloaderRepository> {
    
    // Resolves from the component's own scope if it has one, otherwise from the root scope
    override operator fun invoke(): DownloaderRepository {
        return if (component is KoinScopeComponent) {
            component.scope.get(DownloaderRepository::class, qualifier, parameters)
        } else {
            // A null qualifier asks Koin for the unqualified definition; a missing definition
            // throws.
            // The parameters supplier is handed to Koin as is; a null one means no parameters.
            component.getKoin().scopeRegistry.rootScope.get(DownloaderRepository::class, qualifier, parameters)
        }
    }
}
