package billing;

/**
 * Stand-in for the premium billing service that the game's paid boosts and orders go to; no such
 * service can be reached here. Every purchase answers unpaid, unless a test sets it paid.
 */
public final class Billing
{
	private static boolean paid = false;

	/**
	 * For tests only: makes every later purchase answer paid (or unpaid again).
	 */
	public static void setPaid(boolean answer)
	{
		paid = answer;
	}

	/**
	 * Asks for one purchase: product is the purchase's index in GameTexts.bonusGoals, detail a
	 * game code or a phone number where the purchase has one. True when it was paid.
	 */
	public static boolean buy(int product, String detail)
	{
		return paid;
	}
}
