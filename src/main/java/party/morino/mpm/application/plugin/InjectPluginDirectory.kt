package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.domain.config.PluginDirectory

/**
 * As a Function0, an instance fits any () -> PluginDirectory slot, and each invoke resolves it
 * again.
 * Looks up a PluginDirectory from Koin on every invoke; nothing is cached.
 */
class InjectPluginDirectory(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PluginDirectory> {
    
    // Resolves from the component's own scope if it has one, otherwise from the root scope
    override operator fun invoke(): PluginDirectory {
        return if (component is KoinScopeComponent) {
            component.scope.get(PluginDirectory::class, qualifier, parameters)
        } else {
            // A null qualifier asks Koin for the unqualified definition; a missing definition
            // throws.
            // Components without their own scope use the root scope; Koin throws if nothing
            // matches there.
            component.getKoin().scopeRegistry.rootScope.get(PluginDirectory::class, qualifier, parameters)
        }
    }
}
