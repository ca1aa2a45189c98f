// Stand-in for the Bukkit API's plug-in types (org.bukkit.plugin, org.bukkit.entity): only the
// members that mpm and Lamp 4.0.0-beta.17 call, kept out of the plug-in jar.
package org.bukkit.plugin

interface Plugin {
    val name: String
}
