package pl.obsalix.iwamobilesdk.traffic

/**
 * Separate from ObjectType, whose VIDEO names a page, not a stream.
 */
enum class StreamType { VIDEO, AUDIO }
