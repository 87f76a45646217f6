package helper;

/**
 * Order-panel helper of the spot trade screen. SpotTradeViewModel keeps a public field of this
 * type for the screen; nothing in the tree reads or calls a member of it, so it holds none.
 */
public class TradeHelper {
}
