/*
 * Looks up a RepositoryManager from Koin anew on each invoke, so an instance can stand in for any
 * () -> RepositoryManager; nothing is cached between calls.
 */
package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.domain.repository.RepositoryManager

class InjectRepositoryManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<RepositoryManager> {
    
    // Resolves from the component's own scope if it has one, otherwise from the root scope
    override operator fun invoke(): RepositoryManager {
        return if (component is KoinScopeComponent) {
            component.scope.get(RepositoryManager::class, qualifier, parameters)
        } else {
            // A null qualifier picks the unqualified definition, and Koin throws when nothing in
            // the root scope matches.
            component.getKoin().scopeRegistry.rootScope.get(RepositoryManager::class, qualifier, parameters)
        }
    }
}
