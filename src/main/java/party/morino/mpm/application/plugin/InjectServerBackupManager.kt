/*
 * Supplies a ServerBackupManager as a zero-argument function, so callers can hold it and fetch the
 * instance later. Each call does a fresh Koin lookup by class, optional qualifier and optional
 * parameter factory, so the result depends on the definitions registered when it is called.
 */
package party.morino.mpm.application.plugin

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import party.morino.mpm.api.domain.backup.ServerBackupManager

class InjectServerBackupManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ServerBackupManager> {
    
    // Resolves from the component's own scope if it has one, otherwise from the root scope
    override operator fun invoke(): ServerBackupManager {
        return if (component is KoinScopeComponent) {
            component.scope.get(ServerBackupManager::class, qualifier, parameters)
        } else {
            // A null qualifier asks for the unqualified definition, and a null parameters function
            // passes no injection parameters.
            component.getKoin().scopeRegistry.rootScope.get(ServerBackupManager::class, qualifier, parameters)
        }
    }
}
