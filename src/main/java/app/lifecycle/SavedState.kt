/*
 * Declares a class with start and stop methods and no fields.
 */
package app.lifecycle

class SavedState {
    fun start(): Unit = throw NullPointerException()
    fun stop(): Unit = throw NullPointerException()
}
