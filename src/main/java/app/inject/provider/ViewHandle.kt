/*
 * Marker type with no members, accepted by ViewBinder.
 */
package app.inject.provider

interface ViewHandle
