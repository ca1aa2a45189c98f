package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.domain.config.PluginDirectory

/**
 * Looks up a PluginDirectory from Koin on every invoke; nothing is cached.
 */
class InjectPluginDirectory(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
    override operator fun invoke(): PluginDirectory =
        if (component is KoinScopeComponent) {
            component.scope.get(qualifier = qualifier, parameters = parameters)
        } else {
            // Components without their own scope use the root scope; Koin throws if nothing
            // matches there.
            component.getKoin().scopeRegistry.rootScope.get(qualifier = qualifier, parameters = parameters)
        }
}
