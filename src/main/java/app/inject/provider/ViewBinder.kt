/*
 * ValueReceiver that is narrowed to accept a ViewHandle.
 */
package app.inject.provider

import app.analytics.ValueReceiver

interface ViewBinder : ValueReceiver<ViewHandle>
