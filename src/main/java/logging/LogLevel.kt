/*
 * Declaration order is the severity order AbstractLogger compares by ordinal.
 */
package logging

/**
 * 日志打印等级
 */
enum class LogLevel {
    DEBUG, INFO, WARNING, ERROR, NONE
}
