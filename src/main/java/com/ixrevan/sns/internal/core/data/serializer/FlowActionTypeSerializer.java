package com.ixrevan.sns.internal.core.data.serializer;

import com.ixrevan.sns.core.data.model.FlowActionType;

import kotlinx.serialization.descriptors.e_2;
import kotlinx.serialization.descriptors.f_2;
import kotlinx.serialization.descriptors.i_2;

import org.jetbrains.annotations.NotNull;

/**
 * Stores FlowActionType as its string value and reads it back through
 * FlowActionType.Companion.get.
 */
public final class FlowActionTypeSerializer implements kotlinx.serialization.c_2<FlowActionType> {
    @NotNull
    public static final FlowActionTypeSerializer INSTANCE = new FlowActionTypeSerializer();

    @NotNull
    public static final f_2 descriptor = i_2.a("com.ixrevan.sns.internal.core.data.serializer.FlowActionTypeSerializer", e_2.i_2.a);

    @Override
    @NotNull
    public FlowActionType deserialize(@NotNull ln.e_2 decoder) {
        // What an unknown string turns into is decided by Companion.get, not here.
        return FlowActionType.Companion.get(decoder.z());
    }

    @Override
    @NotNull
    public f_2 getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(@NotNull ln.f_2 encoder, @NotNull FlowActionType flowActionType) {
        // Writes getValue(); for round trips this value must be one that Companion.get accepts.
        encoder.G(flowActionType.getValue());
    }
}
