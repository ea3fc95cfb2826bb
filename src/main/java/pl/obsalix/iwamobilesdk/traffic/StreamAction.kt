package pl.obsalix.iwamobilesdk.traffic

/**
 * Reordering these values changes their ordinals for any code that relies on them.
 */
enum class StreamAction { INIT, PLAY, PAUSE, STOP, END }
