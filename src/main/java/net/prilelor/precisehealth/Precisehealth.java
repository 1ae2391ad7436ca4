/*
 * Common Fabric entry point; its empty initializer registers nothing at startup.
 */
package net.prilelor.precisehealth;

import net.fabricmc.api.ModInitializer;

public class Precisehealth implements ModInitializer {

	@Override
	public void onInitialize() {}
}
