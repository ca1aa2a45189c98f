package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.application.plugin.PluginInfoService

/**
 * Koin throws when no PluginInfoService definition matches the qualifier; this class never returns
 * null.
 */
class InjectPluginInfoService(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
    override operator fun invoke(): PluginInfoService =
        if (component is KoinScopeComponent) {
            component.scope.get(qualifier = qualifier, parameters = parameters)
        } else {
            component.getKoin().scopeRegistry.rootScope.get(qualifier = qualifier, parameters = parameters)
        }
}
