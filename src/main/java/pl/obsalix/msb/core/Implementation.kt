package pl.obsalix.msb.core

/**
 * The mobile services implementations the bridge switches between.
 */
enum class Implementation { GMS, HMS }
