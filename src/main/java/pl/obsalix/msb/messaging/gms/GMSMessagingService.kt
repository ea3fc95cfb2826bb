/*
 * Forwards each Firebase Cloud Messaging callback to the service registered on MessagingHub, and
 * does nothing for that event when no service is set. Every callback runs the superclass handler
 * first and then calls the hub on the same thread Firebase used. A received message is converted
 * to the shared IncomingMessage form through its factory before hand-off, while the other events
 * pass their arguments through unchanged.
 */
package pl.obsalix.msb.messaging.gms

import app.messaging.IncomingMessage
import app.messaging.MessagingHub
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class GMSMessagingService : FirebaseMessagingService() {

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        if (MessagingHub.instance.service != null) {
            MessagingHub.instance.service?.onDeletedMessages()
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        if (MessagingHub.instance.service != null) {
            // The factory is only reached when a service is present, so no conversion work happens
            // for messages nobody handles.
            val factory = IncomingMessage.factory
            val incoming = factory.create(message)
            MessagingHub.instance.service?.onMessageReceived(incoming)
        }
    }

    override fun onMessageSent(msgId: String) {
        super.onMessageSent(msgId)
        if (MessagingHub.instance.service != null) {
            MessagingHub.instance.service?.onMessageSent(msgId)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        if (MessagingHub.instance.service != null) {
            MessagingHub.instance.service?.onNewToken(token)
        }
    }

    override fun onSendError(msgId: String, exception: Exception) {
        super.onSendError(msgId, exception)
        if (MessagingHub.instance.service != null) {
            MessagingHub.instance.service?.onSendError(msgId, exception)
        }
    }

}
