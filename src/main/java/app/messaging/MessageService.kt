package app.messaging

/**
 * Open so subclasses can be handed to the hub's service.
 */
open class MessageService {
    open fun onDeletedMessages() {}

    open fun onMessageReceived(message: IncomingMessage) {}

    open fun onMessageSent(msgId: String) {}

    open fun onNewToken(token: String) {}

    open fun onSendError(msgId: String, exception: Exception) {}
}
