package dev.selravan.pocketweather;

/** The weather conditions a bottle can trap. */
public enum WeatherKind {
	/**
	 * Constant order matters: ordinals are sent to clients, and names form item ids.
	 */
	RAIN,
	THUNDER,
	SNOW,
	CLEAR
}
