/*
 * Serializer for FlowActionType: serialize hands the type's getValue() to encoder.G, and
 * deserialize passes decoder.z() to FlowActionType.Companion.get. The singleton holds no state.
 */
package com.ixrevan.sns.internal.core.data.serializer;

import com.ixrevan.sns.core.data.model.FlowActionType;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import org.jetbrains.annotations.NotNull;

public final class FlowActionTypeSerializer implements kotlinx.serialization.KSerializer<FlowActionType> {
    @NotNull
    public static final FlowActionTypeSerializer INSTANCE = new FlowActionTypeSerializer();

    /**
     * The serial name is the class's fully qualified name.
     */
    @NotNull
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("com.ixrevan.sns.internal.core.data.serializer.FlowActionTypeSerializer", PrimitiveKind.STRING.a);

    @Override
    @NotNull
    public FlowActionType deserialize(@NotNull kotlinx.serialization.encoding.Decoder decoder) {
        return FlowActionType.Companion.get(decoder.z());
    }

    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(@NotNull kotlinx.serialization.encoding.Encoder encoder, @NotNull FlowActionType flowActionType) {
        // A value written here is read back as the same type only if Companion.get maps this same
        // string back to it.
        encoder.G(flowActionType.getValue());
    }
}
