package unnamed;

/**
 * Tower's stronger kin: the same 1.5 s firing cycle, with bullets of twice the damage.
 */
public final class Cactus2 extends Tower {
	/**
	 * Kind 10 tells this plant apart from the Tower it extends.
	 */
	public final int getKind() {
		return 10;
	}

	public Cactus2() {
		// Each bullet carries the damage; a Tower's is 10.
		damage = 20;
	}
}
