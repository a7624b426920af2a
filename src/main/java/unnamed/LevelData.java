package unnamed;

/**
 * Per-board data, indexed [world][stage]: worlds 0-2 have 10 stages and world 3 has 2. The spawn
 * tables are described as a few waves per board and built on demand by spawnTable.
 */
public final class LevelData {
	/**
	 * Starting lives: how many enemies may reach the Kingdom, as objective 0 of each board says.
	 * World 1 stage 4 never loses lives (the king and queen are the objective).
	 */
	public static final int[][] startingLives = {
			{1, 1, 2, 1, 0, 1, 2, 5, 9, 3},
			{1, 4, 2, 3, 0, 2, 0, 0, 4, 2},
			{1, 4, 2, 3, 0, 2, 0, 0, 9, 3},
			{4, 5}};

	/**
	 * Random holes dug on the world 1 boards. Stage 4 has fixed holes and world 3 places its own.
	 */
	public static final int[][] holeCounts = {
			{0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
			{3, 7, 4, 5, 0, 4, 4, 5, 6, 5},
			{0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
			{0, 0}};

	/**
	 * Puddle cells as row * 10 + column. On world 2 stage 0 the eight cells that start with a plank
	 * are among them.
	 */
	private static final int[][][] puddleCells = {
			{{}, {}, {}, {}, {}, {}, {}, {}, {}, {}},
			{{}, {}, {}, {}, {}, {}, {}, {}, {}, {}},
			{{1, 10, 21, 23, 32, 40, 52, 53, 5, 14, 36, 45, 57},
					{2, 6, 14, 17, 21, 25, 37, 42, 46, 54},
					{13, 14, 15, 16, 17, 33, 34, 35, 36, 37},
					{3, 15, 22, 27, 34, 41, 56},
					{5, 16, 24, 38, 44, 57},
					{4, 12, 17, 25, 31, 36, 43, 51},
					{1, 4, 7, 12, 15, 18, 23, 26, 31, 34, 37, 42, 45, 48, 53, 56},
					{3, 6, 14, 17, 25, 28, 33, 36, 44, 47, 55},
					{2, 5, 13, 18, 24, 31, 37, 46, 52},
					{3, 7, 12, 16, 25, 34, 41, 55}},
			{{3, 12, 24, 33, 42, 53},
					{3, 14, 23, 34, 43, 54, 58}}};

	/**
	 * Puddles, [world][stage][row][column]; every board has a 6 x 9 array, all false where there
	 * are none.
	 */
	public static final boolean[][][][] puddles = new boolean[4][][][];

	/**
	 * The gift for finishing each board, shown as "Prezent od króla: ..."; null gives none.
	 */
	public static final String[][] giftNames = {
			{"Generatorek", "Blokowiec", "Mina", null, "Głodomor",
					"Dodatkowy slot na roślinkę", "Granat", "Spowalniacz",
					"Urządzenie do podglądania robali", null},
			{"Piaskacz", "Dodatkowy slot na roślinkę", null, "Dmuchawiec", null, "Blok",
					null, "Don Pedro", "Wielka Księga Wojowników", null},
			{"Deska", "Sojusznik, który podrzuci losową roślinkę na każdą planszę",
					"Czasowstrzymywacz", "Dodatkowy slot na roślinkę", null, "Świeca", null,
					"Tarcza", null, null},
			{null, null}};

	/**
	 * Stage 9 plant queue per world: {plant kind or -1 for a random available one, time in 0.1 s}.
	 */
	public static final short[][][] spawnScript = {
			buildScript(new int[] {0, 0, 2, 3}, 80, 3600),
			buildScript(new int[] {0, 7, 0, 8}, 75, 4000),
			buildScript(new int[] {0, 11, 10, 0}, 70, 4200),
			new short[0][]};

	/**
	 * Lane modes of a wave.
	 */
	private static final int SPREAD = 0;
	/**
	 * SPREAD is the switch's default, so any mode other than these four also deals from the lane
	 * bag.
	 */
	private static final int RANDOM = 1;
	private static final int HOLE = 2;
	private static final int ONE = 3;
	private static final int BAND = 4;

	/**
	 * Waves of each board, boards in order w0s0..w2s9, w3s0, w3s1. A wave is {start in s, count,
	 * spacing in 0.1 s, kind pattern, lane mode, lane}. The pattern's digits are cycled, digit d
	 * meaning kind 99 + d: 1 Robal, 2 Mutant, 3 Poczwarka, 4 Kamikaze, 5 Larwa, 6 Uzdrowiciel,
	 * 7 Złodziej. SPREAD picks fixed open lanes, RANDOM gives -1, HOLE -2, ONE puts every enemy
	 * on lane, BAND spreads them over lane..lane+2 (clusters for the blast objectives).
	 */
	private static final int[][][] waves = {
			// World 0: Robal, then Mutant from stage 5 and Poczwarka from stage 8.
			{{25, 4, 200, 1, SPREAD, 0}, {100, 6, 150, 1, SPREAD, 0}, {190, 4, 100, 1, SPREAD, 0}},
			{{30, 5, 180, 1, SPREAD, 0}, {115, 6, 120, 1, SPREAD, 0}, {190, 5, 80, 1, SPREAD, 0}},
			{{25, 6, 150, 1, SPREAD, 0}, {110, 8, 100, 1, SPREAD, 0}, {195, 6, 60, 1, SPREAD, 0}},
			{{25, 6, 140, 1, SPREAD, 0}, {100, 4, 15, 1, ONE, 2}, {125, 6, 90, 1, SPREAD, 0},
					{190, 4, 15, 1, ONE, 4}, {215, 2, 50, 1, SPREAD, 0}, {240, 4, 15, 1, ONE, 0}},
			{{20, 10, 40, 1, SPREAD, 0}, {120, 14, 30, 1, SPREAD, 0}},
			{{25, 8, 120, 1, SPREAD, 0}, {120, 10, 80, 11112, SPREAD, 0},
					{210, 8, 60, 1, SPREAD, 0}},
			{{25, 8, 110, 1, SPREAD, 0}, {115, 10, 70, 11112, SPREAD, 0},
					{200, 10, 50, 1112, SPREAD, 0}},
			{{25, 8, 100, 1, SPREAD, 0}, {110, 9, 8, 1, BAND, 1}, {140, 6, 80, 112, SPREAD, 0},
					{200, 9, 8, 1, BAND, 2}},
			{{25, 8, 100, 113, SPREAD, 0}, {110, 12, 60, 13, SPREAD, 0},
					{190, 14, 45, 1323, SPREAD, 0}},
			{{30, 10, 100, 1, SPREAD, 0}, {130, 12, 60, 1123, SPREAD, 0},
					{220, 12, 45, 11213, SPREAD, 0}},
			// World 1: holes, Kamikaze from stage 2 and Larwa from stage 6.
			{{25, 8, 100, 1, SPREAD, 0}, {110, 6, 120, 1, HOLE, 0},
					{180, 16, 50, 11213, SPREAD, 0}},
			{{25, 8, 90, 1, SPREAD, 0}, {100, 8, 100, 12, HOLE, 0},
					{180, 18, 45, 1123, SPREAD, 0}},
			{{25, 8, 90, 1, SPREAD, 0}, {100, 5, 15, 1, ONE, 3}, {120, 10, 60, 1141, SPREAD, 0},
					{185, 8, 10, 1, BAND, 3}, {205, 5, 80, 12, HOLE, 0}},
			{{25, 10, 80, 1, SPREAD, 0}, {105, 8, 90, 14, HOLE, 0},
					{180, 20, 40, 11243, SPREAD, 0}},
			{{20, 14, 35, 1121, SPREAD, 0}, {90, 6, 80, 1, HOLE, 0},
					{150, 18, 28, 11214, SPREAD, 0}},
			{{25, 10, 80, 1, SPREAD, 0}, {105, 8, 20, 1, ONE, 1}, {130, 8, 70, 124, HOLE, 0},
					{200, 8, 20, 1, ONE, 4}, {225, 6, 60, 12, SPREAD, 0}},
			{{25, 10, 90, 1, SPREAD, 0}, {115, 8, 80, 14, HOLE, 0},
					{185, 22, 40, 1124125, SPREAD, 0}},
			{{25, 12, 80, 1, SPREAD, 0}, {120, 10, 70, 15, SPREAD, 0}, {190, 8, 80, 142, HOLE, 0},
					{250, 12, 40, 1152, SPREAD, 0}},
			{{25, 12, 70, 12, SPREAD, 0}, {110, 10, 70, 1425, HOLE, 0},
					{180, 24, 35, 112345, SPREAD, 0}},
			{{30, 12, 80, 12, SPREAD, 0}, {130, 8, 80, 14, HOLE, 0},
					{200, 24, 35, 121345, SPREAD, 0}},
			// World 2: puddles, Uzdrowiciel from stage 1 and Złodziej from stage 8.
			{{25, 12, 80, 1, SPREAD, 0}, {125, 12, 60, 1214, SPREAD, 0},
					{205, 16, 40, 11245, SPREAD, 0}},
			{{25, 12, 70, 12, SPREAD, 0}, {115, 12, 60, 1416, SPREAD, 0},
					{195, 18, 40, 112456, SPREAD, 0}},
			{{30, 12, 90, 1, SPREAD, 0}, {140, 14, 60, 1246, SPREAD, 0},
					{230, 18, 40, 112345, RANDOM, 0}},
			{{25, 12, 70, 12, SPREAD, 0}, {115, 16, 20, 1142, SPREAD, 0},
					{170, 18, 40, 12456, RANDOM, 0}},
			// The 3-minute board: spawns run on past 180 s, when it ends.
			{{15, 16, 55, 1, SPREAD, 0}, {105, 18, 42, 1214, SPREAD, 0},
					{180, 4, 30, 1, SPREAD, 0}},
			{{25, 12, 70, 12, SPREAD, 0}, {110, 8, 10, 1, BAND, 2}, {130, 12, 60, 1426, SPREAD, 0},
					{210, 8, 10, 14, BAND, 0}, {230, 8, 50, 12456, RANDOM, 0}},
			{{25, 14, 60, 1, SPREAD, 0}, {115, 16, 50, 1214, SPREAD, 0},
					{200, 20, 35, 112456, SPREAD, 0}},
			{{25, 14, 60, 13, SPREAD, 0}, {115, 8, 10, 13, BAND, 2}, {135, 12, 55, 12436, SPREAD, 0},
					{210, 16, 35, 123456, RANDOM, 0}},
			{{25, 14, 60, 12, SPREAD, 0}, {115, 16, 50, 12436, SPREAD, 0},
					{200, 24, 30, 1234567, SPREAD, 0}},
			{{30, 14, 60, 12, SPREAD, 0}, {120, 16, 50, 124367, SPREAD, 0},
					{210, 24, 30, 12345612, RANDOM, 0}},
			// World 3. Stage 0 is endless: rows 0-71 come once, then rows 72 on repeat.
			{{20, 16, 50, 12, SPREAD, 0}, {100, 16, 45, 1234, HOLE, 0},
					{175, 20, 35, 123456, SPREAD, 0}, {245, 20, 30, 1234567, SPREAD, 0},
					{310, 24, 30, 1123456, SPREAD, 0}},
			{{20, 16, 50, 12, SPREAD, 0}, {100, 12, 60, 1243, HOLE, 0}, {175, 10, 10, 12, BAND, 1},
					{195, 20, 35, 1234567, SPREAD, 0}, {270, 24, 25, 11234566, SPREAD, 0}}};

	/**
	 * Starting health per kind, 100..106: ten cactus shots, thirty for the Mutant.
	 */
	private static final int[] baseHealth = {100, 300, 100, 100, 100, 100, 100};

	static {
		for (int w = 0; w < puddles.length; w++) {
			// One stage array per puddleCells entry: 10 for worlds 0-2 and 2 for world 3.
			puddles[w] = new boolean[puddleCells[w].length][6][9];
			for (int s = 0; s < puddleCells[w].length; s++) {
				for (int i = 0; i < puddleCells[w][s].length; i++) {
					// Cell 57 is row 5, column 7. Each cell needs a row below 6 and a column below
					// 9, or class initialisation throws.
					puddles[w][s][puddleCells[w][s][i] / 10][puddleCells[w][s][i] % 10] = true;
				}
			}
		}
	}

	private LevelData() {
	}

	/**
	 * Script of fixed kinds 4 s apart from 2 s, then a random kind every step tenths until end.
	 */
	private static short[][] buildScript(int[] first, int step, int end) {
		// World 0: 4 + (3600 - (20 + 4 * 40)) / 80 = 4 + 42 = 46 rows. The fixed kinds come at 20,
		// 60, 100, 140 and the random ones from 180 to 3460, all within end.
		int count = first.length + (end - (20 + first.length * 40)) / step;
		short[][] rows = new short[count][];
		int time = 20;
		for (int i = 0; i < count; i++) {
			rows[i] = new short[] {(short) (i < first.length ? first[i] : -1), (short) time};
			time += i < first.length ? 40 : step;
		}
		return rows;
	}

	private static int boardIndex(int world, int stage) {
		// World 3 maps to 30 and 31, the last two boards of waves; stage must be below 10.
		return world * 10 + stage;
	}

	/**
	 * The board's spawn rows {lane, kind 100-106, time in 0.1 s, health}, sorted by time. A new
	 * array each call; the lanes are the same on every call.
	 */
	public static short[][] spawnTable(int world, int stage) {
		int[][] board = waves[boardIndex(world, stage)];
		int[] open;
		// The first two boards open only the middle lanes; every other board uses lanes 0-5.
		if (world == 0 && stage == 0) {
			open = new int[] {2, 3};
		} else if (world == 0 && stage == 1) {
			open = new int[] {1, 2, 3, 4};
		} else {
			open = new int[] {0, 1, 2, 3, 4, 5};
		}
		int total = 0;
		for (int i = 0; i < board.length; i++) {
			total += board[i][1];
		}
		short[][] rows = new short[total][];
		int n = 0;
		// SPREAD deals the open lanes from a bag reshuffled whenever it is empty, so every lane
		// gets its share; the fixed seed gives the same lanes on every call.
		int[] bag = new int[open.length];
		// Starting full makes the first SPREAD enemy fill and shuffle the bag. The bag carries
		// over between waves, so a wave may finish a bag the previous one began.
		int dealt = bag.length;
		// Each board has its own seed, so the lane order differs between boards.
		int seed = boardIndex(world, stage) + 1;
		// Later boards are a little tougher: 1% more health per stage and 10% per world.
		int percent = 100 + world * 10 + stage;
		for (int i = 0; i < board.length; i++) {
			int[] wave = board[i];
			String pattern = String.valueOf(wave[3]);
			for (int j = 0; j < wave[1]; j++) {
				// Digit 1 gives kind 0 (Robal, 100). Digits must be 1..7 to index baseHealth.
				// Pattern 1123 cycles Robal, Robal, Mutant, Poczwarka.
				int kind = pattern.charAt(j % pattern.length()) - '1';
				int lane;
				switch (wave[4]) {
					case RANDOM:
						lane = -1;
						break;
					case HOLE:
						lane = -2;
						break;
					case ONE:
						lane = wave[5];
						break;
					case BAND:
						// Lane 3 gives lanes 3, 4, 5 in turn; lane must be at most 3 to stay
						// within 0-5.
						lane = wave[5] + j % 3;
						break;
					default:
						if (dealt == bag.length) {
							for (int k = 0; k < bag.length; k++) {
								bag[k] = open[k];
							}
							for (int k = bag.length - 1; k > 0; k--) {
								// A linear congruential step. Int overflow wraps, and bits 16-30
								// give 0..32767 before the modulo. Together with the swaps this is
								// a Fisher-Yates shuffle.
								seed = seed * 1103515245 + 12345;
								int other = ((seed >>> 16) & 0x7fff) % (k + 1);
								int swap = bag[k];
								bag[k] = bag[other];
								bag[other] = swap;
							}
							dealt = 0;
						}
						lane = bag[dealt++];
						break;
				}
				// The time is start * 10 plus j spacings. Wave {100, 6, 150, ...} puts its last
				// enemy at 1000 + 5 * 150 = 1750 tenths. Every value must fit in a short.
				rows[n++] = new short[] {(short) lane, (short) (100 + kind),
						(short) (wave[0] * 10 + j * wave[2]),
						(short) (baseHealth[kind] * percent / 100)};
			}
		}
		// Insertion sort by time keeps rows of equal time in wave order.
		for (int i = 1; i < rows.length; i++) {
			short[] row = rows[i];
			int j = i - 1;
			while (j >= 0 && rows[j][2] > row[2]) {
				rows[j + 1] = rows[j];
				j--;
			}
			rows[j + 1] = row;
		}
		return rows;
	}

	/**
	 * The board's tasks, one per line after a dash.
	 */
	public static String objectiveText(int world, int stage) {
		String[] tasks = GameTexts.missionObjectives[world][stage];
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < tasks.length; i++) {
			// A separator goes only between tasks, so there is no trailing line break; no tasks
			// gives an empty string.
			if (i > 0) {
				text.append('\n');
			}
			text.append("- ").append(tasks[i]);
		}
		return text.toString();
	}

	/**
	 * Stars 1..5 for a won board. The final score is about 10 x column per kill (up to 90), +300
	 * with no enemy through and -300 per extra one, -200 per plant lost, minus damage, plus 10 x
	 * droplets left, so the thresholds grow with the number of enemies met.
	 */
	public static int starsFor(int world, int stage, int score) {
		int enemies;
		if (world == 3 && stage == 0) {
			// The endless board ends once the two guards fall.
			enemies = 30;
		} else {
			// This builds the whole table only to count its rows.
			short[][] rows = spawnTable(world, stage);
			enemies = 0;
			for (int i = 0; i < rows.length; i++) {
				// The 3-minute board ends at 180 s, later rows never come.
				if (world != 2 || stage != 4 || rows[i][2] <= 1800) {
					enemies++;
				}
			}
		}
		// World 0 stage 0 meets 14 enemies: 5 stars from 1500, 4 from 1032, 3 from 614, 2 from
		// 196. Each threshold lies above the next for any count, so the first match wins.
		if (score >= 50 * enemies + 800) {
			return 5;
		}
		if (score >= 38 * enemies + 500) {
			return 4;
		}
		if (score >= 26 * enemies + 250) {
			return 3;
		}
		if (score >= 14 * enemies) {
			return 2;
		}
		// Any lower score, including a negative one, still earns 1 star.
		return 1;
	}
}
