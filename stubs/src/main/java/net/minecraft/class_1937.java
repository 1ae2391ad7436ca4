package net.minecraft;

/** Stand-in for the game's World (class_1937): only its level properties. */
public class class_1937 {
	private final class_5217 properties;

	public class_1937(class_5217 properties) {
		this.properties = properties;
	}

	/** getLevelProperties */
	public class_5217 method_8401() {
		return properties;
	}
}
