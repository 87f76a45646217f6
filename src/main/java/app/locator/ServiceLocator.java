/*
 * Contract for finding the fastjson deserializer or serializer for a class, given the parser or
 * serializer configuration in use.
 */
package app.locator;

import com.alibaba.fastjson.parser.ParserConfig;

import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.ObjectSerializer;

public interface ServiceLocator {
    ObjectDeserializer resolveHandle(ParserConfig key, Class cls);

    ObjectSerializer resolveConverter(SerializeConfig converterKey, Class cls);
}
