/*
 * Combines the library's manager and observer interfaces for listeners of any type, adding no
 * members.
 */
package app.wifi.boost

import cm.lib.core.`in`.ICMMgr
import cm.lib.core.`in`.ICMObserver

interface ObjectManager:ICMMgr, ICMObserver<Any> {
}
