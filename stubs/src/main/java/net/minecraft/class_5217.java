package net.minecraft;

/** Stand-in for the game's WorldProperties (class_5217): only the hardcore flag. */
public class class_5217 {
	private final boolean hardcore;

	public class_5217(boolean hardcore) {
		this.hardcore = hardcore;
	}

	/** isHardcore */
	public boolean method_152() {
		return hardcore;
	}
}
