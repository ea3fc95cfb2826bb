/*
 * Marker interface with no members, implemented by GmsMessageSink and HmsMessageSink.
 */
package app.messaging

interface MessageSink
