package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.domain.plugin.service.PluginMetadataManager

/**
 * The qualifier picks between several PluginMetadataManager definitions; null means the default
 * one.
 */
class InjectPluginMetadataManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
    override operator fun invoke(): PluginMetadataManager =
        if (component is KoinScopeComponent) {
            // If the component's scope is already closed, Koin throws instead of falling back to
            // the root scope.
            component.scope.get(qualifier = qualifier, parameters = parameters)
        } else {
            component.getKoin().scopeRegistry.rootScope.get(qualifier = qualifier, parameters = parameters)
        }
}
