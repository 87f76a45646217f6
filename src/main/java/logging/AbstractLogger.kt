/*
 * Filters by LogLevel ordinal: log emits only when the message level is at or after the logger's
 * level. For example, a WARNING logger passes WARNING and ERROR but drops DEBUG.
 */
package logging

/**
 * 日志抽象类
 */
abstract class AbstractLogger(val level: LogLevel) {

    fun error(msg: String) {
        log(LogLevel.ERROR, msg)
    }

    fun warning(msg: String) {
        log(LogLevel.WARNING, msg)
    }

    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun log(logLevel: LogLevel, msg: String) {
        if (level.ordinal <= logLevel.ordinal) {
            emit(logLevel, msg)
        }
    }

    abstract fun emit(logLevel: LogLevel, msg: String)
}
