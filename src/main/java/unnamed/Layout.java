/*
 * Holds constant pixel tables for board geometry, glyph metrics and sprite anchor points, read
 * statically by other classes. It has no behaviour. The per-row board tables have six rows and
 * widen toward the bottom, giving a perspective grid.
 */
package unnamed;

public final class Layout {
	public static final int[] charWidths = {3, 5, 9, 9, 11, 10, 3, 4, 4, 7, 8,
			4, 5, 4, 7, 9, 4, 8, 9, 9, 8, 8, 8, 9, 7, 4, 4, 8, 8, 8, 7, 11, 10,
			8, 11, 9, 7, 6, 11, 9, 3, 7, 8, 6, 12, 9, 11, 7, 11, 8, 7, 7, 7,
			10, 13, 9, 9, 7, 4, 9, 4, 9, 9, 5, 9, 9, 9, 9, 9, 5, 9, 7, 3, 4, 7,
			3, 11, 7, 9, 9, 9, 6, 7, 5, 7, 9, 12, 8, 8, 7, 5, 3, 5, 7, 9, 9, 9,
			5, 7, 9, 7, 7, 7, 11, 11, 7, 7, 9, 11, 7, 7, 7};

	public static final int[] glyphHeights = {6, 9, 13, 12, 18, 14, 5, 8, 8,
			10, 12, 6, 8, 6, 10, 12, 8, 12, 12, 12, 12, 11, 12, 12, 11, 6, 6,
			12, 12, 12, 11, 14, 16, 12, 15, 14, 10, 10, 16, 12, 6, 10, 13, 9,
			18, 14, 16, 10, 16, 11, 10, 10, 12, 14, 18, 14, 12, 10, 7, 11, 7,
			12, 12, 7, 13, 12, 13, 13, 13, 8, 13, 11, 5, 7, 11, 5, 17, 11, 12,
			12, 13, 7, 9, 8, 11, 12, 17, 12, 13, 10, 9, 4, 8, 6, 12, 11, 12, 7,
			10, 12, 9, 10, 10, 16, 15, 10, 10, 13, 16, 10, 10, 10};

	public static final int[][] rowImagePos = {{85, 38}, {82, 66},
			{75, 147}, {73, 178}};
	public static final int[] iconSizes = {21, 21, 21, 21, 21};

	/**
	 * Per-row x positions of nine columns, close to the centres of the cells bounded by cellX. In
	 * row 0, cell edges 86 and 114 give a centre near 100.
	 */
	public static final int[][] columnPositions = {
			{100, 128, 157, 185, 212, 241, 269, 297, 325},
			{98, 127, 156, 185, 212, 241, 270, 299, 327},
			{95, 126, 155, 185, 213, 242, 272, 301, 329},
			{93, 125, 155, 185, 214, 243, 273, 302, 331},
			{91, 123, 154, 185, 214, 244, 274, 304, 334},
			{89, 122, 153, 185, 214, 245, 275, 305, 336}};

	public static final int[] rowHeights = {25, 26, 27, 28, 30, 30};
	/**
	 * Seven boundaries for six rows: row i spans rowY[i] to rowY[i+1]. The gaps 25, 26, 27, 28,
	 * 30, 30 match rowHeights.
	 */
	public static final int[] rowY = {42, 67, 93, 120, 148, 178, 208};
	/**
	 * Ten x edges per row for nine cells. Lower rows start further left and end further right.
	 */
	public static final int[][] cellX = {
			{86, 114, 143, 172, 199, 227, 256, 284, 312, 339},
			{84, 113, 142, 172, 199, 227, 257, 285, 314, 342},
			{81, 112, 142, 172, 200, 228, 258, 287, 316, 344},
			{78, 110, 141, 171, 200, 229, 259, 287, 318, 346},
			{76, 109, 140, 171, 200, 230, 260, 290, 320, 349},
			{74, 107, 139, 171, 200, 231, 261, 291, 322, 351}};

	public static final int[] rowBaselines = {54, 79, 105, 133, 162, 192};
	public static final int[] hintOffsets = {59, 83};
	public static final int[] cannonRegion = {0, 35, 20, 3};
	/**
	 * Read as {x, y, width, height} to cut ghost 6's icon in the browser screen.
	 */
	public static final int[] regionRect = {0, 0, 20, 35};
	public static final int[] barrelLaunchRegion = {20, 0, 20, 35};
	public static final int[] dropOffsetY = {0, 0, 1};
	public static final int[] towerMuzzle = {30, 15};
	public static final int[][] plantOffsets = {{1, -7}, {16, -2}, {2, -6},
			{1, -8}, {-1, 14}, {1, -8}, {-7, -5}};

	/**
	 * One {x, y} per unit type, in unitNames order, giving where extractIcon cuts its 30x30 icon
	 * from frame 0.
	 */
	public static final int[][] iconOffsets = {{5, 0}, {4, 6}, {2, 17},
			{0, 0}, {14, 4}, {1, 9}, {13, 0}, {0, 0}, {0, 0}, {5, 14}, {6, 0},
			{3, 0}, {0, 13}, {0, 4}, {0, 0}};

	public static final int[] offsets = {24, 20, 31, 39};
	/**
	 * Offset from a turret's position to where its bullet starts.
	 */
	public static final int[] spawnOffset = {45, 15};
	public static final int[] itemTextOrigin = {30, 8};
	public static final int[] menuOrigin = {96, 120};
	public static final int[] listBounds = {50, 231};
	public static final int[] leafDrawPos = {92, 218};
	public static final int[] leafPos = {92, 50};
	public static final int[] spawnerMuzzle = {12, 7};
	public static final int[] itemBoxSize = {117, 24};
	public static final int[] chewPos = {236, 31};
	public static final int[] leafLadyPos = {283, 199};

	public static final int[][] leafLadyFramePos = {{293, 197}, {294, 191},
			{296, 186}, {298, 180}, {300, 174}, {302, 168}, {304, 162},
			{306, 156}, {308, 150}, {310, 144}};

	public static final int[][] logoOffsets = {{99, 47}, {166, 95},
			{121, 110}};
}
