/*
 * Client-side Fabric entry point; its empty initializer adds no client behaviour.
 */
package net.prilelor.precisehealth.client;

import net.fabricmc.api.ClientModInitializer;

public class PrecisehealthClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {

	}
}
