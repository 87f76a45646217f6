package config;

/**
 * Trading settings of the spot trade screen. SpotTradeViewModel keeps a public field of this
 * type; nothing in the tree reads or calls a member of it, so it holds none.
 */
public class TradeConfig {
}
