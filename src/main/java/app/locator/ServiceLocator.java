package app.locator;

import keys.ServiceKey;

import handles.ServiceHandle;

import converters.ConverterKey;
import converters.ConverterHandle;

/**
 * Resolves handles and converters by key, with the requested class passed alongside.
 */
public interface ServiceLocator {
    ServiceHandle resolveHandle(ServiceKey key, Class cls);

    ConverterHandle resolveConverter(ConverterKey converterKey, Class cls);
}
