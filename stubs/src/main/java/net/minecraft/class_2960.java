package net.minecraft;

/** Stand-in for the game's Identifier (class_2960): a namespaced sprite name. */
public class class_2960 {
	private final String path;

	private class_2960(String path) {
		this.path = path;
	}

	/** ofVanilla: the path in the `minecraft` namespace. */
	public static class_2960 method_60656(String path) {
		return new class_2960(path);
	}

	@Override
	public String toString() {
		return "minecraft:" + path;
	}
}
