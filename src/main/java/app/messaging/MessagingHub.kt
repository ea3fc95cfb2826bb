/*
 * Singleton that holds an optional MessageService and a sink, which ServiceSelector picks from
 * HmsMessageSink and GmsMessageSink when the object is initialized.
 */
package app.messaging

import app.messaging.gms.GmsMessageSink
import app.messaging.hms.HmsMessageSink
import app.services.ServiceSelector

object MessagingHub {
    var service: MessageService? = null

    val instance get() = this
    val sink: MessageSink = ServiceSelector.select({ HmsMessageSink }, { GmsMessageSink })
}
