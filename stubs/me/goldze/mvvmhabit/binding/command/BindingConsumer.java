// Stand-in written for this build: replaces MVVMHabit's BindingConsumer (me.goldze.mvvmhabit, not
// served by any registry): the one-argument action a BindingCommand runs with a value.
package me.goldze.mvvmhabit.binding.command;

public interface BindingConsumer<T> {
    void call(T t);
}
