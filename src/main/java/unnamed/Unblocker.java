package unnamed;

/**
 * Blocker's elder brother: 540 hit points hold one enemy for about 60 s.
 */
public final class Unblocker extends Blocker {
	public final int getKind() {
		return 9;
	}

	public Unblocker() {
		// This runs after Blocker's constructor. 540 points over about 60 s is about 9 points a
		// second.
		setBaseHealth(540);
	}
}
