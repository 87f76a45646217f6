/*
 * Holds a title, subtitle, optional tip and the command run for it.
 */
package app.dialog3

import me.goldze.mvvmhabit.binding.command.BindingCommand

class ActionItem (
    val title : String,
    val subtitle : String,
    val tip : String?,
    val action : BindingCommand<*>
)
