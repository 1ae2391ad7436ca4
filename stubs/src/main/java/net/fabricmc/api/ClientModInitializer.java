package net.fabricmc.api;

/** Stand-in for Fabric Loader's API: the `client` entrypoint, called on the client after `main`. */
public interface ClientModInitializer {
	void onInitializeClient();
}
