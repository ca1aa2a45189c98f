package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.application.plugin.PluginInfoService

/**
 * As a Function0, an instance fits any () -> PluginInfoService slot, and each invoke resolves it
 * again.
 * Koin throws when no PluginInfoService definition matches the qualifier; this class never returns
 * null.
 */
class InjectPluginInfoService(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PluginInfoService> {
    
    // Resolves from the component's own scope if it has one, otherwise from the root scope
    override operator fun invoke(): PluginInfoService {
        return if (component is KoinScopeComponent) {
            component.scope.get(PluginInfoService::class, qualifier, parameters)
        } else {
            // A null qualifier asks Koin for the unqualified definition; a missing definition
            // throws.
            component.getKoin().scopeRegistry.rootScope.get(PluginInfoService::class, qualifier, parameters)
        }
    }
}
