package unnamed;

/**
 * Plant that plays out once and then leaves the grid: grenade, mine, dandelion, time-stopper.
 * GameBoard frees the cell once finished is set, and enemies pass over it meanwhile.
 */
public abstract class Animation extends Creature {
	public boolean finished;

	/**
	 * Reports one explosion: hits is the number of enemies it killed and score the droplets they
	 * earned. Grants the objectives that ask for a single blast.
	 */
	protected final void detonate(int hits, int score) {
		GameBoard board = GameBoard.instance;
		// Each objective is granted once: its flag is checked first. Kinds 3 and 5 tie the first
		// world's blasts to the mine and the grenade.
		if (GameBoard.world == 0) {
			if (GameBoard.stage == 3 && getKind() == 3 && hits >= 3 && !board.objectives[1]) {
				board.showAchievement(0, 3, 1);
			} else if (GameBoard.stage == 7 && getKind() == 5 && hits >= 6 && !board.objectives[1]) {
				board.showAchievement(0, 7, 1);
			}
		} else if (GameBoard.world == 1) {
			if (GameBoard.stage == 2 && score >= 20 && !board.objectives[2]) {
				board.showAchievement(1, 2, 2);
			}
		} else if (GameBoard.world == 2) {
			if (GameBoard.stage == 5 && hits >= 4 && !board.objectives[2]) {
				board.showAchievement(2, 5, 2);
			}
		}
	}
}
