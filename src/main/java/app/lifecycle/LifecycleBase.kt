/*
 * Declares an empty abstract base class with no members or behavior.
 */
package app.lifecycle

abstract class LifecycleBase() {

}
