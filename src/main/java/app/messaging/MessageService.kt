package app.messaging

/**
 * Open so subclasses can be assigned to the hub's lateinit service.
 */
open class MessageService
