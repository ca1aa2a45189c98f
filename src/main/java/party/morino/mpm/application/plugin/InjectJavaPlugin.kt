/*
 * Resolves a Bukkit JavaPlugin from Koin on every invoke, so an instance fits any () -> JavaPlugin
 * slot.
 */
package party.morino.mpm.application.plugin

import org.bukkit.plugin.java.JavaPlugin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectJavaPlugin(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> JavaPlugin {
    override operator fun invoke(): JavaPlugin =
        if (component is KoinScopeComponent) {
            // The JavaPlugin type is inferred from the return type; Koin throws if no definition
            // matches the qualifier.
            component.scope.get(qualifier = qualifier, parameters = parameters)
        } else {
            // Components without their own scope use the root scope.
            component.getKoin().scopeRegistry.rootScope.get(qualifier = qualifier, parameters = parameters)
        }
}
