package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.domain.repository.RepositoryManager

/**
 * Typed as () -> Any so it fits untyped suppliers, yet invoke returns a RepositoryManager.
 */
class InjectRepositoryManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
    override operator fun invoke(): RepositoryManager =
        if (component is KoinScopeComponent) {
            // A scoped component's own scope is searched, so definitions bound to that scope
            // apply.
            component.scope.get(qualifier = qualifier, parameters = parameters)
        } else {
            component.getKoin().scopeRegistry.rootScope.get(qualifier = qualifier, parameters = parameters)
        }
}
