package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.domain.plugin.service.PluginMetadataManager

/**
 * As a Function0, an instance fits any () -> PluginMetadataManager slot, and each invoke resolves
 * it again.
 * The qualifier picks between several PluginMetadataManager definitions; null means the default
 * one.
 */
class InjectPluginMetadataManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PluginMetadataManager> {
    
    // Resolves from the component's own scope if it has one, otherwise from the root scope
    override operator fun invoke(): PluginMetadataManager {
        return if (component is KoinScopeComponent) {
            // If the component's scope is already closed, Koin throws instead of falling back to
            // the root scope.
            component.scope.get(PluginMetadataManager::class, qualifier, parameters)
        } else {
            // A null qualifier asks Koin for the unqualified definition; a missing definition
            // throws.
            component.getKoin().scopeRegistry.rootScope.get(PluginMetadataManager::class, qualifier, parameters)
        }
    }
}
