/* Stand-in for the Bukkit API: only what EagleEye calls. A real server supplies the real type. */
package org.bukkit.event;

public interface Listener {
}
