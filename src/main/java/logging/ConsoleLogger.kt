package logging

/**
 * 不输出任何内容的日志实现
 */
class ConsoleLogger constructor() : AbstractLogger(LogLevel.NONE) {

    /**
     * @param msg 日志内容
     */
    override fun emit(logLevel: LogLevel, msg: String) {
    }
}
