package pl.obsalix.iwamobilesdk.traffic.dataType

/**
 * Msg_Type on the wire: the name is what the collector reads.
 */
enum class Type { ALIVE, END_PAGE_VIEW, EVENT, INFO, LOAD, PAGE_VIEW, STREAM, ACK_LOAD, ACK_PAGE_VIEW }
