// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	ItemStack[] getContents();
	void remove(ItemStack item);
	int firstEmpty();
	ItemStack getItemInMainHand();
}
