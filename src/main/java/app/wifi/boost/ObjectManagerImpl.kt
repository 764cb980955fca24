/*
 * Implements ObjectManager entirely through inherited CMObserver behaviour; the class body is
 * empty.
 */
package app.wifi.boost

import cm.lib.core.im.CMObserver

class ObjectManagerImpl : CMObserver<Any>(), ObjectManager {
}
