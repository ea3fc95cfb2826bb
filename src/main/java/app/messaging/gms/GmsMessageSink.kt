/*
 * Singleton MessageSink with no members, one of the two sinks MessagingHub chooses between.
 */
package app.messaging.gms

import app.messaging.MessageSink

object GmsMessageSink : MessageSink
