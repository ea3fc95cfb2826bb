/*
 * Singleton MessageSink with no members, the other sink MessagingHub can select.
 */
package app.messaging.hms

import app.messaging.MessageSink

object HmsMessageSink : MessageSink
