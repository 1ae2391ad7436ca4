package net.fabricmc.api;

/** Stand-in for Fabric Loader's API: the `main` entrypoint, called on client and server. */
public interface ModInitializer {
	void onInitialize();
}
