/*
 * Resolves an ApiVersionChecker from Koin on each invocation, passing the stored qualifier and
 * parameter factory through to the lookup.
 */
package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.domain.compatibility.ApiVersionChecker

/**
 * PluginLifecycleServiceImpl の apiVersionChecker プロバイダ。
 * Koin Component 経由で ApiVersionChecker を解決する。
 */
class PluginLifecycleServiceImplApiVersionCheckerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ApiVersionChecker {
    override fun invoke(): ApiVersionChecker =
        if (component is KoinScopeComponent) {
            // A scoped component looks the checker up in its own scope.
            component.scope.get(qualifier, parameters)
        } else {
            // Any other component falls back to the root scope of its Koin instance.
            component
                .getKoin()
                .scopeRegistry.rootScope
                .get(qualifier, parameters)
        }
}
