// Stand-in written for this build: replaces MVVMHabit's BindingAction (me.goldze.mvvmhabit, not
// served by any registry): the no-argument action a BindingCommand runs.
package me.goldze.mvvmhabit.binding.command;

public interface BindingAction {
    void call();
}
