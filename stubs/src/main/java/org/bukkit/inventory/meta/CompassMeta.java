// Bukkit API stand-in.
package org.bukkit.inventory.meta;

import org.bukkit.Location;

public interface CompassMeta extends ItemMeta {
	void setLodestone(Location lodestone);
	void setLodestoneTracked(boolean tracked);
}
